/*
 * Static access to the message table. Each method takes DBHelper.DB_LOCKER, opens the database
 * through the helper singleton, and closes it before releasing the lock. Calls from different
 * threads therefore run one at a time. readAllMessage and getUnreadMessageCount first load the
 * whole list through getAllMessages and then work row by row.
 */
package com.quavizo.btgamesy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavizo.btgamesy.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息库
 */
public class MessageDb {
    public static void saveMessages(ArrayList<MessageBean> msgs) {
        String sql;
        SQLiteDatabase db;
        synchronized (DBHelper.DB_LOCKER) {
            db = DBHelper.getInstance().getWritableDatabase();
            // "replace into" removes any row with the same mid before inserting, so re-saving a
            // message overwrites every column, including read. The eight placeholders follow the
            // table's column order.
            sql = "replace into " + DBHelper.TB_MESSAGE + " values(?, ?, ?, ?, ?,?,?,?)";
            // Each row is its own statement with no transaction, so a failure midway leaves the
            // earlier rows saved. A null list throws NullPointerException, and an empty list still
            // opens and closes the database.
            for (MessageBean msg : msgs) {
                db.execSQL(sql, new Object[]{msg.getMid(), msg.getAdd_time(), msg.getMsg(), msg.getTitle(),msg.getRead() ,msg.getPage_type(),msg.getGameid(),msg.getNewsid()});
            }
            db.close();
        }
    }

    public static void saveMessage(MessageBean messageBean) {
        String sql;
        SQLiteDatabase db;
        synchronized (DBHelper.DB_LOCKER) {
            db = DBHelper.getInstance().getWritableDatabase();
            sql = "replace into " + DBHelper.TB_MESSAGE + " values(?, ?, ?, ?, ?,?,?,?)";
                db.execSQL(sql, new Object[]{messageBean.getMid(), messageBean.getAdd_time(), messageBean.getMsg(), messageBean.getTitle(),messageBean.getRead() ,messageBean.getPage_type(),messageBean.getGameid(),messageBean.getNewsid()});
            db.close();
        }
    }

    public static ArrayList<MessageBean> getAllMessages() {
        Cursor cursor;
        SQLiteDatabase db;
        String sql;
        synchronized (DBHelper.DB_LOCKER) {
            try {
                // msgs stays null when the query returns no rows, so callers get null rather than
                // an empty list.
                ArrayList<MessageBean> msgs = null;
                db = DBHelper.getInstance().getReadableDatabase();
                // Newest messages come first, by add_time.
                sql = "select * from " + DBHelper.TB_MESSAGE + " order by add_time desc";
                cursor = db.rawQuery(sql, null);
                // On an empty result, moveToFirst fails and leaves the cursor after the last row,
                // so the loop is skipped and the null msgs is never touched.
                if(cursor.moveToFirst()){
                    msgs = new ArrayList<>();
                }
                while (!cursor.isAfterLast()) {
                    // The indexes follow the column order in DBHelper's create statement.
                    String mid = cursor.getString(0);
                    long add_time = cursor.getLong(1);
                    String msg = cursor.getString(2);
                    String title = cursor.getString(3);
                    int read = cursor.getInt(4);
                    int page_type = cursor.getInt(5);
                    String gameid = cursor.getString(6);
                    String newsid = cursor.getString(7);

                    MessageBean messageBean = new MessageBean(mid,add_time,msg,title,read,page_type,gameid,newsid);
                    msgs.add(messageBean);
                    cursor.moveToNext();
                }
                cursor.close();
                db.close();
                return msgs;
            }catch (Exception e){

            }
        }
        // This is reached only when an exception was caught above, and it gives the same null as
        // an empty table.
        return null;
    }

    /**
     * 读某一条消息
     */
    public static boolean readMessage(String mid){
        Logger.e("已读第"+mid+"条消息");
        synchronized (DBHelper.DB_LOCKER) {
            SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("read", 1);
            // String.valueOf turns a null mid into the text "null". An unknown mid updates zero
            // rows.
            db.update(DBHelper.TB_MESSAGE, values, "mid=?", new String[]{String.valueOf(mid)});
            db.close();
        }
        // Returns true whether or not any row matched.
        return true;
    }

    /**
     * 未读某一条消息
     */
    public static boolean unReadMessage(String mid){
        synchronized (DBHelper.DB_LOCKER) {
            SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("read", 0);
            db.update(DBHelper.TB_MESSAGE, values, "mid=?", new String[]{String.valueOf(mid)});
            db.close();
        }
        return true;
    }

    /**
     * 删除某一条消息
     */
    public static void deleteMsg(String mid) {
        synchronized (DBHelper.DB_LOCKER) {
            SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
            // An unknown mid deletes nothing and reports nothing.
            db.delete(DBHelper.TB_MESSAGE, "mid=?", new String[]{String.valueOf(mid)});
            db.close();
        }
    }

    /**
     * 一键全读
     */
    public static void readAllMessage(){
        Logger.e("一键全读消息");
        // Each readMessage call takes the lock and opens the database again. Rows added after this
        // list is loaded are not marked read.
        List<MessageBean> messageBeanList = getAllMessages();
        if(messageBeanList != null){
            for (MessageBean message : messageBeanList) {
                readMessage(message.getMid());
            }
        }
    }

    /**
     * 获取未读消息个数
     */
    public static int getUnreadMessageCount(){
        Logger.e("获取未读消息个数");
        List<MessageBean> messageBeanList = getAllMessages();
        if(messageBeanList == null){
            return 0;
        }
        int count = 0;
        for (MessageBean message : messageBeanList) {
            // Only rows whose read value is exactly 0 are counted.
            if(message.getRead() == 0){
                count++;
            }
        }
        return count;
    }
}
