/*
 * Calls HttpApiHolder.getAppVersion against the running server and checks both outcomes the
 * DataCallBack can see: a version answer parsed into BaseBean<VersionBean> and delivered on the
 * main looper, or, once the server is stopped, onError with no onData.
 */
package com.quavizo.btgamesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.bean.VersionBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.net.URLConfig;

import org.junit.Test;

/** The joined path: HttpApiHolder → OkGoHelper → the backend stand-in, answered on the main thread. */
public class NetworkPathTest extends AppTestBase {

    @Test
    public void appVersionComesFromTheBackendOnTheMainThread() throws Exception {
        // Slot 0 takes the parsed bean and slot 1 the looper onData ran on; an array lets the
        // anonymous callback store values that the test reads afterwards.
        final Object[] got = new Object[2];
        HttpApiHolder.getInstance().getAppVersion(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                got[0] = new Gson().fromJson(json, new TypeToken<BaseBean<VersionBean>>() {}.getType());
                // Recorded inside onData so the thread of delivery can be compared with the main
                // looper once the callback has fired.
                got[1] = Looper.myLooper();
            }
        });
        waitFor(() -> got[0] != null);
        BaseBean<VersionBean> bean = (BaseBean<VersionBean>) got[0];
        // A vercode of 1 is what the server's default version data holds; the update test raises
        // it to 2 to make an update appear.
        assertEquals(1, bean.getData().getVercode());
        assertNotNull(bean.getData().getAppdir());
        assertSame(Looper.getMainLooper(), got[1]);
    }

    @Test
    public void noServerListeningGivesOnError() throws Exception {
        // With nothing listening, the request cannot connect, so onError is the only callback
        // expected.
        server.stop();
        final Throwable[] error = new Throwable[1];
        final String[] data = new String[1];
        HttpApiHolder.getInstance().getAppVersion(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                data[0] = json;
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }
        });
        waitFor(() -> error[0] != null);
        // Waiting only for the error would pass even if onData had also fired, so this checks that
        // no data arrived.
        assertNull(data[0]);
    }
}
