/*
 * Process-wide SQLiteOpenHelper for btgame.db, built lazily from the application context. onCreate
 * creates the single message table at version 1. DB_LOCKER is the shared monitor that MessageDb
 * holds around every database access.
 */
package com.quavizo.btgamesy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavizo.btgamesy.AppApplication;

/**
 * @Description: 数据库
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final Object DB_LOCKER = new Object();
    public static final String DB_NAME = "btgame.db";
    public static final int DB_VERSION = 1;
    public static final String TB_MESSAGE = "btgame_message";
    private static volatile DBHelper mDBbHelper;


    /**
     * MessageDb's positional "values(?,...)" inserts and its cursor indexes 0 to 7 rely on this
     * column order. Because mid is the primary key, a replace with an existing mid overwrites that
     * row.
     */
    private static final String SQL_CREATE_TB_CACHE = "create table " + TB_MESSAGE + "(mid varchar(20) primary key,"
            + "add_time long,"
            + "msg varchar(200),"
            + "title varchar(50),"
            + "read Integer,"
            + "page_type Integer,"
            + "gameid varchar(20),"
            + "newsid varchar(20))";

    // 构造函数私有化
    private DBHelper(Context context) {
        // A null cursor factory makes SQLite use its default cursor.
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DBHelper getInstance() {
        if (mDBbHelper == null) {
            synchronized (DBHelper.class) {
                if (mDBbHelper == null) {
                    // The application context is used so this long-lived singleton keeps no
                    // activity alive.
                    mDBbHelper = new DBHelper(AppApplication.getContext());
                }
            }
        }
        return mDBbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TB_CACHE);
    }

    /**
     * With an empty onUpgrade, raising DB_VERSION leaves an existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
