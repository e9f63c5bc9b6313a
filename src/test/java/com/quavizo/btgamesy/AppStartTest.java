/*
 * Walks the app's start paths under Robolectric with native graphics, so shot() can render each
 * reached screen into a PNG. Each test builds SplashActivity, advances the main looper by time so
 * that timed steps fire, and follows each started activity with next(). The home hot-game list
 * having more than two rows marks the home data as loaded. The last test instead lists a dead base
 * URL ahead of the live one and waits until the splash settles on the live one.
 */
package com.quavizo.btgamesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavizo.btgamesy.net.URLConfig;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.activity.GuideActivity;
import com.quavizo.btgamesy.ui.activity.SplashActivity;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The app's start as its users start it, and the host's part of the README's start command: the
 * launcher activity under Robolectric, the app's own code navigating, a PNG of each screen it
 * reaches written to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void firstRunGoesThroughTheGuideToTheHomeLists() throws Exception {
        // No guide flags are stored, so this is a first run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The guide pages slide by themselves every 5 s; the last one holds the start button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        shot(splash, "1-guide-pages");
        // btn_start sits on the last guide page, which is reached after the 16 s of sliding.
        splash.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GuideActivity guide = next(splash);
        shot(guide, "2-guide");
        guide.findViewById(R.id.btn_start).performClick();
        MainActivity main = next(guide);
        waitFor(() -> homeRows(main) > 2);
        shot(main, "3-main-home");
        // The guide's extra opens the BT strategy page over the main screen.
        FragmentHolderActivity strategy = next(main);
        shot(strategy, "4-strategy");
    }

    @Test
    public void laterRunShowsTheWelcomeImageAndOpensMainOnce() throws Exception {
        // Both guide flags set means the splash skips the guide.
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication(), "BTGame_GeneralSettings");
        sp.putBoolean("isGudie", true);
        sp.putBoolean("isGudie2", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.img_welcome).getVisibility() == View.VISIBLE);
        shot(splash, "5-welcome");
        // Four seconds of looper time carry the splash past its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        MainActivity main = next(splash);
        // getNextStartedActivity removes each intent it returns and next() already took one, so
        // any further intent means a second start.
        assertNull("MainActivity opened twice", shadowOf(splash).getNextStartedActivity());
        waitFor(() -> homeRows(main) > 2);
        shot(main, "6-main-home");
    }

    @Test
    public void theSplashSkipsABaseUrlThatDoesNotAnswer() throws Exception {
        // A server started and then stopped yields a base URL where nothing answers.
        StubServer gone = StubServer.start(0);
        gone.stop();
        URLConfig.HTTP_URLS = new String[]{gone.baseUrl(), server.baseUrl()};
        URLConfig.HTTP_URL = gone.baseUrl() + URLConfig.HTTP_API;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash must end up using the live server's base plus the API path.
        waitFor(() -> (server.baseUrl() + URLConfig.HTTP_API).equals(URLConfig.HTTP_URL));
    }

    private static int homeRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_hot_game);
        // Returns 0 until the list exists and has an adapter.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Draws the activity's window into target/screens/NAME.png and prints where it went. */
    static void shot(Activity activity, String name) throws Exception {
        // Idling first lets pending layout and drawing finish before capture.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file.getAbsolutePath());
        assertEquals(decor.getWidth(), bitmap.getWidth());
    }
}
