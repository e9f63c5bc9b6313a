/*
 * Drives the download flow under Robolectric. A logged-in user starts game downloads from detail
 * screens, and the download tips on the home and game center screens react. Each finished file
 * must match, byte for byte, what the server serves. The download manager then lists, labels and
 * deletes the tasks. The second test pauses a slowed download mid-file, checks that the partial
 * file stops growing, then resumes it and checks that the finished file is whole.
 */
package com.quavizo.btgamesy;

import static com.quavizo.btgamesy.ServiceJobsTest.assertInstalls;
import static com.quavizo.btgamesy.ServiceJobsTest.click;
import static com.quavizo.btgamesy.ServiceJobsTest.dialog;
import static com.quavizo.btgamesy.ServiceJobsTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okserver.download.DownloadService;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.DownloadManagerFragment;
import com.quavizo.btgamesy.ui.fragment.GameCenterFragment;
import com.quavizo.btgamesy.ui.fragment.GameDetailFragment;
import com.quavizo.btgamesy.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Game downloads from the detail page, the download tip and the download manager.
 */
public class DownloadJobsTest extends AppTestBase {

    @Test
    public void aGameDownloadsFromItsDetailAndIsManagedInTheList() throws Exception {
        // Logged in first: without a session the download manager entry opens the login screen, as
        // GameJobsTest shows, and this test needs the manager at the end.
        login("alice", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tip view is taken now, while the home screen is attached, and held across the
        // screens opened next; tip throws if no such fragment is attached.
        View homeTip = tip(main, HomeFragment.class);
        click(main.findViewById(R.id.ll_game_center));
        FragmentHolderActivity center = next(main);
        View centerTip = tip(center, GameCenterFragment.class);

        FragmentHolderActivity detail = detail(main, "1");
        click(detail.findViewById(R.id.fl_download));
        // One tap on download shows the tip on both the home and game center screens underneath,
        // not only on the screen that was tapped.
        assertEquals(View.VISIBLE, homeTip.getVisibility());
        assertEquals(View.VISIBLE, centerTip.getVisibility());
        waitFor(() -> "安装".equals(label(detail)));
        // The path is asked of the download manager by the file's URL, so the check reads the file
        // the download actually wrote.
        File apk = new File(DownloadService.getDownloadManager().getDownloadInfo(server.baseUrl() + "/files/g1.apk").getTargetPath());
        assertArrayEquals(served("g1.apk"), Files.readAllBytes(apk.toPath()));
        assertInstalls(detail, apk);
        // Once the shadow package manager knows this package, the same download button stops
        // offering install and its label reads 打开.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.btgame.lieyan";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        click(detail.findViewById(R.id.fl_download));
        assertEquals("打开", label(detail));

        // Game 11's download fails: the test waits for the failure toast and expects the button to
        // show the error state.
        FragmentHolderActivity unserved = detail(main, "11");
        click(unserved.findViewById(R.id.fl_download));
        waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载错误", label(unserved));

        click(center.findViewById(R.id.iv_download_manager));
        assertTrue(shown(center) instanceof DownloadManagerFragment);
        // Opening the manager hides both tips again.
        assertEquals(View.GONE, homeTip.getVisibility());
        assertEquals(View.GONE, centerTip.getVisibility());
        RecyclerView list = center.findViewById(R.id.recyclerView);
        // Two rows, in the order the downloads started: the finished game, then the failed one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("烈焰苍穹", text(list.getChildAt(0), R.id.name));
        assertEquals("打开", text(list.getChildAt(0), R.id.tv_download));
        assertEquals("下载完成", text(list.getChildAt(0), R.id.netSpeed));
        assertEquals("100.0%", text(list.getChildAt(0), R.id.tvProgress));
        assertEquals("蓝海捕鱼", text(list.getChildAt(1), R.id.name));
        assertEquals("出错", text(list.getChildAt(1), R.id.tv_download));

        // tv_manager puts rows into delete mode, which changes each row's action label.
        click(center.findViewById(R.id.tv_manager));
        assertEquals("删除", text(list.getChildAt(0), R.id.tv_download));
        click(list.getChildAt(0).findViewById(R.id.tv_download));
        click(dialog(R.id.btn_confirm).findViewById(R.id.btn_confirm));
        assertEquals("本地文件删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the file on disk, the row and the task, leaving only the failed
        // download in the manager.
        assertFalse(apk.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, DownloadService.getDownloadManager().getAllTask().size());
    }

    @Test
    public void aPausedDownloadResumesToCompletion() throws Exception {
        login("alice", "123456");
        // Slows the served files so the pause lands part way through; slowFiles(0) below lifts it
        // before resuming.
        server.slowFiles(100);
        FragmentHolderActivity detail = open(GameDetailFragment.newInstance("2"));
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_game_name)).getText().length() > 0);
        click(detail.findViewById(R.id.fl_download));
        // Waits for progress past 0.00% so bytes are on disk before pausing; the part > 0 check
        // below depends on it.
        waitFor(() -> label(detail).startsWith("已下载") && !label(detail).equals("已下载0.00%"));
        click(detail.findViewById(R.id.fl_download));
        assertEquals("暂停中...", label(detail));
        File apk = new File(DownloadService.getDownloadManager().getDownloadInfo(server.baseUrl() + "/files/g2.apk").getTargetPath());
        long part = apk.length();
        // Four hundred milliseconds with no growth show that the paused task has stopped writing.
        Thread.sleep(400);
        assertEquals("paused", part, apk.length());

        server.slowFiles(0);
        click(detail.findViewById(R.id.fl_download));
        waitFor(() -> "安装".equals(label(detail)));
        byte[] whole = served("g2.apk");
        // A part strictly between zero and the whole size proves the pause came mid-file, and the
        // byte match proves the finished file is whole.
        assertTrue(part > 0 && part < whole.length);
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
    }

    /**
     * Opens a game's detail through MainActivity and waits until the name is bound, so taps on
     * download act on a loaded game.
     */
    private FragmentHolderActivity detail(MainActivity main, String gameid) throws Exception {
        main.toGameDetail(gameid);
        FragmentHolderActivity detail = next(main);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_game_name)).getText().length() > 0);
        return detail;
    }

    /**
     * Returns the download tip of the first attached fragment of that type; an AssertionError
     * fails the test when none is attached.
     */
    private static View tip(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.view_download_tip);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The download button's text, which carries both the state words and the percent while
     * loading.
     */
    private static String label(FragmentHolderActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_download)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The file as the stand-in serves it, whole. */
    private byte[] served(String name) throws Exception {
        // The file is fetched apart from the app's downloader into a temporary copy, giving a
        // reference the downloaded bytes must match.
        Path copy = Files.createTempFile(name, null);
        try (InputStream in = new URL(server.baseUrl() + "/files/" + name).openStream()) {
            Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
        }
        return Files.readAllBytes(copy);
    }
}
