/*
 * Exercises recharge, gold-to-coin exchange, order records and the invite page, mostly reached
 * from the Mine tab. WXAPIFactory.errCodeForTests is shared static state. While it is null, the
 * WeChat payment in the first test ends cancelled; set to 0, it succeeds. The After method puts it
 * back to null so one test's setting doesn't carry into the next. Order lists hold two adapter
 * items that are not records, one of them before the first record, so rows subtracts two and row
 * shifts every index by one.
 */
package com.quavizo.btgamesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavizo.btgamesy.cache.CacheManager;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.InviteFriendsFragment;
import com.quavizo.btgamesy.ui.fragment.ModifyPasswordFragment;
import com.quavizo.btgamesy.ui.fragment.OrderRecordFragment;
import com.quavizo.btgamesy.ui.fragment.RechargeFragment;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Money: recharge, gold exchange, order records and inviting friends, from Mine.
 */
public class MoneyJobsTest extends AppTestBase {

    @After
    public void unpaidAgain() {
        // Resets the shared payment switch after every test, including failed ones.
        WXAPIFactory.errCodeForTests = null;
    }

    @Test
    public void rechargeRecordsAnUnpaidOrderShowsTheFailureAndCreditsNothing() throws Exception {
        // The typed 23.5 is overridden by clicking the fifth preset, so the cancelled WeChat order
        // is for 300. The Alipay order for 25 then fails, and both stay unpaid above the two
        // seeded paid orders.
        login("alice", "123456");
        FragmentHolderActivity holder = fromMine(R.id.btn_recharge);
        Fragment ptb = child(holder, 0);
        assertEquals("alice", text(ptb, R.id.tv_account));
        assertEquals("120", text(ptb, R.id.tv_ptb_count));

        RecyclerView presets = ptb.getView().findViewById(R.id.recyclerView_coin);
        // Preset position 4 is the 300-coin option that the record list later shows as the WeChat
        // order.
        assertEquals("300平台币", text(presets.findViewHolderForAdapterPosition(4).itemView, R.id.tv_ptb));
        ((EditText) ptb.getView().findViewById(R.id.et_ptb_count)).setText("23.5");
        presets.findViewHolderForAdapterPosition(4).itemView.performClick();
        click(ptb, R.id.btn_recharge);
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        click(ptb, R.id.tab_alipay_recharge);
        ((EditText) ptb.getView().findViewById(R.id.et_ptb_count)).setText("25");
        click(ptb, R.id.btn_recharge);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("25 支付宝 未支付", "300 微信 未支付", "50 支付宝 已到账", "100 微信 已到账"), records(OrderRecordFragment.TAB_RECHARGE));
        // Logging in again fetches the balance from the server; it is still 120, so neither unpaid
        // order credited anything.
        assertEquals("120", login("alice", "123456").getPingtaibi());

        ((EditText) ptb.getView().findViewById(R.id.et_ptb_count)).setText("");
        // An empty amount is refused with a prompt toast right away, so no order is placed.
        click(ptb, R.id.btn_recharge);
        assertEquals("请输入充值平台币数量", ShadowToast.getTextOfLatestToast());

        // With the error code at 0, the WeChat payment succeeds and a success dialog names the 30
        // coins.
        WXAPIFactory.errCodeForTests = 0;
        click(ptb, R.id.tab_wechat_recharge);
        ((EditText) ptb.getView().findViewById(R.id.et_ptb_count)).setText("30");
        click(ptb, R.id.btn_recharge);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_money) != null);
        Dialog paid = ShadowDialog.getLatestDialog();
        assertEquals("充值成功", ((TextView) paid.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您已成功充值 30 平台币", ((TextView) paid.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void exchangeTakesGoldGivesCoinsAndOffersTheInvitePage() throws Exception {
        login("alice", "123456");
        FragmentHolderActivity holder = fromMine(R.id.btn_recharge);
        Fragment market = coinMarket(holder);
        assertEquals("500", text(market, R.id.tv_gold_count));
        // 100 gold with the right pay password leaves 400 of 500 gold and raises coins from 120 to
        // 130, so 10 gold buy one coin.
        exchange(market, "100", "666666");
        waitFor(() -> "400".equals(text(market, R.id.tv_gold_count)));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("兑换成功", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您已成功使用 100 金币兑换平台币", ((TextView) done.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("130", login("alice", "123456").getPingtaibi());

        // The dialog's look button opens the invite page inside the same holder.
        done.findViewById(R.id.tv_look).performClick();
        idle();
        assertTrue(top(holder) instanceof InviteFriendsFragment);
    }

    @Test
    public void wrongPayPasswordIsRefusedAndForgetOpensThePayPasswordForm() throws Exception {
        login("alice", "123456");
        FragmentHolderActivity holder = fromMine(R.id.btn_recharge);
        Fragment market = coinMarket(holder);
        // A wrong pay password shows the error toast and leaves the gold at 500.
        exchange(market, "100", "123456");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500", login("alice", "123456").getGold());

        // A second keypad dialog, for 50 gold, offers the forgotten-password link, which opens the
        // password form.
        passDialog(market, "50").findViewById(R.id.tv_forget_pswd).performClick();
        idle();
        assertTrue(top(holder) instanceof ModifyPasswordFragment);
    }

    @Test
    public void tooLittleGoldIsRefusedBeforeAnyOrder() throws Exception {
        login("alice", "123456");
        Fragment market = coinMarket(fromMine(R.id.btn_recharge));
        ((EditText) market.getView().findViewById(R.id.et_gold_count)).setText("501");
        click(market, R.id.btn_recharge);
        assertEquals("金币余额不足，请先赚取金币", ShadowToast.getTextOfLatestToast());
        ((EditText) market.getView().findViewById(R.id.et_gold_count)).setText("29");
        click(market, R.id.btn_recharge);
        assertEquals("最少兑换30金币", ShadowToast.getTextOfLatestToast());
        // Either no dialog has been shown, or the latest one is not the keypad.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.ll_pay_keyboard) == null);
    }

    @Test
    public void orderRecordsShowSignedColouredRowsTheContentPopupAndPagesOf16() throws Exception {
        UserInfoBean alice = login("alice", "123456");
        AtomicInteger placed = new AtomicInteger();
        // Fifteen 1-coin orders plus the two seeded recharge orders make 17. The first page holds
        // 16, so the oldest seeded order arrives only with the next page.
        for (int i = 0; i < 15; i++) {
            HttpApiHolder.getInstance().payOrder(null, "alice", alice.getToken(), "1", "1", null, new DataCallBack() {
                @Override
                public void onData(String json) {
                    placed.incrementAndGet();
                }
            });
        }
        waitFor(() -> placed.get() == 15);
        OrderRecordFragment records = top(fromMine(R.id.ll_currency_detail));
        RecyclerView list = records.getView().findViewById(R.id.lRecyclerView);
        waitFor(() -> rows(list) == 16);
        TextView total = row(list, 0).findViewById(R.id.tv_tab_2);
        assertEquals("1", total.getText().toString());
        // The newest order's total shows in red, while the expense tab's row later shows in blue.
        assertEquals(Color.parseColor("#FF5151"), total.getCurrentTextColor());
        row(list, 0).findViewById(R.id.fl_tab).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) pop.getContentView().findViewById(R.id.tv_order_content)).getText().toString().startsWith("订单号：BT"));
        pop.dismiss();

        // Once the wrapped drags are done, one more drag brings the 17th row, the seeded 100
        // WeChat order; a further drag only shows the no-more-records toast.
        failNextPageTwice(list, () -> dragToBottom(list));
        dragToBottom(list);
        waitFor(() -> rows(list) == 17);
        assertEquals("100 微信 已到账", line(row(list, 16)));
        dragToBottom(list);
        waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));

        click(records, R.id.tab_expense_record);
        waitFor(() -> rows(list) == 1);
        assertEquals(Color.parseColor("#77A7FF"), ((TextView) row(list, 0).findViewById(R.id.tv_tab_2)).getCurrentTextColor());

        login("bob", "654321");
        // bob has no orders, so a fresh records screen shows the empty layout.
        OrderRecordFragment empty = top(fromMine(R.id.ll_currency_detail));
        waitFor(() -> empty.getView().findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRecreatedRechargeScreenKeepsOneOfEachTab() throws Exception {
        login("alice", "123456");
        // The started intent is taken from the application and built by hand, so the test can call
        // recreate on the controller.
        FragmentHolderActivity.startFragmentInActivity(RuntimeEnvironment.getApplication(), new RechargeFragment());
        ActivityController<FragmentHolderActivity> screen = Robolectric.buildActivity(FragmentHolderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        coinMarket(screen.get());
        // After recreation, the recharge screen still holds exactly two tab fragments with only
        // one visible, rather than a duplicate set of tabs.
        screen.recreate();
        List<Fragment> tabs = top(screen.get()).getChildFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertEquals(1, tabs.stream().filter(f -> !f.isHidden()).count());
    }

    @Test
    public void anOrdersTypeDecidesItsRecordTab() throws Exception {
        login("alice", "123456");
        // Exchanging 60 gold adds a 6-coin gold-exchange recharge record and a -60 gold record
        // with 440 left. The seeded consumption record stays alone on its tab.
        exchange(coinMarket(fromMine(R.id.btn_recharge)), "60", "666666");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_money) != null);
        assertEquals(Arrays.asList("6 金币兑换 已到账", "50 支付宝 已到账", "100 微信 已到账"), records(OrderRecordFragment.TAB_RECHARGE));
        assertEquals(Arrays.asList("-60 440 兑换平台币", "200 500 邀请好友奖励", "300 300 邀请好友奖励"), records(OrderRecordFragment.TAB_GOLD));
        assertEquals(Arrays.asList("-30 烈焰苍穹 已完成"), records(OrderRecordFragment.TAB_CONSUMPTION));
    }

    @Test
    public void inviteSharesCopiesSavesTheQrAndOpensTheRewardRecords() throws Exception {
        String uid = login("alice", "123456").getUid();
        FragmentHolderActivity holder = fromMine(R.id.ll_invite_friends);
        Fragment invite = top(holder);
        // alice's invite page loads 3 invited people and 500 gold earned before the share dialog
        // is used.
        waitFor(() -> "3".equals(text(invite, R.id.tv_count_people)));
        assertEquals("500", text(invite, R.id.tv_sum_gold));

        click(invite, R.id.btn_invite_friends);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_wechat).performClick();
        ShareAction shared = ShareAction.lastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("alice邀请你来玩BT手游", shared.getTitle());
        // The shared link and image are built on the test server's base URL, and the link carries
        // alice's uid as tgid.
        assertEquals(server.baseUrl() + "/invite?tgid=" + uid, shared.getTargetUrl());
        assertEquals(server.baseUrl() + "/img/icon_share.png", shared.getMedia().getImageUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(invite, R.id.btn_invite_friends);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.btn_share_copy).performClick();
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) holder.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is two fixed lines followed by the same invite link that was shared.
        assertEquals("BT游戏盒子，上线送满V\n我在玩的BT手游，邀请你一起来！\n" + shared.getTargetUrl(),
                clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(invite, R.id.btn_invite_friends);
        // The QR view is read from the dialog captured on the second open, after the third click.
        ImageView qr = share.findViewById(R.id.iv_qr_code);
        Bitmap aliceQr = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The QR bitmap is drawn exactly as wide as the view's layout width.
        assertEquals(qr.getLayoutParams().width, aliceQr.getWidth());
        qr.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_pic).performClick();
        assertEquals("二维码保存成功", ShadowToast.getTextOfLatestToast());
        File png = new File(CacheManager.getInstance().getImageDir(), "btgame_share.png");
        assertTrue(png.length() > 0);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent by the app carries the Uri of the saved PNG.
        assertEquals(Uri.fromFile(png), sent.get(sent.size() - 1).getData());


        click(invite, R.id.tv_reward_detail);
        idle();
        Fragment top = top(holder);
        assertTrue(top instanceof OrderRecordFragment);
        // The reward link opens order records with two rows, and the second column's header reads
        // as income and spending.
        waitFor(() -> rows(top.getView().findViewById(R.id.lRecyclerView)) == 2);
        assertEquals("收/支", text(top, R.id.tv_tab_2));

        // Another user's invite data brings another QR code.
        login("bob", "654321");
        // The same invite page reloads for bob's login, showing 0 people, and its QR bitmap must
        // differ from alice's.
        waitFor(() -> "0".equals(text(invite, R.id.tv_count_people)));
        click(invite, R.id.btn_invite_friends);
        assertFalse(aliceQr.sameAs(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    // ---------------------------------------------------------------- helpers

    private static FragmentHolderActivity fromMine(int item) throws Exception {
        // Builds a fresh MainActivity, switches to the Mine tab, clicks the given item and returns
        // the holder activity that this click starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine_page).performClick();
        idle();
        main.findViewById(item).performClick();
        return next(main);
    }

    private static Fragment coinMarket(FragmentHolderActivity holder) throws Exception {
        // Clicking the coin market tab makes it the second child fragment of the recharge screen,
        // at index 1.
        RechargeFragment recharge = top(holder);
        recharge.getView().findViewById(R.id.tab_coin_market).performClick();
        idle();
        return child(holder, 1);
    }

    private static Dialog passDialog(Fragment market, String gold) throws Exception {
        ((EditText) market.getView().findViewById(R.id.et_gold_count)).setText(gold);
        click(market, R.id.btn_recharge);
        // Waits for a showing dialog that contains the pay keypad, since the exchange button may
        // show it only after a check.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_pay_keyboard) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void exchange(Fragment market, String gold, String payPassword) throws Exception {
        Dialog pass = passDialog(market, gold);
        for (char c : payPassword.toCharArray()) {
            // Each digit key is found by a tag equal to that digit, so the password may contain
            // digits only.
            pass.findViewById(R.id.ll_pay_keyboard).findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    /** The rows of the records on that tab, each as "total typename remark". */
    private static List<String> records(int tab) throws Exception {
        // Opens a fresh records screen for the tab and waits for at least one row, so an empty tab
        // never returns.
        OrderRecordFragment f = top(open(OrderRecordFragment.newInstance(tab)));
        RecyclerView list = f.getView().findViewById(R.id.lRecyclerView);
        waitFor(() -> rows(list) > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(line(row(list, i)));
        }
        return out;
    }

    private static String line(View r) {
        // Joins the second to fourth columns, which is the format the expected lists use.
        return text(r, R.id.tv_tab_2) + " " + text(r, R.id.tv_tab_3) + " " + text(r, R.id.tv_tab_4);
    }

    private static Fragment child(FragmentHolderActivity holder, int i) {
        // Indexes follow the child fragment manager's order: 0 is the coin recharge tab, 1 the
        // coin market.
        return top(holder).getChildFragmentManager().getFragments().get(i);
    }

    private static int rows(RecyclerView list) {
        // Removes the two adapter items that are not records; for example, 18 adapter items mean
        // 16 records.
        return list.getAdapter().getItemCount() - 2;
    }

    private static View row(RecyclerView list, int i) {
        // Scrolls first, so that adapter position i + 1 gets laid out within the 480 by 800 area.
        list.scrollToPosition(i + 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** From the top, as a finger drags the list up to its last row. */
    private static void dragToBottom(RecyclerView list) {
        // Index -1 maps to adapter position 0, which scrolls back to the very top before the long
        // drag.
        row(list, -1);
        list.scrollBy(0, 10000);
    }

    private static void click(Fragment f, int id) {
        // Idles after the click so the click's queued work runs before the caller reads the
        // screen.
        f.getView().findViewById(id).performClick();
        idle();
    }

    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
