package com.quavizo.btgamesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okserver.download.DownloadManager;
import com.quavizo.btgamesy.cache.CacheManager;
import com.quavizo.btgamesy.db.DBHelper;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.DownloadManagerModel;
import com.quavizo.btgamesy.model.MessageModel;
import com.quavizo.btgamesy.model.PersonalCenterModel;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.WechatPayCallbackHelper;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.net.URLConfig;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.igexin.sdk.PushManager;
import com.sun.net.httpserver.HttpServer;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportFragment;
import stubserver.StubServer;

/**
 * Shared harness: the backend stand-in started in-process for each test, the app pointed at it,
 * bounded waits on the main looper, and the app's singletons cleared between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        URLConfig.HTTP_URLS = new String[]{server.baseUrl()};
        URLConfig.HTTP_URL = server.baseUrl() + URLConfig.HTTP_API;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Robolectric keeps static fields between tests of one sandbox: drop each singleton.
        for (Class<?> c : new Class<?>[]{UserInfoModel.class, MessageModel.class, PersonalCenterModel.class,
                DownloadManagerModel.class, WechatPayCallbackHelper.class, CacheManager.class, DBHelper.class,
                DownloadManager.class, PushManager.class, ShareAction.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // ButterKnife's click debouncing is static; the post that re-enables it may be dropped at a test's end.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.call()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.nanoTime() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen shown on top of the activity (Glide adds a fragment of its own, which is skipped). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            top = f instanceof SupportFragment && !f.isHidden() ? f : top;
        }
        return (T) top;
    }

    /** Opens a fragment in a FragmentHolderActivity, as the app's screens do. */
    public static FragmentHolderActivity open(SupportFragment fragment) {
        FragmentHolderActivity.startFragmentInActivity(RuntimeEnvironment.getApplication(), fragment);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    /**
     * Scrolls to the bottom twice while the next page fails, first for want of a server, then
     * refused by one that answers every call with state "no" and a message; each time the footer
     * must let the list ask again. The backend stand-in is back afterwards.
     */
    public void failNextPageTwice(RecyclerView list, Runnable toBottom) throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] body = "{\"state\":\"no\",\"msg\":\"服务器繁忙\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        try {
            for (String url : new String[]{"http://127.0.0.1:1/api", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/api"}) {
                URLConfig.HTTP_URL = url;
                toBottom.run();
                assertEquals(LoadingFooter.State.Loading, RecyclerViewStateUtils.getFooterViewState(list));
                waitFor(() -> RecyclerViewStateUtils.getFooterViewState(list) == LoadingFooter.State.Normal);
            }
        } finally {
            refusing.stop(0);
        }
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        URLConfig.HTTP_URL = server.baseUrl() + URLConfig.HTTP_API;
    }

    /** Logs in through the app's own API and keeps the user as LoginFragment does. */
    public static UserInfoBean login(String username, String password) throws Exception {
        final BaseBean<UserInfoBean>[] answer = new BaseBean[1];
        HttpApiHolder.getInstance().login(null, username, password, new DataCallBack() {
            @Override
            public void onData(String json) {
                answer[0] = new Gson().fromJson(json, new TypeToken<BaseBean<UserInfoBean>>() {}.getType());
            }
        });
        waitFor(() -> answer[0] != null);
        UserInfoModel.getInstance().setUserInfo(answer[0].getData());
        return answer[0].getData();
    }
}
