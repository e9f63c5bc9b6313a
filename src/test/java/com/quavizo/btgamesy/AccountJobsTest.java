/*
 * Drives the account flows end to end under Robolectric against the in-process backend that
 * AppTestBase starts for each test. Each test opens a real screen, types into its fields and
 * clicks, then waits on the main looper until the screen finishes or a toast or label changes.
 * Login state lives in the UserInfoModel singleton and in the BTGame_GeneralSettings preferences,
 * and the tests both read and seed these. The helpers at the bottom wrap the repeated steps.
 * Server-side effects the UI cannot show are checked by form POSTs sent straight to
 * URLConfig.HTTP_URL.
 */
package com.quavizo.btgamesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.btgamesy.cache.CacheManager;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.URLConfig;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.activity.SplashActivity;
import com.quavizo.btgamesy.ui.fragment.*;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Accounts: each job from the screen that starts it, then the rules it rests on.
 */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void logInFromMineShowsTheUser() throws Exception {
        // With nobody logged in, the Mine tab shows the unlogged label; AppTestBase clears the
        // UserInfoModel singleton after every test.
        MainActivity main = mine();
        MineFragment mine = tab(main, MineFragment.class);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_un_login).getVisibility());
        click(mine, R.id.tv_un_login);
        // Clicking the label starts a FragmentHolderActivity, and next() builds it from the intent
        // recorded on main.
        FragmentHolderActivity holder = next(main);
        LoginFragment login = top(holder);
        // alice/123456 is an account the backend already holds; later tests rely on it too.
        type(login, R.id.et_account, "alice");
        type(login, R.id.et_password, "123456");
        click(login, R.id.cb_password_visible);
        // Masking with TYPE_MASK_CLASS drops variation bits such as the password variation, so the
        // check only asks that the field is now plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) login.getView().findViewById(R.id.et_password)).getInputType() & InputType.TYPE_MASK_CLASS);
        click(login, R.id.btn_login);
        // Login runs asynchronously; the holder finishing is the sign that the answer came back
        // and was accepted.
        waitFor(holder::isFinishing);
        // The same MineFragment instance now shows alice's data, so the tab refreshes from the
        // shared login state without being rebuilt.
        assertEquals("alice", text(mine, R.id.tv_phone));
        assertEquals("120", text(mine, R.id.tv_num_ptb));
        assertEquals("500", text(mine, R.id.tv_num_earnings));
        // sp() opens the app's own preferences file, where login saved the name, token and auth
        // used by the next start.
        SPUtils sp = sp();
        assertEquals("alice", sp.getString("lastUserName"));
        assertEquals(UserInfoModel.getInstance().getUserInfo().getToken(), sp.getString("lastToken"));
        assertEquals(UserInfoModel.getInstance().getUserInfo().getAuth(), sp.getString("lastAuth"));
        assertEquals("13800138000", UserInfoModel.getInstance().getUserInfo().getMob());
        assertEquals("1", UserInfoModel.getInstance().getUserInfo().getPaypassword());
        // A fresh login screen prefills the account from lastUserName.
        LoginFragment again = top(open(new LoginFragment()));
        assertEquals("alice", text(again, R.id.et_account));
    }

    @Test
    public void aLaterStartLogsInByAuth() throws Exception {
        // The helper logs in through the API, keeps the auth, then clears the user, leaving only
        // the saved preferences as at a cold start.
        String auth = login("alice", "123456").getAuth();
        UserInfoModel.getInstance().setUserInfo(null);
        SplashActivity splash = welcome("alice", auth);
        waitFor(() -> UserInfoModel.getInstance().isLogined());
        // Three seconds of looper time let the splash's delay pass so it starts MainActivity;
        // without this, next(splash) finds no started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = next(splash);
        main.findViewById(R.id.tab_mine_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice", text(tab(main, MineFragment.class), R.id.tv_phone));
        // Auto-login keeps the same auth that was saved.
        assertEquals(auth, sp().getString("lastAuth"));
    }

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        FragmentHolderActivity holder = open(new LoginFragment());
        click(top(holder), R.id.tv_register);
        RegisterFragment register = top(holder);
        click(register, R.id.tv_agreement);
        AgreementFragment agreement = top(holder);
        // Robolectric's WebView shadow records the last loaded URL instead of rendering, so the
        // agreement page is checked by its bundled asset path.
        assertEquals("file:///android_asset/agreement.html", shadowOf((WebView) agreement.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        agreement.pop();
        // Idling lets the pop transaction finish so register is on top again before typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(register, R.id.et_account, "carol");
        type(register, R.id.et_password, "abcdef");
        type(register, R.id.et_re_password, "abcdef");
        click(register, R.id.btn_register);
        waitFor(holder::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("carol", UserInfoModel.getInstance().getUserInfo().getUsername());
        // A direct login proves the account exists on the server with that password, independent
        // of anything the app stored.
        assertEquals("ok", api("api", "login", "username", "carol", "password", "abcdef").get("state").getAsString());
    }

    @Test
    public void resetAForgottenPasswordThenLogIn() throws Exception {
        FragmentHolderActivity holder = open(new LoginFragment());
        click(top(holder), R.id.tv_forget_pswd);
        ResetPasswordFragment reset = top(holder);
        type(reset, R.id.et_account, "alice");
        click(reset, R.id.tv_send_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The backend records the last code it sent per account; lastCode lets the test type it as
        // a user would read it.
        assertTrue(server.lastCode("alice").matches("\\d{6}"));
        type(reset, R.id.et_verification_code, server.lastCode("alice"));
        type(reset, R.id.et_new_password, "abc123");
        click(reset, R.id.btn_reset_password);
        // After a successful reset, the holder goes back to the login screen instead of finishing.
        waitFor(() -> top(holder) instanceof LoginFragment);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        LoginFragment login = top(holder);
        type(login, R.id.et_account, "alice");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        waitFor(holder::isFinishing);
        assertEquals("alice", UserInfoModel.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void bindThenChangeThePhone() throws Exception {
        // bob starts with no bound phone, real name, ID card or pay password.
        login("bob", "654321");
        FragmentHolderActivity holder = open(new AccountSecurityFragment());
        AccountSecurityFragment security = top(holder);
        // The labels fill in only after the security screen's info request returns, hence the
        // wait.
        waitFor(() -> "未设置".equals(text(security, R.id.tv_bind_phone)));
        click(security, R.id.ll_bind_phone);
        BindPhoneFragment bind = top(holder);
        // With no phone bound, only the bind form is shown.
        assertEquals(View.GONE, bind.getView().findViewById(R.id.fl_unbind).getVisibility());
        type(bind, R.id.et_bind_phone_1, "13900001111");
        click(bind, R.id.btn_bind_phone);
        // The bound number reaches the security screen underneath, so the result flows back after
        // the bind screen closes.
        waitFor(() -> "13900001111".equals(text(security, R.id.tv_bind_phone)));
        click(security, R.id.ll_bind_phone);
        BindPhoneFragment change = top(holder);
        // A second opening shows the change form, since a phone is now bound.
        assertEquals(View.GONE, change.getView().findViewById(R.id.fl_bind).getVisibility());
        click(change, R.id.tv_send_code);
        // Changing needs a code that the server sends for bob.
        waitFor(() -> server.lastCode("bob") != null);
        type(change, R.id.et_verification_code, server.lastCode("bob"));
        type(change, R.id.et_bind_phone_2, "13922223333");
        click(change, R.id.btn_change_bind_phone);
        waitFor(() -> "13922223333".equals(text(security, R.id.tv_bind_phone)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameAndIdCardAreSetOnce() throws Exception {
        login("bob", "654321");
        FragmentHolderActivity holder = open(new AccountSecurityFragment());
        AccountSecurityFragment security = top(holder);
        // Real name and ID card are both set through a one-field edit screen with et_content and
        // btn_confirm.
        waitFor(() -> "未设置".equals(text(security, R.id.tv_real_name)));
        click(security, R.id.ll_real_name);
        type(top(holder), R.id.et_content, "张三");
        click(top(holder), R.id.btn_confirm);
        waitFor(() -> "张三".equals(text(security, R.id.tv_real_name)));
        click(security, R.id.ll_id_card);
        type(top(holder), R.id.et_content, "11010119900307123X");
        click(top(holder), R.id.btn_confirm);
        waitFor(() -> "11010119900307123X".equals(text(security, R.id.tv_id_card)));
        // Once a value is set, the row's arrow is hidden.
        assertEquals(View.GONE, security.getView().findViewById(R.id.iv_arrow_1).getVisibility());
        click(security, R.id.ll_real_name);
        click(security, R.id.ll_id_card);
        // Both clicks idle the looper, so any screen they opened would be on top; the security
        // screen still being on top shows the rows open nothing.
        assertEquals(security, top(holder));
    }

    @Test
    public void setThenChangeThePayPassword() throws Exception {
        login("bob", "654321");
        FragmentHolderActivity holder = open(new AccountSecurityFragment());
        AccountSecurityFragment security = top(holder);
        waitFor(() -> "未设置".equals(text(security, R.id.tv_pay)));
        // Setting a first pay password takes only the six-digit input, with no code.
        click(security, R.id.ll_pay);
        type(top(holder), R.id.inputView, "112233");
        // On this screen, the confirm button's id is btn_recharge.
        click(top(holder), R.id.btn_recharge);
        waitFor(() -> "修改".equals(text(security, R.id.tv_pay)));

        // Logging in as alice replaces the user in UserInfoModel; alice already has a pay
        // password, as the first test's paypassword "1" shows, so her row offers modification.
        login("alice", "123456");
        FragmentHolderActivity other = open(new AccountSecurityFragment());
        AccountSecurityFragment alice = top(other);
        waitFor(() -> "修改".equals(text(alice, R.id.tv_pay)));
        click(alice, R.id.ll_pay);
        ModifyPasswordFragment modify = top(other);
        click(modify, R.id.tv_send_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.et_verification_code, server.lastCode("alice"));
        type(modify, R.id.et_pay_password, "135790");
        click(modify, R.id.btn_confirm);
        // The wait compares identity: the change screen closes back to the same security instance.
        waitFor(() -> top(other) == alice);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A pay order sent straight to the server with the new password succeeds, so the server
        // stored it.
        assertEquals("兑换成功", exchange("135790"));
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        login("alice", "123456");
        FragmentHolderActivity holder = open(new AccountSecurityFragment());
        AccountSecurityFragment security = top(holder);
        // Waiting for alice's phone ensures the security info has loaded before clicking.
        waitFor(() -> "13800138000".equals(text(security, R.id.tv_bind_phone)));
        click(security, R.id.ll_modify);
        ModifyPasswordFragment modify = top(holder);
        // The login password is changed with the old password, with no code.
        type(modify, R.id.et_old_password, "123456");
        type(modify, R.id.et_new_password, "new654");
        click(modify, R.id.btn_confirm);
        waitFor(() -> top(holder) == security);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The helper returns null data when the server refuses, so the old password no longer
        // works.
        assertNull(login("alice", "123456"));
        assertEquals("alice", login("alice", "new654").getUsername());
    }

    @Test
    public void securityQuestionsFillEachSlot() throws Exception {
        login("alice", "123456");
        FragmentHolderActivity holder = open(new AccountSecurityFragment());
        click(top(holder), R.id.ll_encrypted);
        SecurityQuestionFragment questions = top(holder);
        // Each entry of question_list holds the question before an '@'; the label shows only that
        // part.
        String[] list = holder.getResources().getStringArray(R.array.question_list);
        int[] slots = {R.id.fl_question_1, R.id.fl_question_2, R.id.fl_question_3};
        int[] labels = {R.id.tv_question_1, R.id.tv_question_2, R.id.tv_question_3};
        for (int i = 0; i < 3; i++) {
            click(questions, slots[i]);
            // Each slot click opens a new popup, fetched from the application shadow as the latest
            // one.
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            RecyclerView rows = pop.getContentView().findViewById(R.id.recyclerView);
            // The popup's list is measured and laid out by hand so that its rows get view holders;
            // without a layout, findViewHolderForAdapterPosition returns null.
            rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 800, rows.getMeasuredHeight());
            // Slot i picks row i, so the three slots get different questions; for example, slot 2
            // picks list[1].
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(list[i].split("@")[0], text(questions, labels[i]));
            // Picking a row dismisses the popup.
            assertTrue(!pop.isShowing());
        }
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        login("alice", "123456");
        // The name and auth are saved as a login would save them, so logout has something to
        // clear.
        sp().putString("lastUserName", "alice");
        sp().putString("lastAuth", UserInfoModel.getInstance().getUserInfo().getAuth());
        File cached = new File(CacheManager.getInstance().getImageCacheDir(RuntimeEnvironment.getApplication()), "a.png");
        // 4096 bytes in the image cache should show as 4096 / 1024 = 4.00K.
        Files.write(cached.toPath(), new byte[4096]);
        MainActivity main = mine();
        MineFragment mine = tab(main, MineFragment.class);
        click(mine, R.id.ll_settings);
        FragmentHolderActivity holder = next(main);
        SettingManagerFragment settings = top(holder);
        assertEquals("v1.0.0", text(settings, R.id.tv_version));
        assertEquals("4.00K", text(settings, R.id.tv_cache));
        click(settings, R.id.ll_clear_cache);
        // Clearing the cache asks for confirmation first; confirm() presses the latest dialog's
        // positive button.
        confirm();
        assertEquals("0K", text(settings, R.id.tv_cache));
        // The label is checked right after confirming, while the file's removal is waited for.
        waitFor(() -> !cached.exists());
        click(settings, R.id.ll_check_update);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.btn_logout);
        confirm();
        assertTrue(holder.isFinishing());
        assertNull(UserInfoModel.getInstance().getUserInfo());
        // getString with a null default yields null only when the key is absent, so logout must
        // remove all three keys.
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(sp().getString("lastUserName", null), sp().getString("lastAuth", null), sp().getString("auth", null)));
        // The same Mine fragment returns to its logged-out view, with the balance reset to 0.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_un_login).getVisibility());
        assertEquals("0", text(mine, R.id.tv_num_ptb));
    }

    @Test
    public void mineEntriesAreGatedThenOpenTheirScreens() throws Exception {
        MainActivity main = mine();
        MineFragment mine = tab(main, MineFragment.class);
        // Every entry in this list, clicked while logged out, must open the login screen instead
        // of its own.
        int[] gated = {R.id.iv_head_portrait, R.id.ll_reward_for, R.id.ll_apply_record, R.id.ll_account_security,
                R.id.btn_recharge, R.id.ll_gift, R.id.ll_currency_detail, R.id.ll_message};
        for (int id : gated) {
            click(mine, id);
            assertTrue(top(next(main)) instanceof LoginFragment);
        }
        // These bottom tabs also require login; after the click, the Mine tab stays checked and
        // the tab_fanli_page tab does not become checked.
        for (int id : new int[]{R.id.ll_tab_message, R.id.tab_apply_rebates_page, R.id.tab_fanli_page}) {
            main.findViewById(id).performClick();
            assertTrue(top(next(main)) instanceof LoginFragment);
            assertTrue(((RadioButton) main.findViewById(R.id.tab_mine_page)).isChecked());
            assertFalse(((RadioButton) main.findViewById(R.id.tab_fanli_page)).isChecked());
        }

        login("alice", "123456");
        // Each pair maps a Mine entry to the fragment class it must open in a new holder once
        // logged in.
        Object[][] entries = {{R.id.ll_apply_record, RewardRecordFragment.class}, {R.id.ll_kefu_center, KefuCenterFragment.class},
                {R.id.ll_account_security, AccountSecurityFragment.class}, {R.id.btn_recharge, RechargeFragment.class},
                {R.id.ll_settings, SettingManagerFragment.class}, {R.id.ll_invite_friends, InviteFriendsFragment.class},
                {R.id.ll_gift, MyGiftFragment.class}, {R.id.ll_currency_detail, OrderRecordFragment.class}};
        for (Object[] entry : entries) {
            // The ids are boxed in the Object array, hence the Integer cast.
            click(mine, (Integer) entry[0]);
            assertEquals(entry[1], top(next(main)).getClass());
        }
        // The message and reward entries switch tabs inside main instead of starting an activity;
        // Mine is reselected in between because ll_reward_for lives on the Mine fragment.
        click(mine, R.id.ll_message);
        assertTrue(tab(main, MessageFragment.class).isVisible());
        main.findViewById(R.id.tab_mine_page).performClick();
        click(mine, R.id.ll_reward_for);
        assertTrue(tab(main, ApplyRewardFragment.class).isVisible());
    }

    /* ------------------------------------------------------------------ rules */

    @Test
    public void aWrongPasswordOrAnUnknownAccountIsRefused() throws Exception {
        FragmentHolderActivity holder = open(new LoginFragment());
        LoginFragment login = top(holder);
        type(login, R.id.et_account, "alice");
        // 000000 is not alice's password; it stays in the field for the second attempt.
        type(login, R.id.et_password, "000000");
        click(login, R.id.btn_login);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_account, "nobody");
        click(login, R.id.btn_login);
        waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!holder.isFinishing());
        // Refused logins leave nothing in UserInfoModel.
        assertNull(UserInfoModel.getInstance().getUserInfo());
    }

    @Test
    public void registerRefusesATakenAccountAndAMismatchedRepeat() throws Exception {
        FragmentHolderActivity holder = open(new LoginFragment());
        click(top(holder), R.id.tv_register);
        RegisterFragment register = top(holder);
        type(register, R.id.et_account, "alice");
        type(register, R.id.et_password, "abcdef");
        type(register, R.id.et_re_password, "abcdef");
        click(register, R.id.btn_register);
        // alice already exists, so the server refuses the registration.
        waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_account, "dave");
        // The repeated password differs from the password by its last character.
        type(register, R.id.et_re_password, "abcdeg");
        click(register, R.id.btn_register);
        waitFor(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(register, top(holder));
        // A direct login for dave gets the unknown-account message, so neither attempt created the
        // account.
        assertEquals("账号不存在", api("api", "login", "username", "dave", "password", "abcdef").get("msg").getAsString());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        FragmentHolderActivity holder = open(new LoginFragment());
        click(top(holder), R.id.tv_forget_pswd);
        ResetPasswordFragment reset = top(holder);
        type(reset, R.id.et_account, "alice");
        click(reset, R.id.tv_send_code);
        waitFor(() -> server.lastCode("alice") != null);
        // wrong() gives a six-digit code that differs from the one sent.
        type(reset, R.id.et_verification_code, wrong(server.lastCode("alice")));
        type(reset, R.id.et_new_password, "abc123");
        click(reset, R.id.btn_reset_password);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The old password still logs in, so the refused reset changed nothing.
        assertNotNull(login("alice", "123456"));

        FragmentHolderActivity safe = open(new AccountSecurityFragment());
        AccountSecurityFragment security = top(safe);
        waitFor(() -> "13800138000".equals(text(security, R.id.tv_bind_phone)));
        click(security, R.id.ll_bind_phone);
        BindPhoneFragment change = top(safe);
        // The code sent during the reset flow is reused, made wrong, against the phone change and
        // then the pay-password change.
        type(change, R.id.et_verification_code, wrong(server.lastCode("alice")));
        type(change, R.id.et_bind_phone_2, "13922223333");
        // Clearing the last toast makes the wait see a new toast, not the identical one from the
        // reset attempt.
        ShadowToast.reset();
        click(change, R.id.btn_change_bind_phone);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(security, R.id.ll_pay);
        ModifyPasswordFragment modify = top(safe);
        type(modify, R.id.et_verification_code, wrong(server.lastCode("alice")));
        type(modify, R.id.et_pay_password, "135790");
        ShadowToast.reset();
        click(modify, R.id.btn_confirm);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server still refuses 135790 as alice's pay password, so the refused change stored
        // nothing.
        assertEquals("支付密码错误", exchange("135790"));
        // The bound phone on the server is unchanged.
        assertEquals("13800138000", api("api", "userinfo_safeset", "username", "alice", "token", token()).getAsJsonObject("data").get("mob").getAsString());
    }

    @Test
    public void aStaleTokenOrAuthIsRefused() throws Exception {
        login("alice", "123456");
        // The real login is replaced by a user with the same name and a token the server did not
        // issue.
        UserInfoModel.getInstance().setUserInfo(new Gson().fromJson("{username:alice,token:stale}", UserInfoBean.class));
        // This screen's confirm sends a request carrying that token, which the server refuses with
        // the expired-login toast.
        FragmentHolderActivity holder = open(SimpleFragment.newInstance(1));
        type(top(holder), R.id.et_content, "张三");
        click(top(holder), R.id.btn_confirm);
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        UserInfoModel.getInstance().setUserInfo(null);
        // With a stale saved auth, auto-login fails, yet the splash must still finish and leave
        // the user logged out.
        SplashActivity splash = welcome("alice", "stale");
        waitFor(() -> {
            // Each check advances the looper by 500 ms so the splash's timed steps can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return splash.isFinishing();
        });
        MainActivity main = next(splash);
        main.findViewById(R.id.tab_mine_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab(main, MineFragment.class).getView().findViewById(R.id.tv_un_login).getVisibility());
        assertNull(UserInfoModel.getInstance().getUserInfo());

        // With no server at all the splash still moves on, logged out.
        URLConfig.HTTP_URLS = new String[]{"http://127.0.0.1:1"};
        // Port 1 on localhost has nothing listening, so every request fails to connect.
        URLConfig.HTTP_URL = "http://127.0.0.1:1" + URLConfig.HTTP_API;
        SplashActivity offline = welcome("alice", "stale");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return offline.isFinishing();
        });
    }

    /* ------------------------------------------------------------------ helpers */

    private static MainActivity mine() {
        // setup() creates, starts and resumes the activity; the idle after the tab click commits
        // the tab's fragment transaction.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static SplashActivity welcome(String user, String auth) {
        SPUtils sp = sp();
        // Marking both guide flags as seen, under the key names the app uses, makes the splash
        // skip the guide pages.
        sp.putBoolean("isGudie", true);
        sp.putBoolean("isGudie2", true);
        sp.putString("lastUserName", user);
        sp.putString("lastAuth", auth);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static SPUtils sp() {
        // This is the same preferences file the app reads at start.
        return new SPUtils(RuntimeEnvironment.getApplication(), "BTGame_GeneralSettings");
    }

    /**
     * Scans main's fragments for the first one of the given type; throws an AssertionError when
     * that tab has none.
     */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs the work that click handlers post before the caller asserts.
     */
    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with a ClassCastException if the latest dialog is not an AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For example, a sent code 482913 gives 000000, and a sent code 000000 gives 111111.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Throws a NullPointerException when no user is logged in.
     */
    private static String token() {
        return UserInfoModel.getInstance().getUserInfo().getToken();
    }

    /** Exchanges 30 gold with that pay password, straight at the server; answers its message. */
    private String exchange(String payPassword) throws Exception {
        // The order is always placed as alice, with the current user's token; the answer's msg
        // field reports success or the refusal.
        return api("api", "pay_order", "username", "alice", "token", token(), "paytype", "5", "amount", "30",
                "paypwd", payPassword).get("msg").getAsString();
    }

    /** A form POST to the stand-in, as the app sends one. */
    private static JsonObject api(String... pairs) throws Exception {
        // Pairs alternate name and value, and only values are URL-encoded; for example
        // ("api","login","username","carol") gives api=login&username=carol. An odd count throws
        // out of bounds.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // Posts to the current HTTP_URL, so it follows any repointing done by the test.
        HttpURLConnection c = (HttpURLConnection) new URL(URLConfig.HTTP_URL).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // getInputStream throws on an HTTP error status; otherwise the reply is parsed as one JSON
        // object.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
