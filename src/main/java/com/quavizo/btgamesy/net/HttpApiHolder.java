/*
 * Turns each call into a parameter map and posts it through OkGoHelper, one public method per
 * server action. Every public method builds a fresh TreeMap whose "api" entry names the action,
 * adds its own fields, and passes the map down the private sendRequest overloads. Those fill in
 * the loading defaults and end in OkGoHelper.httpPost. The only shared state is the lazily created
 * singleton; no method keeps a map or callback after it returns. The returned Subscription is
 * attached to the calling fragment when one is given, and the DataCallBack goes through unchanged.
 */
package com.quavizo.btgamesy.net;

import android.text.TextUtils;

import com.quavizo.btgamesy.AppApplication;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.utils.utilcode.DeviceUtils;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;

import java.util.Map;
import java.util.TreeMap;

import rx.Subscription;

/**
 * @description: 网络请求接口
 **/
public class HttpApiHolder {

    /**
     * Volatile so that a thread seeing a non-null reference outside the lock also sees a fully
     * constructed object; it is written only once, inside getInstance.
     */
    private static volatile HttpApiHolder mInstance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private HttpApiHolder() {

    }

    /**
     * Double-checked lazy creation: once the instance exists, callers return without taking the
     * lock.
     */
    public static HttpApiHolder getInstance() {
        if (mInstance == null) {
            synchronized (HttpApiHolder.class) {
                // The second check is needed because two threads can both pass the outer check;
                // the one that enters the lock second finds the instance already set and does not
                // replace it.
                if (mInstance == null) {
                    mInstance = new HttpApiHolder();
                }
            }
        }
        return mInstance;
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     * @param callBack
     */
    public void login(BaseFragment fragment, String username, String password, DataCallBack callBack) {
        // A TreeMap iterates in ascending key order, so these entries come out as api, client_id,
        // device_id, password, username whatever order they are put in.
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "login");
        paraMap.put("username", username);
        paraMap.put("password", password);
        // Read from the "BTGame_GeneralSettings" preferences on every call and put without an
        // emptiness check, unlike the optional fields elsewhere; TreeMap accepts a null value here
        // because the key is non-null.
        String client_id = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings").getString("client_id");
        paraMap.put("client_id", client_id);
        paraMap.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));
        // Two-argument overload, so the loading indicator is shown with empty tip text.
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 通过 auth 登录
     *
     * @param username
     * @param auth
     * @param callBack
     */
    public void loginByAuth(BaseFragment fragment, String username, String auth, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        // Differs from login only in the api value and in sending "auth" instead of "password";
        // client_id and device_id are attached the same way.
        paraMap.put("api", "login_by_auth");
        paraMap.put("username", username);
        paraMap.put("auth", auth);
        String client_id = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings").getString("client_id");
        paraMap.put("client_id", client_id);
        paraMap.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 注册
     *
     * @param username    用户账号
     * @param password    用户密码
     * @param repassword  重复输入密码
     * @param mob         手机号码
     * @param callBack
     */
    public void register(BaseFragment fragment, String username, String password, String repassword, String mob, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "register");
        paraMap.put("username", username);
        paraMap.put("password", password);
        paraMap.put("repassword", repassword);
        // TextUtils.isEmpty is true for both null and "", so either leaves the mob key out instead
        // of sending an empty value; a string of spaces is not empty and is sent.
        if (!TextUtils.isEmpty(mob)) {
            paraMap.put("mob", mob);
        }
        // The same client_id and device_id pair that login and loginByAuth attach.
        String client_id = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings").getString("client_id");
        paraMap.put("client_id", client_id);
        paraMap.put("device_id", DeviceUtils.getsID(AppApplication.getContext()));
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 获取用户数据
     *
     * @param username
     * @param token
     * @param callBack
     */
    public void getUserinfo(BaseFragment fragment, String username, String token, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "get_user_info");
        paraMap.put("username", username);
        paraMap.put("token", token);
        // Passing false skips the loading indicator for this request; the other calls in this
        // class that pass false do so in the same way.
        sendRequest(fragment, paraMap, false, callBack);
    }

    /**
     * 修改密码
     *
     * @param username
     * @param token
     * @param oldPassword
     * @param newPassword
     * @param callBack
     */
    public void modifyPassword(BaseFragment fragment, String username, String token, String oldPassword, String newPassword, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "modify_pwd");
        paraMap.put("username", username);
        paraMap.put("token", token);
        paraMap.put("oldpwd", oldPassword);
        paraMap.put("newpwd", newPassword);
        // newPassword fills both newpwd and renewpwd, so the server always receives matching
        // values; any check that the user typed the new password twice the same way must happen
        // before this call.
        paraMap.put("renewpwd", newPassword);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 获取验证码
     *
     * @param username
     * @param callBack
     */
    public void getVerificationCodeByName(BaseFragment fragment, String username, DataCallBack callBack) {
        // Sends only the username, with no token.
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "get_code_by_name");
        paraMap.put("username", username);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 重置用户密码
     *
     * @param username
     * @param code
     * @param newpwd
     * @param callBack
     */
    public void resetPassword(BaseFragment fragment, String username, String code, String newpwd, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        // The server action is picked by this "api" string, which here is get_pwd rather than
        // anything matching the method name.
        paraMap.put("api", "get_pwd");
        paraMap.put("username", username);
        paraMap.put("code", code);
        paraMap.put("newpwd", newpwd);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 重置支付密码
     *
     * @param username
     * @param token
     * @param code
     * @param newpwd
     * @param callBack
     */
    public void resetPayPassword(BaseFragment fragment, String username, String token, String code, String newpwd, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        // Unlike resetPassword, this also sends the session token along with the code.
        paraMap.put("api", "edit_paypwd");
        paraMap.put("username", username);
        paraMap.put("token", token);
        paraMap.put("code", code);
        paraMap.put("newpwd", newpwd);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 获取游戏列表
     *
     * @param order     排序方式，可传空
     * @param gamename  游戏名称，可传空
     * @param word      可传空
     * @param genre_id  游戏分类ID，可传空
     * @param page      页数
     * @param pagecount 每页显示数量
     * @param callBack
     */
    public void getGameList(BaseFragment fragment, String order, String gamename, String word, String genre_id, String page, String pagecount, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "gamelist");
        // Each of the four filters is left out when null or empty, so passing "" means no filter
        // rather than filtering on an empty string.
        if (!TextUtils.isEmpty(order)) {
            paraMap.put("order", order);
        }
        if (!TextUtils.isEmpty(gamename)) {
            paraMap.put("gamename", gamename);
        }
        if (!TextUtils.isEmpty(word)) {
            paraMap.put("word", word);
        }
        if (!TextUtils.isEmpty(genre_id)) {
            paraMap.put("genre_id", genre_id);
        }
        // page and pagecount have no emptiness guard and are always put, even when null or empty.
        paraMap.put("page", page);
        paraMap.put("pagecount", pagecount);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 获取游戏分类列表
     *
     * @param callBack
     */
    public void getGameGenreList(BaseFragment fragment, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "genre_list");
        sendRequest(fragment, paraMap, false, callBack);
    }

    /**
     * 游戏详情
     *
     * @param gameid
     * @param serverlist
     * @param newslist
     * @param cardlist
     * @param callBack
     */
    public void getGameInfo(BaseFragment fragment, String gameid, String serverlist, String newslist, String cardlist, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "gameinfo");
        // gameid is always sent; the three list flags below are added only when non-empty.
        paraMap.put("gameid", gameid);
        if (!TextUtils.isEmpty(serverlist)) {
            paraMap.put("serverlist", serverlist);
        }
        if (!TextUtils.isEmpty(newslist)) {
            paraMap.put("newslist", newslist);
        }
        if (!TextUtils.isEmpty(cardlist)) {
            paraMap.put("cardlist", cardlist);
        }
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 开服列表
     *
     * @param dt
     * @param page
     * @param pagecount
     * @param callBack
     */
    public void getServerInfo(BaseFragment fragment, String dt, int page, int pagecount, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "serverlist");
        paraMap.put("dt", dt);
        // The ints are converted with String.valueOf, e.g. page 2 and pagecount 20 become "2" and
        // "20"; negative values pass through unchanged, so -1 becomes "-1".
        paraMap.put("page", String.valueOf(page));
        paraMap.put("pagecount", String.valueOf(pagecount));
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 根据CARD id获取CARD详情
     *
     * @param username
     * @param token
     * @param cardid
     * @param callBack
     */
    public void getCardInfo(BaseFragment fragment, String username, String token, String cardid, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "getcard");
        paraMap.put("username", username);
        paraMap.put("token", token);
        paraMap.put("cardid", cardid);

        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 联系我们
     *
     * @param callBack
     */
    public void contactUs(BaseFragment fragment, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "contact_us");
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 查询版本
     */
    public void getAppVersion(BaseFragment fragment, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "getAppVersion");
        // appid is the fixed string "2" on every call; callers cannot change it, and changing it
        // here changes the request for all callers.
        paraMap.put("appid", "2");
        sendRequest(fragment, paraMap, false, callBack);
    }

    /**
     * 获取邀请数据
     *
     * @param callBack
     */
    public void getInviteData(BaseFragment fragment, String username, String token, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "invite_data");
        paraMap.put("username", username);
        paraMap.put("token", token);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 我的卡券
     *
     * @param username
     * @param token
     * @param callBack
     */
    public void getUserCard(BaseFragment fragment, String username, String token, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "user_card");
        paraMap.put("username", username);
        paraMap.put("token", token);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 搜索词列表
     *
     * @param callBack
     */
    public void getSearchList(BaseFragment fragment, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "searchwd_list");
        // No loading indicator, as with the activity list and activity detail requests below.
        sendRequest(fragment, paraMap, false, callBack);
    }

    /**
     * 获取活动列表
     *
     * @param page
     * @param pagecount
     * @param callBack
     */
    public void getActivitiesList(BaseFragment fragment, int page, int pagecount, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "huodong_list");
        // Converted the same way as in getServerInfo, so an int page of 1 is sent as "1".
        paraMap.put("page", String.valueOf(page));
        paraMap.put("pagecount", String.valueOf(pagecount));
        sendRequest(fragment, paraMap, false, callBack);
    }

    /**
     * 获取活动详情
     *
     * @param id
     * @param callBack
     */
    public void getActivityContent(BaseFragment fragment, String id, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "huodong_info");
        paraMap.put("id", id);
        sendRequest(fragment, paraMap, false, callBack);
    }

    /**
     * 获取申请奖励的游戏列表
     *
     * @param username
     * @param token
     * @param callBack
     */
    public void getGameRewardList(BaseFragment fragment, String username, String token, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "jianglishenqing_gamelist");
        paraMap.put("username", username);
        paraMap.put("token", token);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 申请奖励的提交数据
     *
     * @param username      用户名
     * @param token         用户token
     * @param gameid        游戏id
     * @param day
     * @param total
     * @param youxiqufu     游戏区服
     * @param jueseming     角色昵称
     * @param jueseid       角色id，可传空
     * @param callBack
     */
    public void applyGameReward(BaseFragment fragment, String username, String token, String gameid, String day, String total, String youxiqufu, String jueseming, String jueseid, DataCallBack
            callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "jianglishenqing_tijiao");
        paraMap.put("username", username);
        paraMap.put("token", token);
        paraMap.put("gameid", gameid);
        paraMap.put("day", day);
        paraMap.put("total", total);
        paraMap.put("youxiqufu", youxiqufu);
        paraMap.put("jueseming", jueseming);
        // jueseid is the only optional field here; day, total, youxiqufu and jueseming are put
        // even when null or empty.
        if (!TextUtils.isEmpty(jueseid)) {
            paraMap.put("jueseid", jueseid);
        }
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 充值
     *
     * @param username  用户名
     * @param token
     * @param paytype   充值方式，为空时不发送请求
     * @param amount    金额
     * @param paypwd    支付密码，仅 paytype 为 5 时提交
     * @param callBack
     */
    public void payOrder(BaseFragment fragment, String username, String token, String paytype, String amount, String paypwd, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "pay_order");
        paraMap.put("username", username);
        paraMap.put("token", token);
        // paytype gates the whole request; amount is put alongside it with no check of its own, so
        // a null amount is sent as null.
        if (!TextUtils.isEmpty(paytype)) {
            paraMap.put("paytype", paytype);
            paraMap.put("amount", amount);
        } else {
            // With a null or empty paytype the method returns before sendRequest: no loading
            // indicator, no request, and the callBack is never invoked, so a caller waiting on
            // onData or onError gets nothing.
            return;
        }
        // paypwd is added only when paytype equals "5" exactly; this is string equality, so "05"
        // or " 5" do not match, and for any other type the paypwd argument is dropped.
        if ("5".equals(paytype)) {
            paraMap.put("paypwd", paypwd);
        }
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 申请奖励详情列表
     *
     * @param username
     * @param token
     * @param id        可传空
     * @param callBack
     */
    public void getGameRewardDetail(BaseFragment fragment, String username, String token, String id, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "jianglishenqing_list");
        paraMap.put("username", username);
        paraMap.put("token", token);
        // Without an id the key is omitted entirely and not sent empty.
        if (!TextUtils.isEmpty(id)) {
            paraMap.put("id", id);
        }
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 常见问题
     *
     * @param callBack
     */
    public void getFQAList(BaseFragment fragment, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "kefu_changjianwenti");
        // Only the "api" entry is sent; the loading indicator is shown.
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 获取客服信息
     *
     * @param callBack
     */
    public void getKefuInfo(BaseFragment fragment, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "kefu_info");
        // Same shape as getFQAList: no parameters beyond "api", loading indicator shown.
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 意见反馈
     *
     * @param username
     * @param token
     * @param content
     * @param callBack
     */
    public void feedback(BaseFragment fragment, String username, String token, String content, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "kefu_fankui");
        paraMap.put("username", username);
        paraMap.put("token", token);
        // content is sent as given, with no emptiness check, so an empty feedback string still
        // makes a request.
        paraMap.put("content", content);
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 修改绑定手机号码
     *
     * @param username
     * @param token
     * @param code
     * @param newmob
     * @param callBack
     */
    public void changeBindPhone(BaseFragment fragment, String username, String token, String code, String newmob, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "edit_mob_by_code");
        paraMap.put("username", username);
        paraMap.put("token", token);
        paraMap.put("code", code);
        paraMap.put("newmob", newmob);
        // Sends the code and newmob together in one request; neither has an emptiness check.
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 安全设置
     *
     * @param username
     * @param token
     * @param callBack
     */
    public void saveSet(BaseFragment fragment, String username, String token, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "userinfo_safeset");
        paraMap.put("username", username);
        paraMap.put("token", token);
        // Sends only the username and token, with "api" set to userinfo_safeset.
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 完善个人信息
     *
     * @param username 用户名
     * @param token
     * @param paraMap  附加参数，可为空
     * @param callBack
     */
    public void getUserInfoAdd(BaseFragment fragment, String username, String token, Map<String, String> paraMap, DataCallBack callBack) {
        // Only a null map is replaced by a new TreeMap; a caller's non-null map is used and
        // changed in place, so after the call it also holds api, username and token, and its key
        // order is whatever that map type gives.
        if (paraMap == null) {
            paraMap = new TreeMap<>();
        }
        // These puts overwrite any entries the caller placed under the same keys, e.g. a caller's
        // "api" value is replaced by "userinfo_add".
        paraMap.put("api", "userinfo_add");
        paraMap.put("username", username);
        paraMap.put("token", token);

        sendRequest(fragment, paraMap, callBack);
    }


    /**
     * 订单记录
     *
     * @param username
     * @param token
     * @param type
     * @param page      页码
     * @param pagecount 每页显示数量
     * @param callBack
     */
    public void orderRecord(BaseFragment fragment, String username, String token, String type, int page, int pagecount, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "order_record");
        paraMap.put("username", username);
        paraMap.put("token", token);
        // type has no emptiness guard and is always sent, even when null.
        paraMap.put("type", type);
        paraMap.put("page", String.valueOf(page));
        paraMap.put("pagecount", String.valueOf(pagecount));
        sendRequest(fragment, paraMap, callBack);
    }

    /**
     * 闪屏页
     *
     * @param callBack
     */
    public void getSplash(BaseFragment fragment, DataCallBack callBack) {
        Map<String, String> paraMap = new TreeMap<>();
        paraMap.put("api", "shanping");
        // Only the "api" entry is sent; loading indicator shown.
        sendRequest(fragment, paraMap, callBack);
    }


    /**
     * 发送请求
     *
     * @param paraMap
     * @param callBack
     */
    private void sendRequest(BaseFragment fragment, Map<String, String> paraMap, DataCallBack callBack) {
        // Default path used by most public methods: loading indicator on, empty tip text.
        sendRequest(fragment, paraMap, true, callBack);
    }

    /**
     * 发送请求
     *
     * @param paraMap
     * @param loadTips
     * @param callBack
     */
    private void sendRequest(BaseFragment fragment, Map<String, String> paraMap, String loadTips, DataCallBack callBack) {
        // Keeps the loading indicator on and sets its tip text to loadTips.
        sendRequest(fragment, paraMap, true, loadTips, callBack);
    }

    /**
     * 发送请求
     *
     * @param paraMap
     * @param isShowLoading 是否显示Loading
     * @param callBack
     */
    private void sendRequest(BaseFragment fragment, Map<String, String> paraMap, boolean isShowLoading, DataCallBack callBack) {
        // Supplies "" as tip text, so callers passing false here get no indicator and no text.
        sendRequest(fragment, paraMap, isShowLoading, "", callBack);
    }

    /**
     * 发送请求
     *
     * @param paraMap
     * @param isShowLoading 是否显示Loading
     * @param loadTips      Loading文字
     * @param callBack
     */
    private void sendRequest(BaseFragment fragment, Map<String, String> paraMap, boolean isShowLoading, String loadTips, DataCallBack callBack) {
        // Every request ends here: the fragment, map, loading flag, tip text and callback go to
        // OkGoHelper.httpPost as they are, with the callback not wrapped.
        Subscription subscription = OkGoHelper.getInstance().httpPost(fragment, paraMap, isShowLoading, loadTips, callBack);
        // The Subscription is handed to the fragment only when one is given; with a null fragment,
        // httpPost is still called but its subscription is not recorded here.
        if (fragment != null) {
            fragment.addSubscrebe(subscription);
        }
    }

}
