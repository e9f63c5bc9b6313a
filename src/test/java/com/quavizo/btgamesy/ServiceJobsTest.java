/*
 * Exercises three service flows through real activities under Robolectric: pushed messages feeding
 * MessageDb and the Messages tab, the update dialog that downloads and installs an APK, and the
 * customer-service screens with FAQ and feedback. Tests log in or start MainActivity, act through
 * the view helpers at the bottom, and check views, started intents, dialogs, toasts and the
 * records held by MessageDb or the server. The click, tap and swipe helpers dispatch real events
 * and then idle the main looper, so listeners and posted work run before the next assertion. The
 * update test replaces the shared server with one serving altered version data and slowed files.
 */
package com.quavizo.btgamesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;
import com.quavizo.btgamesy.db.MessageDb;
import com.quavizo.btgamesy.net.URLConfig;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.ActivityInfoFragment;
import com.quavizo.btgamesy.ui.fragment.FAQFragment;
import com.quavizo.btgamesy.ui.fragment.FeedbackFragment;
import com.quavizo.btgamesy.ui.fragment.GameDetailFragment;
import com.quavizo.btgamesy.ui.fragment.LoginFragment;
import com.quavizo.btgamesy.ui.fragment.MessageFragment;
import com.quavizo.btgamesy.utils.utilcode.FileUtils;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;
import com.quavizo.btgamesy.widget.CommonDialog;
import com.quavizo.btgamesy.widget.numberprogressbar.NumberProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * Pushed messages, the app update and customer service, each from the screen or the
 * delivery that starts it, against the in-process backend and push stand-ins.
 */
public class ServiceJobsTest extends AppTestBase {

    @Test
    public void pushedMessagesShowOnTheMessagesTabNewestFirst() throws Exception {
        login("alice", "123456");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = first.get();
        // Waits until a push client id is saved in the BTGame_GeneralSettings preferences, so the
        // deliveries below come after the app's push setup.
        waitFor(() -> !new SPUtils(main, "BTGame_GeneralSettings").getString("client_id", "").isEmpty());
        // The default version data offers no update, so no CommonDialog should be showing.
        assertTrue("no update offered", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CommonDialog));
        View dot = main.viewDownloadTips;
        // The second push has the larger add_time, so it must later be listed first.
        push("1", 1700000000, "旧消息", "0", "0");
        push("2", 1700000500, "新消息", "0", "0");
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(2, MessageDb.getUnreadMessageCount());
        // Tearing down this activity and building another shows that the unread state is read back
        // from MessageDb, not kept in the old views.
        first.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("the unread count survives a restart", View.VISIBLE, again.viewDownloadTips.getVisibility());
        // Opening the tab hides the dot; the messages are only marked read later by read all.
        click(again.llTabMessage);
        assertEquals(View.GONE, again.viewDownloadTips.getVisibility());
        ListView list = again.findViewById(R.id.list_item);
        assertEquals("新消息", title(list, 0));
        assertEquals("旧消息", title(list, 1));
        // A push arriving while the tab is open joins the list at the top, giving three rows, and
        // does not bring the dot back.
        push("3", 1700000900, "最新", "0", "0");
        waitFor(() -> list.getCount() == 3);
        assertEquals("最新", title(list, 0));
        assertEquals(View.GONE, again.viewDownloadTips.getVisibility());
        // Read all drops the stored unread count to zero and hides the new-message mark on the
        // rows.
        click(again.findViewById(R.id.tv_read_all));
        assertEquals(0, MessageDb.getUnreadMessageCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_message_new).getVisibility());
    }

    @Test
    public void aMessageWithAGameIdOpensTheGameRatherThanExpanding() throws Exception {
        login("alice", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Sorted newest first, row 0 is mid 3 (gameid 5), row 1 is mid 2 (newsid 3) and row 2 is
        // the plain mid 1.
        push("1", 1700000000, "普通", "0", "0");
        push("2", 1700000100, "活动", "0", "3");
        push("3", 1700000200, "游戏", "5", "0");
        FragmentHolderActivity holder = open(new MessageFragment());
        ListView list = holder.findViewById(R.id.list_item);
        // Waits for laid-out children rather than the adapter count, because tap reads each row's
        // position on screen.
        waitFor(() -> list.getChildCount() == 3);
        tap(list, 0);
        assertTrue(shown(next(holder)) instanceof GameDetailFragment);
        // A row that opens another screen does not also expand; its detail part stays hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rl_detail).getVisibility());
        tap(list, 1);
        assertTrue(shown(next(holder)) instanceof ActivityInfoFragment);
        tap(list, 2);
        // The plain message starts nothing; its row expands instead and shows the msg field, which
        // push builds as 内容 followed by the mid, giving 内容1.
        assertNull(shadowOf(holder).getNextStartedActivity());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.rl_detail).getVisibility());
        assertEquals("内容1", ((TextView) row(list, 2).findViewById(R.id.tv_content)).getText().toString());
        // Each tapped row counts as read, whether it navigated or expanded.
        assertEquals("all three marked read", 0, MessageDb.getUnreadMessageCount());
    }

    @Test
    public void swipeDeleteRemovesTheStoredRecord() throws Exception {
        login("alice", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        push("1", 1700000000, "唯一", "0", "0");
        FragmentHolderActivity holder = open(new MessageFragment());
        ListView list = holder.findViewById(R.id.list_item);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, holder.findViewById(R.id.layout_no_data).getVisibility());
        View delete = swipe(list, 0);
        assertEquals("删除", ((TextView) delete).getText().toString());
        click(delete);
        assertEquals(0, list.getCount());
        // Once the last record is deleted, MessageDb answers null rather than an empty list.
        assertNull(MessageDb.getAllMessages());
        assertEquals(View.VISIBLE, holder.findViewById(R.id.layout_no_data).getVisibility());
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        // Takes the server's default data and raises version.vercode from 1 to 2, so the app sees
        // a newer version.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("version").addProperty("vercode", 2);
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The altered data file is passed through the stubserver.data property only around start,
        // and cleared in finally so that later servers get the default data.
        server.stop();
        System.setProperty("stubserver.data", file.toString());
        try {
            // slowFiles(200) holds back the file transfer so the download can be cancelled partway
            // through.
            server = StubServer.start(0).slowFiles(200);
        } finally {
            System.clearProperty("stubserver.data");
        }
        // The new server has its own address, so the app's base URL is repointed before any
        // activity makes requests.
        URLConfig.HTTP_URL = server.baseUrl() + URLConfig.HTTP_API;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog(R.id.btn_update) != null);
        // The dialog must show the updateContent field of the altered data.
        assertEquals(data.getAsJsonObject("version").get("updateContent").getAsString(), text(dialog(R.id.btn_update), R.id.tv_update_message));
        click(dialog(R.id.btn_update).findViewById(R.id.btn_update));
        Dialog download = dialog(R.id.cancel);
        assertEquals("正在下载...", text(download, R.id.count));
        NumberProgressBar bar = download.findViewById(R.id.progress);
        // Progress above zero means bytes have arrived, so the APK directory already holds the
        // partial file read below.
        waitFor(() -> bar.getProgress() > 0);
        assertTrue(text(download, R.id.textview).contains("/") && text(download, R.id.tvNetSpeed).endsWith("/S"));
        // Takes the first entry of the APK directory as the download, which expects that directory
        // to hold only this file.
        File apk = new File(FileUtils.getApkDir()).listFiles()[0];
        // 取消 stops the transfer and closes the app
        click(download.findViewById(R.id.cancel));
        assertTrue(main.isFinishing());
        // The partial length is recorded; after half a second of real time and a looper idle, the
        // file must not have grown.
        long part = apk.length();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the download stopped", part, apk.length());

        // Removing the slowdown lets the second attempt finish; it continues the same file, so the
        // finished APK ends up longer than the part.
        server.slowFiles(0);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog(R.id.btn_update) != null);
        click(dialog(R.id.btn_update).findViewById(R.id.btn_update));
        Dialog again = dialog(R.id.cancel);
        waitFor(() -> "下载完成".equals(text(again, R.id.count)));
        assertEquals(100, ((NumberProgressBar) again.findViewById(R.id.progress)).getProgress());
        // The install prompt is the latest dialog; confirming it must start a package-archive view
        // intent on the downloaded file.
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否安装新版本？", text(install, android.R.id.message));
        click(install.getButton(DialogInterface.BUTTON_POSITIVE));
        assertInstalls(second, apk);
        assertTrue(apk.length() > part);

        // a later start finds the whole APK and installs it without downloading
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog(R.id.btn_update) != null);
        click(dialog(R.id.btn_update).findViewById(R.id.btn_update));
        assertInstalls(third, apk);
    }

    @Test
    public void customerServiceShowsContactsFaqAndTakesFeedback() throws Exception {
        // No login here: the contacts and FAQ are reached while logged out, and feedback later
        // asks for a login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.tabMinePage);
        click(main.findViewById(R.id.ll_kefu_center));
        FragmentHolderActivity kefu = next(main);
        TextView qq = kefu.findViewById(R.id.tv_qq);
        // The contact numbers arrive from the server, so the test waits until the QQ field is
        // filled before reading all three.
        waitFor(() -> qq.getText().length() > 0);
        assertEquals("800012345", qq.getText().toString());
        assertEquals("567890123", ((TextView) kefu.findViewById(R.id.tv_qqgroup)).getText().toString());
        assertEquals("4008001234", ((TextView) kefu.findViewById(R.id.tv_phone)).getText().toString());
        // The QQ button opens a mqqwpa chat link built from the QQ number, the group button a link
        // ending in the encoded group key, and the phone button only the dialer.
        click(kefu.findViewById(R.id.btn_qq));
        Intent chat = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());
        click(kefu.findViewById(R.id.btn_qqgroup));
        assertTrue(shadowOf(kefu).getNextStartedActivity().getDataString().endsWith("k%3Da1b2c3d4e5f6"));
        click(kefu.findViewById(R.id.btn_phone));
        Intent dial = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        click(kefu.findViewById(R.id.ll_faq));
        RecyclerView faq = kefu.findViewById(R.id.recyclerView);
        // The FAQ entries are loaded from the server, whose data holds five.
        waitFor(() -> faq.getAdapter().getItemCount() == 5);
        assertEquals("如何申请返利？", ((TextView) faq.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());
        click(kefu.findViewById(R.id.iv_feedback));
        // Feedback while logged out opens the login screen; after logging in, the same button
        // shows FeedbackFragment inside this activity.
        assertTrue("login first", shown(next(kefu)) instanceof LoginFragment);
        login("alice", "123456");
        click(kefu.findViewById(R.id.iv_feedback));
        assertTrue(shown(kefu) instanceof FeedbackFragment);
        assertTrue(((TextView) kefu.findViewById(R.id.tv_instructions)).getText().toString().contains("至少15字"));
        // 19 characters long, above the 15-character minimum the instructions state.
        String text = "游戏无法登录，请尽快帮忙处理一下，谢谢";
        ((EditText) kefu.findViewById(R.id.et_feedback)).setText(text);
        click(kefu.findViewById(R.id.btn_commit));
        // A successful submit returns to the FAQ, shows a toast, and leaves exactly this text in
        // the server's feedback for alice.
        waitFor(() -> shown(kefu) instanceof FAQFragment);
        assertEquals("您的反馈已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(text), server.feedback("alice"));
    }

    @Test
    public void feedbackShorterThan15CharactersIsRefused() throws Exception {
        login("alice", "123456");
        FragmentHolderActivity holder = open(new FeedbackFragment());
        ((EditText) holder.findViewById(R.id.et_feedback)).setText("游戏无法登录请尽快处理谢谢你");
        click(holder.findViewById(R.id.btn_commit));
        // Sleeping and then idling gives any request time to reach the server, so the empty
        // feedback list shows none was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请详细描述您的问题，至少15字", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(holder) instanceof FeedbackFragment);
        assertTrue(server.feedback("alice").isEmpty());
    }

    /** A tap, and the frame after it (the binders' click listeners ignore a second tap before it). */
    static void click(View view) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertInstalls(Activity activity, File apk) {
        // Takes the next started activity off the queue, so each call checks one new intent; its
        // data path must be the downloaded file itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(apk.getPath(), intent.getData().getPath());
    }

    /** The last shown dialog that holds a view with this id. */
    static Dialog dialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the most recently shown dialog backwards and skips dismissed ones, so a
        // dialog shown again is found in its current showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static Fragment shown(FragmentHolderActivity activity) {
        // The fragment that currently fills the holder's fl_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Every event of a gesture shares the same down time so the view reads them as one
        // gesture; the event is recycled because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger tap on the row, then the time a tap takes to be judged. */
    private static void tap(ListView list, int position) {
        View r = row(list, position);
        // Touches the vertical centre of the row at x 40, in the list's own coordinates.
        float y = r.getTop() + r.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, 40, y);
        touch(list, down, MotionEvent.ACTION_UP, 40, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Drags the row to the left and returns its menu's first item. */
    private static View swipe(ListView list, int position) {
        View r = row(list, position);
        float y = r.getTop() + r.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Starts at x 280 and moves left in steps of 30 through 260, 230 and on down to 80, seven
        // moves making a 200-pixel drag.
        touch(list, down, MotionEvent.ACTION_DOWN, 280, y);
        for (int x = 260; x >= 80; x -= 30) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, 80, y);
        shadowOf(Looper.getMainLooper()).idle();
        // The row's second child is taken as its swipe menu; a negative translation shows it slid
        // in from the right.
        ViewGroup menu = (ViewGroup) ((ViewGroup) r).getChildAt(1);
        assertTrue("menu moved in", menu.getTranslationX() < 0);
        return menu.getChildAt(0);
    }

    private static View row(ListView list, int position) {
        // A ListView's children are only its visible rows, so the adapter position is shifted by
        // the first visible position; a row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String title(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    static void push(String mid, long addTime, String title, String gameid, String newsid) {
        // Every field is sent as a string: msg is 内容 followed by the mid and page_type is always
        // 1, while tests pass 0 for a gameid or newsid they leave unset. Values are joined in
        // unescaped, so a quote or backslash in a title would break the JSON.
        String json = "{\"mid\":\"" + mid + "\",\"add_time\":\"" + addTime + "\",\"msg\":\"内容" + mid + "\",\"title\":\""
                + title + "\",\"page_type\":\"1\",\"gameid\":\"" + gameid + "\",\"newsid\":\"" + newsid + "\"}";
        PushManager.deliver(RuntimeEnvironment.getApplication(), json.getBytes(StandardCharsets.UTF_8));
    }
}
