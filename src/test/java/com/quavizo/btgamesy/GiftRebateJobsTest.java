/*
 * Drives the gift and rebate screens end to end under Robolectric. Each test opens a screen,
 * clicks views by id, and waits for the asynchronous requests to fill lists and dialogs before it
 * checks their text. The click helpers idle the main looper after each click, so queued UI work
 * runs before the next step. Dialog lookups scan the dialogs Robolectric has recorded, newest
 * first, and skip any that are no longer showing. Requests that bypass the UI go through data,
 * which sends one call as the logged-in user, waits for its JSON answer and requires state "ok".
 */
package com.quavizo.btgamesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.ApplyRewardFragment;
import com.quavizo.btgamesy.ui.fragment.GameDetailFragment;
import com.quavizo.btgamesy.ui.fragment.GameGiftFragment;
import com.quavizo.btgamesy.ui.fragment.GameRewardDetailFragment;
import com.quavizo.btgamesy.ui.fragment.KefuCenterFragment;
import com.quavizo.btgamesy.ui.fragment.LoginFragment;
import com.quavizo.btgamesy.ui.fragment.MyGiftFragment;
import com.quavizo.btgamesy.ui.fragment.RechargeFragment;
import com.quavizo.btgamesy.ui.fragment.RewardRecordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A game's gifts, my gifts, applying for a rebate and the rebate records, against the
 * in-process backend stand-in.
 */
public class GiftRebateJobsTest extends AppTestBase {

    /**
     * Game 1 must list at least three gifts before anything is checked: the header shows the game
     * name and a count of 3, and the first row's stock line reads 5.
     */
    @Test
    public void gameGiftsShowDetailsAndHandOutACodeToCopy() throws Exception {
        FragmentHolderActivity holder = open(GameDetailFragment.newInstance("1"));
        holder.findViewById(R.id.tv_get_gift).performClick();
        RecyclerView list = waitForList(holder, GameGiftFragment.class, R.id.recyclerView_gift, 3);
        View page = top(holder).getView();
        assertEquals("烈焰苍穹", text(page, R.id.tv_game_name));
        assertEquals("3", text(page, R.id.tv_gift_count));
        View row = row(list, 0);
        assertEquals("新手礼包", text(row, R.id.tv_game_name));
        assertEquals("库存礼包：5", text(row, R.id.tv_game_card_left));

        // The detail dialog is found by a view it contains, not by order, so other dialogs still
        // on Robolectric's list don't confuse it.
        click(row, R.id.tv_card_detail);
        Dialog detail = shown(R.id.tv_gift_content);
        assertEquals("元宝x500，强化石x20", text(detail, R.id.tv_gift_content));
        assertEquals("2030-12-31", text(detail, R.id.tv_gift_time));
        click(detail, R.id.tv_close);

        // Logged out, 领取 opens the login screen.
        click(row, R.id.tv_receive);
        // While logged out, the receive click starts another activity instead of showing a code
        // dialog, and that activity's top screen must be the login screen.
        assertTrue(top(next(holder)) instanceof LoginFragment);
        login("alice", "123456");
        // After login, the same row is clicked again; the code dialog appears only once the
        // request returns, which is why the next line waits.
        click(row, R.id.tv_receive);
        waitFor(() -> shownOrNull(R.id.card_code) != null);
        Dialog card = shown(R.id.card_code);
        assertEquals("LYCQ-7F3K-0001", text(card, R.id.card_code));
        click(card, R.id.tv_copy);
        assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("LYCQ-7F3K-0001", clipboard());
        // The gift button on the code dialog closes it and leads to the user's own gift list,
        // where the code just handed out is the first row.
        click(card, R.id.tv_gift);
        assertFalse(card.isShowing());
        RecyclerView mine = waitForList(holder, MyGiftFragment.class, R.id.recyclerView, 1);
        assertEquals("LYCQ-7F3K-0001", text(row(mine, 0), R.id.tv_gift_code));

        // A game with no gifts shows the empty image.
        FragmentHolderActivity none = open(GameGiftFragment.newInstance("3"));
        // Waiting for the header name ensures the load for game 3 has returned before the empty
        // view is checked.
        waitFor(() -> "九州幻想".equals(text(none.findViewById(android.R.id.content), R.id.tv_game_name)));
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_no_data).getVisibility());
    }

    @Test
    public void myGiftsListCopyAndOpenTheGame() throws Exception {
        // bob owns no gifts, so his list must show the empty layout; alice then claims gift 201
        // through the API rather than the UI.
        login("bob", "654321");
        FragmentHolderActivity empty = open(new MyGiftFragment());
        waitFor(() -> empty.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);

        login("alice", "123456");
        getCard("201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine_page).performClick();
        // Idling lets the tab switch attach the Mine page before ll_gift is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_gift).performClick();
        FragmentHolderActivity holder = next(main);
        RecyclerView list = waitForList(holder, MyGiftFragment.class, R.id.recyclerView, 1);
        View row = row(list, 0);
        assertEquals("星河战纪新手礼包", text(row, R.id.tv_game_name));
        assertEquals("XHZJ-2B7N-0001", text(row, R.id.tv_gift_code));
        // The claim date is compared with today, so the row shows the day the code was claimed
        // during this run.
        assertEquals(LocalDate.now().toString(), text(row, R.id.tv_time));
        click(row, R.id.tv_copy);
        assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("XHZJ-2B7N-0001", clipboard());
        // The game image leads to the game's detail screen inside the same holder activity.
        click(row, R.id.iv_game_image);
        waitFor(() -> top(holder) instanceof GameDetailFragment);
    }

    @Test
    public void applyForARebateFromTheRebatesTab() throws Exception {
        // While logged out, the rebates tab opens login; after login, the tab shows the apply form
        // with alice's account and a coin balance of 120.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_fanli_page).performClick();
        assertTrue(top(next(main)) instanceof LoginFragment);
        login("alice", "123456");
        // One earlier application for game 1 gives the history dialog an entry whose server, role
        // and role id are expected to fill the form later.
        apply("1", "1", "50", "双线1服", "火凤", "88001");
        main.findViewById(R.id.tab_fanli_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = top(main).getView();
        assertEquals("alice", text(form, R.id.tv_account));
        assertEquals("120", text(form, R.id.tv_ptb_count));
        // The recharge and record links each start a new activity, which is checked through the
        // started screen's top fragment.
        click(form, R.id.btn_recharge);
        assertTrue(top(next(main)) instanceof RechargeFragment);
        click(form, R.id.tv_apply_record);
        assertTrue(top(next(main)) instanceof RewardRecordFragment);

        // The choice dialogs are opened only after every loading ProgressDialog has closed, so
        // pick sees the loaded game list.
        waitFor(GiftRebateJobsTest::settled);
        click(form, R.id.ll_choose_game);
        pick("烈焰苍穹");
        // Game 1 shows the role id row labelled for a role id; the missing-amount test checks that
        // game 2 hides it.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_role_id).getVisibility());
        assertEquals("角色ID", text(form, R.id.tv_role_id));
        click(form, R.id.ll_choose_time);
        // A null name picks the first offered date, whichever it is, which is enough to reveal the
        // time note.
        pick(null);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_time_note).getVisibility());
        ((EditText) form.findViewById(R.id.et_amount)).setText("30");
        // Picking the first history entry copies server, role name and role id from the earlier
        // application into the form.
        click(form, R.id.tv_history);
        pick(null);
        assertEquals("双线1服", text(form, R.id.et_game_server));
        assertEquals("火凤", text(form, R.id.et_role_name));
        assertEquals("88001", text(form, R.id.et_rold_id));
        click(form, R.id.btn_commit);

        // By the time the detail activity starts, the form's game name and amount are already
        // blank.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("", text(form, R.id.tv_game_name));
        assertEquals("", text(form, R.id.et_amount));
        FragmentHolderActivity holder = next(main);
        assertTrue(top(holder) instanceof GameRewardDetailFragment);
        // The success banner shows here, right after submitting; when the detail is opened from
        // the records list it stays GONE.
        assertEquals(View.VISIBLE, holder.findViewById(R.id.fl_apply_success).getVisibility());
        View page = top(holder).getView();
        // The total must become 30, the amount typed now, not the 50 of the earlier application.
        waitFor(() -> "30".equals(text(page, R.id.tv_pay_total)));
        assertEquals("烈焰苍穹", text(page, R.id.tv_activity_name));
        assertEquals(LocalDate.now().toString(), text(page, R.id.tv_game_time));
        assertTrue(text(page, R.id.tv_apply_time).startsWith(LocalDate.now().toString()));
        assertEquals("双线1服", text(page, R.id.tv_server));
        assertEquals("88001", text(page, R.id.tv_role_id));
        click(page, R.id.btn_contact_kefu);
        waitFor(() -> top(holder) instanceof KefuCenterFragment);
        // The customer service screen replaces the detail in the same holder, so only one
        // BaseFragment remains, and its back button finishes the holder.
        assertEquals(1, screens(holder).size());
        click(top(holder).getView(), R.id.tv_back);
        assertTrue(holder.isFinishing());
    }

    @Test
    public void rebateRecordsListNewestFirstWithTheirDetail() throws Exception {
        login("alice", "123456");
        // The records screen is opened before any application exists to see the empty layout; this
        // same holder is reused at the end to reach customer service.
        FragmentHolderActivity empty = open(new RewardRecordFragment());
        waitFor(() -> empty.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        // Applications for game 2 and then game 4 are filed; game 4 was filed last, so it must be
        // row 0 because the list is newest first.
        apply("2", "2", "100", "1区", "星尘", "");
        apply("4", "0", "68", "2区", "剑心", "7");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_apply_record).performClick();
        FragmentHolderActivity holder = next(main);
        RecyclerView list = waitForList(holder, RewardRecordFragment.class, R.id.recyclerView, 2);
        View row = row(list, 0);
        assertEquals("剑影江湖", text(row, R.id.tv_name));
        // The record's total carries a leading plus sign, so 68 shows as +68.
        assertEquals("+68", text(row, R.id.tv_total));
        assertEquals("星河战纪", text(row(list, 1), R.id.tv_name));

        click(row, R.id.tv_game_reward_detail);
        waitFor(() -> top(holder) instanceof GameRewardDetailFragment);
        View page = top(holder).getView();
        waitFor(() -> "剑心".equals(text(page, R.id.tv_role_name)));
        assertEquals("68", text(page, R.id.tv_pay_total));
        // Opened from the records list, the detail hides the success banner, and its back button
        // returns to the list in the same holder.
        assertEquals(View.GONE, page.findViewById(R.id.fl_apply_success).getVisibility());
        click(page, R.id.btn_back);
        assertTrue(top(holder) instanceof RewardRecordFragment);

        click(empty.findViewById(android.R.id.content), R.id.iv_kefu);
        waitFor(() -> top(empty) instanceof KefuCenterFragment);
    }

    @Test
    public void theSameUserGetsTheSameCodeAgain() throws Exception {
        // alice claims the second gift twice; both dialogs show the same code and the server keeps
        // only one card for her.
        login("alice", "123456");
        FragmentHolderActivity holder = open(GameGiftFragment.newInstance("1"));
        RecyclerView list = waitForList(holder, GameGiftFragment.class, R.id.recyclerView_gift, 3);
        for (int i = 0; i < 2; i++) {
            click(row(list, 1), R.id.tv_receive);
            waitFor(() -> shownOrNull(R.id.card_code) != null);
            Dialog card = shown(R.id.card_code);
            assertEquals("LYZZ-Q8M2-0001", text(card, R.id.card_code));
            click(card, R.id.tv_close);
        }
        // getUserCard answers alice's cards as a list; a size of 1 shows that the repeat claim
        // added no second card.
        assertEquals(1, ((List<?>) data((api, name, token, cb) -> api.getUserCard(null, name, token, cb))).size());
        FragmentHolderActivity again = open(GameGiftFragment.newInstance("1"));
        // A fresh load shows that stock for the second gift is down to 1, which shows the repeat
        // claim took nothing more from the stock.
        assertEquals("库存礼包：1", text(row(waitForList(again, GameGiftFragment.class, R.id.recyclerView_gift, 3), 1), R.id.tv_game_card_left));
        login("bob", "654321");
        // bob's claim of card 102 gets the next code in sequence, ending in 0002.
        assertEquals("LYZZ-Q8M2-0002", getCard("102"));
    }

    @Test
    public void anEmptyStockHandsOutNoCode() throws Exception {
        login("alice", "123456");
        FragmentHolderActivity holder = open(GameGiftFragment.newInstance("1"));
        RecyclerView list = waitForList(holder, GameGiftFragment.class, R.id.recyclerView_gift, 3);
        // The third gift of game 1 starts with an empty stock, so receiving it only shows the
        // sold-out toast and no code dialog.
        assertEquals("库存礼包：0", text(row(list, 2), R.id.tv_game_card_left));
        click(row(list, 2), R.id.tv_receive);
        waitFor(() -> "礼包已被领完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shownOrNull(R.id.card_code));
    }

    @Test
    public void theFormAsksForAMissingAmountAndSendsNothing() throws Exception {
        login("alice", "123456");
        // Game 2 hides the role id row; submitting without an amount shows the prompt toast,
        // starts no new screen and stores nothing.
        FragmentHolderActivity holder = open(new ApplyRewardFragment());
        View form = top(holder).getView();
        waitFor(GiftRebateJobsTest::settled);
        click(form, R.id.ll_choose_game);
        pick("星河战纪");
        assertEquals(View.GONE, form.findViewById(R.id.ll_role_id).getVisibility());
        click(form, R.id.ll_choose_time);
        pick(null);
        click(form, R.id.btn_commit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screens(holder).size());
        // The reward detail call with a null id answers alice's applications as a list; an empty
        // list shows that the form sent nothing.
        assertTrue(((List<?>) data((api, name, token, cb) -> api.getGameRewardDetail(null, name, token, null, cb))).isEmpty());
    }

    @Test
    public void anotherUsersRecordsAreNotListed() throws Exception {
        // bob files one application, then alice files one; alice's list must hold only her own
        // game 7 entry.
        login("bob", "654321");
        apply("2", "0", "10", "1区", "鲍勃", "");
        login("alice", "123456");
        apply("7", "0", "20", "3区", "爱丽丝", "9");
        FragmentHolderActivity holder = open(new RewardRecordFragment());
        RecyclerView list = waitForList(holder, RewardRecordFragment.class, R.id.recyclerView, 1);
        // Idling after the first row arrives gives a stray second row the chance to appear before
        // the exact count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("三国群英令", text(row(list, 0), R.id.tv_name));
    }

    /* ------------------------------------------------------------------ helpers */

    /** Sends one request through the app's API as the logged-in user; answers its data. */
    private static Object data(Request request) throws Exception {
        // A one-element array lets the anonymous callback store the answer, since a captured local
        // must be effectively final.
        String[] json = new String[1];
        UserInfoBean u = UserInfoModel.getInstance().getUserInfo();
        request.send(HttpApiHolder.getInstance(), u.getUsername(), u.getToken(), new DataCallBack() {
            @Override
            public void onData(String data) {
                json[0] = data;
            }
        });
        // Blocks until the callback has fired, so the caller always gets the parsed answer and
        // never null from a pending request.
        waitFor(() -> json[0] != null);
        Map<?, ?> answer = new Gson().fromJson(json[0], Map.class);
        // The raw JSON is the assertion message, so a refused request prints the server's whole
        // answer.
        assertEquals(json[0], "ok", answer.get("state"));
        // Gson parses into generic types, so callers cast the result to Map or List as that
        // request's data needs.
        return answer.get("data");
    }

    /**
     * Lambda shape for one API call; data supplies the API holder, the current username and token,
     * and the callback.
     */
    interface Request {
        void send(HttpApiHolder api, String username, String token, DataCallBack callBack);
    }

    /**
     * Files one rebate application as the logged-in user and returns the id of the new record;
     * roleId may be an empty string.
     */
    private static String apply(String gameid, String day, String total, String server, String role, String roleId) throws Exception {
        return (String) ((Map<?, ?>) data((api, name, token, cb) ->
                api.applyGameReward(null, name, token, gameid, day, total, server, role, roleId, cb))).get("id");
    }

    /**
     * Claims one gift card as the logged-in user and returns its code, which is the same code
     * again if the user already holds that card.
     */
    private static String getCard(String cardid) throws Exception {
        return (String) ((Map<?, ?>) data((api, name, token, cb) -> api.getCardInfo(null, name, token, cardid, cb))).get("card");
    }

    /** True once no request of the screens shows its loading dialog. */
    private static boolean settled() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects only BaseFragment instances, so other fragments in the manager don't count toward
     * the screen totals.
     */
    private static List<BaseFragment> screens(FragmentActivity activity) {
        List<BaseFragment> screens = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                screens.add((BaseFragment) f);
            }
        }
        return screens;
    }

    /**
     * Waits until the top fragment is of the given class, has a view, and its list holds at least
     * that many rows; the id must belong to a RecyclerView.
     */
    private static RecyclerView waitForList(FragmentActivity a, Class<?> screen, int id, int rows) throws Exception {
        waitFor(() -> screen.isInstance(top(a)) && top(a).getView() != null
                && ((RecyclerView) top(a).getView().findViewById(id)).getAdapter().getItemCount() >= rows);
        return top(a).getView().findViewById(id);
    }

    /**
     * The forced measure and layout at 320 by 2000 pixels create view holders without a window; a
     * position that doesn't fit in that height has no holder.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(Object root, int id) {
        // The root must be a Dialog or a View, and the id must name a TextView, or the casts
        // throw.
        View v = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void click(Object root, int id) {
        // Same root rule as text: a Dialog or a View.
        View v = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        v.performClick();
        // ButterKnife's debouncing listener takes the next click only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shownOrNull(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so if two showing dialogs contain the id, the latest
        // one wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static Dialog shown(int id) {
        Dialog d = shownOrNull(id);
        if (d == null) {
            // Fails with the numeric view id, since only the id is known here.
            fail("no dialog shows view " + id);
        }
        return d;
    }

    /** Picks the row with that text (or the first row) in the open choice dialog. */
    private static void pick(String name) {
        Dialog d = shown(R.id.recyclerView);
        RecyclerView list = d.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A null name matches the first row; otherwise rows are compared by the text of their
            // tv view, and the first match is clicked.
            if (name == null || name.equals(text(row, R.id.tv))) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row matched, for example a game name missing from the loaded list.
        fail("no row " + name);
    }

    private static String clipboard() {
        // Reads the text of the primary clip's first item; this throws if nothing has been copied
        // yet.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
