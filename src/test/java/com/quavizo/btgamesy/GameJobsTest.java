/*
 * Exercises the game browsing screens under Robolectric against the local server: home lists with
 * their cache and paging, the game center, tag list, search, detail, server openings, activities
 * and strategy page, each reached from the screen that opens it, then the filter, empty-day and
 * error rules. Lists are read by forcing a RecyclerView layout tall enough to create every row,
 * then collecting the text of one view id per row. bottom and drag force short layouts to scroll
 * to the end or pull from the top, and each paging gesture first runs inside failNextPageTwice.
 * restartWithServersExcept rewrites the server's data and restarts it for the server-list rules.
 */
package com.quavizo.btgamesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavizo.btgamesy.net.URLConfig;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.ActivitiesCenterFragment;
import com.quavizo.btgamesy.ui.fragment.ActivityInfoFragment;
import com.quavizo.btgamesy.ui.fragment.DownloadManagerFragment;
import com.quavizo.btgamesy.ui.fragment.GameActivitiesFragment;
import com.quavizo.btgamesy.ui.fragment.GameCenterFragment;
import com.quavizo.btgamesy.ui.fragment.GameDetailFragment;
import com.quavizo.btgamesy.ui.fragment.GameGiftFragment;
import com.quavizo.btgamesy.ui.fragment.GameTagListFragment;
import com.quavizo.btgamesy.ui.fragment.InviteFriendsFragment;
import com.quavizo.btgamesy.ui.fragment.LoginFragment;
import com.quavizo.btgamesy.ui.fragment.PictureFragment;
import com.quavizo.btgamesy.ui.fragment.SearchFragment;
import com.quavizo.btgamesy.ui.fragment.ServerInfoFragment;
import com.quavizo.btgamesy.ui.fragment.StrategyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The game lists, game center, tag list, search, game detail, server list, activities and
 * strategy page, each from the screen that opens it, then the rules they rest on.
 */
public class GameJobsTest extends AppTestBase {

    /**
     * Marks a popup's choice chip: find takes the row's first child instead of looking up an id,
     * and 0 is never a generated resource id.
     */
    private static final int CHOICE = 0;

    @Test
    public void homeListsComeFromCacheThenServerAndPageToTheBottom() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.recycler_new_game), hot = main.findViewById(R.id.recycler_hot_game);
        // First pages hold 10 hot games and 6 new ones; later steps count from these.
        waitFor(() -> texts(hot, R.id.tv_game_name).size() == 10 && texts(news, R.id.tv_game_name).size() == 6);
        assertEquals(Arrays.asList("剑影江湖", "必玩游戏推荐合集", "烈焰苍穹", "魔域迷城", "热血篮球", "星河战纪"), texts(news, R.id.tv_game_name));
        assertEquals(Arrays.asList("烈焰苍穹", "剑影江湖", "九州幻想"), texts(hot, R.id.tv_game_name).subList(0, 3));
        // A later start with no server shows the cached lists.
        URLConfig.HTTP_URL = "http://127.0.0.1:1/api";
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(6, texts(offline.findViewById(R.id.recycler_new_game), R.id.tv_game_name).size());
        assertEquals(10, texts(offline.findViewById(R.id.recycler_hot_game), R.id.tv_game_name).size());
        // HTTP_URL is a static field, so it is put back before the paging steps, which need the
        // server again.
        URLConfig.HTTP_URL = server.baseUrl() + URLConfig.HTTP_API;

        View scroll = main.findViewById(R.id.id_overscrollview);
        // Lets delayed main-thread work run before the scroll gestures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Going from the top to far below the end is what asks for the next page; the gesture runs
        // once inside failNextPageTwice and then once more to load it, 10 rows growing to 14.
        failNextPageTwice(hot, () -> {
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, 100000);
        });
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        waitFor(() -> texts(hot, R.id.tv_game_name).size() == 14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Another trip to the bottom, with 14 rows loaded, shows the home footer instead of adding
        // rows.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        waitFor(() -> main.findViewById(R.id.fl_home_bottom).getVisibility() == View.VISIBLE);
        // Pull down, from the top, reloads the first page.
        scroll.scrollTo(0, 0);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // setRefreshing does not call the refresh listener, so the listener is pulled from
        // SwipeRefreshLayout's private mListener field and called as a finger pull would call it.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Refresh drops back to the first 10 hot games and hides the footer again.
        waitFor(() -> !swipe.isRefreshing() && texts(hot, R.id.tv_game_name).size() == 10);
        assertEquals(View.GONE, main.findViewById(R.id.fl_home_bottom).getVisibility());
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = main.findViewById(R.id.recycler_new_game);
        waitFor(() -> texts(news, R.id.tv_game_name).size() == 6);
        texts(main.findViewById(R.id.recycler_hot_game), R.id.tv_game_name);
        // Each entry pairs a tappable id with the fragment its new screen shows; the download
        // manager entry gives LoginFragment here because login happens only later in the test.
        Object[][] entries = {{R.id.ll_game_center, GameCenterFragment.class}, {R.id.ll_activities_center, ActivitiesCenterFragment.class},
                {R.id.iv_ad, ActivitiesCenterFragment.class}, {R.id.ll_invite_friends, InviteFriendsFragment.class},
                {R.id.ll_btgame, StrategyFragment.class}, {R.id.iv_banner, StrategyFragment.class},
                {R.id.ll_search, SearchFragment.class}, {R.id.iv_download_manager, LoginFragment.class}};
        for (Object[] entry : entries) {
            main.findViewById((int) entry[0]).performClick();
            assertEquals(entry[1], opened(main).getClass());
        }
        // The new and hot entries, and the hot list's more link, open the game center with the
        // matching tab checked.
        int[][] tabs = {{R.id.fl_new_game, R.id.tab_new}, {R.id.fl_hot_game, R.id.tab_hot}, {R.id.layout_hot_game_more, R.id.tab_hot}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            assertTrue(((CompoundButton) opened(main).getView().findViewById(tab[1])).isChecked());
        }
        login("alice", "123456");
        // After login the same entry opens the download manager itself.
        main.findViewById(R.id.iv_download_manager).performClick();
        assertEquals(DownloadManagerFragment.class, opened(main).getClass());
        // The collection row in the new-games list opens a tag list, while an ordinary game row
        // opens its detail.
        row(news, R.id.tv_game_name, "必玩游戏推荐合集").performClick();
        assertEquals(GameTagListFragment.class, opened(main).getClass());
        row(news, R.id.tv_game_name, "魔域迷城").performClick();
        Fragment detail = opened(main);
        waitFor(() -> "魔域迷城".equals(text(detail, R.id.tv_game_name)));
    }

    @Test
    public void gameCenterTabsRefreshAndOpenADetail() throws Exception {
        // HOT_GAME opens the center on the hot tab; its first page has 12 games.
        FragmentHolderActivity a = open(GameCenterFragment.newInstance(GameCenterFragment.HOT_GAME));
        Fragment center = top(a);
        RecyclerView list = (RecyclerView) view(center, R.id.lRecyclerView);
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 12);
        assertEquals(Arrays.asList("烈焰苍穹", "剑影江湖", "九州幻想"), texts(list, R.id.tv_game_name).subList(0, 3));
        view(center, R.id.tab_new).performClick();
        waitFor(() -> texts(list, R.id.tv_game_name).subList(0, 3).equals(Arrays.asList("剑影江湖", "烈焰苍穹", "魔域迷城")));
        // The failed paging attempts leave the list at 12; the next trip to the bottom adds the
        // last 2.
        failNextPageTwice(list, () -> bottom(list));
        bottom(list);
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 14);
        // Pulling down from the top reloads the first page, so 14 rows fall back to 12.
        drag(list);
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 12);
        row(list, R.id.tv_game_name, "热血篮球").performClick();
        Fragment detail = top(a);
        waitFor(() -> "热血篮球".equals(text(detail, R.id.tv_game_name)));
    }

    @Test
    public void tagListShowsGenre48AndOpensADetail() throws Exception {
        FragmentHolderActivity a = open(new GameTagListFragment());
        Fragment tags = top(a);
        RecyclerView list = (RecyclerView) view(tags, R.id.lRecyclerView);
        // All six tag games fit in one page, so paging to the bottom only brings the
        // no-more-records toast.
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 6);
        assertEquals(Arrays.asList("剑影江湖", "烈焰苍穹", "热血篮球", "星河战纪", "三国群英令", "天空之岛"), texts(list, R.id.tv_game_name));
        failNextPageTwice(list, () -> bottom(list));
        bottom(list);
        waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        row(list, R.id.tv_game_name, "天空之岛").performClick();
        Fragment detail = top(a);
        waitFor(() -> "天空之岛".equals(text(detail, R.id.tv_game_name)));
    }

    @Test
    public void searchRecommendsAndFindsGamesByName() throws Exception {
        FragmentHolderActivity a = open(new SearchFragment());
        Fragment search = top(a);
        RecyclerView recommended = (RecyclerView) view(search, R.id.RecyclerView), results = (RecyclerView) view(search, R.id.lRecyclerView);
        // Five recommended names; the first is drawn in 0xFFFF5151, checked here only for that
        // row.
        waitFor(() -> texts(recommended, R.id.tv_text).size() == 5);
        assertEquals(Arrays.asList("剑影江湖", "烈焰苍穹", "三国群英令", "星河战纪", "神兽传说"), texts(recommended, R.id.tv_text));
        assertEquals(0xFFFF5151, ((TextView) row(recommended, R.id.tv_text, "剑影江湖").findViewById(R.id.tv_text)).getCurrentTextColor());
        // A recommended name opens the game's detail; back returns to the search screen for the
        // typed searches.
        row(recommended, R.id.tv_text, "三国群英令").performClick();
        Fragment detail = top(a);
        waitFor(() -> "三国群英令".equals(text(detail, R.id.tv_game_name)));
        view(detail, R.id.tv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText field = (EditText) view(search, R.id.et_search);
        field.setText("江湖");
        // No submit is sent here: typing alone searches once main-thread time moves on, and idling
        // 600 ms lets that delayed search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> results.getVisibility() == View.VISIBLE && texts(results, R.id.tv_game_name).equals(Arrays.asList("剑影江湖")));
        // Results replace the recommended block while a search is shown.
        assertEquals(View.GONE, view(search, R.id.ll_recommended).getVisibility());
        field.setText("之");
        // The keyboard's send action searches the same as the search button below.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> texts(results, R.id.tv_game_name).equals(Arrays.asList("天空之岛")));
        field.setText("城");
        view(search, R.id.tv_search).performClick();
        waitFor(() -> texts(results, R.id.tv_game_name).equals(Arrays.asList("魔域迷城")));
        field.setText("战");
        view(search, R.id.tv_search).performClick();
        waitFor(() -> texts(results, R.id.tv_game_name).equals(Arrays.asList("星河战纪", "萌宠大作战")));
        // The two matches fill the only page, so paging ends with the no-more-records toast.
        failNextPageTwice(results, () -> bottom(results));
        bottom(results);
        waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        field.setText("无此游戏");
        view(search, R.id.tv_search).performClick();
        waitFor(() -> "没有搜索到您想要的游戏".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the field brings the recommended block back at once, with no wait.
        field.setText("");
        assertEquals(View.VISIBLE, view(search, R.id.ll_recommended).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void gameDetailShowsTheGameAndOpensItsScreens() throws Exception {
        FragmentHolderActivity a = open(GameDetailFragment.newInstance("1"));
        Fragment detail = top(a);
        waitFor(() -> "烈焰苍穹".equals(text(detail, R.id.tv_game_name)));
        // The BT panel opens first: its servers, activity notice and the HTML loaded into its
        // WebView are checked before switching to the introduction.
        assertEquals(Arrays.asList("角色扮演", "356M", "1:100"), Arrays.asList(text(detail, R.id.tv_game_type),
                text(detail, R.id.tv_game_size), text(detail, R.id.tv_game_rate)));
        assertEquals(Arrays.asList("双线3服", "双线2服"), texts((RecyclerView) view(detail, R.id.recyclerView_server), R.id.tv_server));
        assertEquals(View.VISIBLE, view(detail, R.id.fl_activity).getVisibility());
        assertTrue(text(detail, R.id.tv_activity_content).contains("充值返利最高30%"));
        assertTrue(html(view(detail, R.id.webView)).contains("上线送VIP10"));
        // tv_game_info swaps the BT panel for the introduction panel.
        view(detail, R.id.tv_game_info).performClick();
        assertEquals(View.VISIBLE, view(detail, R.id.fl_introduce).getVisibility());
        assertEquals(View.GONE, view(detail, R.id.fl_bt).getVisibility());
        assertTrue(text(detail, R.id.tv_des).contains("千人同屏攻城"));

        // Tapping the second screenshot opens the picture viewer on page 1 of 3; idling lets the
        // fragment transaction finish first.
        view(detail, R.id.iv_des_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PictureFragment.class, top(a).getClass());
        ViewPager pager = (ViewPager) view(top(a), R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // Paging to 2 and then to 0 moves the pager both ways and leaves it on the first picture.
        pager.setCurrentItem(2);
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // Tapping a picture closes the viewer and leaves the same detail fragment on top.
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail, top(a));

        view(detail, R.id.tv_game_activity).performClick();
        RecyclerView news = (RecyclerView) view(detail, R.id.recyclerView_activity);
        assertEquals(Arrays.asList("烈焰苍穹开服七天乐", "烈焰苍穹攻城战"), texts(news, R.id.tv_title));
        // An activity row opens its info page; that page's game link returns to this same detail
        // rather than stacking a second copy.
        row(news, R.id.tv_title, "烈焰苍穹攻城战").performClick();
        Fragment info = top(a);
        waitFor(() -> "烈焰苍穹攻城战".equals(text(info, R.id.tv_title)));
        view(info, R.id.tv_game_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail, top(a));

        // tv_attend opens the game's activity page with its title, time, game name, reward button
        // and HTML body.
        view(detail, R.id.tv_attend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment activity = top(a);
        assertEquals(GameActivitiesFragment.class, activity.getClass());
        assertEquals(Arrays.asList("开服七天乐", "开服后7天内", "烈焰苍穹", "申请奖励"), Arrays.asList(text(activity, R.id.tv_title),
                text(activity, R.id.tv_time), text(activity, R.id.tv_game_name), text(activity, R.id.tv_apply_reward)));
        assertTrue(html(view(activity, R.id.tv_content)).contains("额外赠送30%元宝"));
        view(activity, R.id.tv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Share opens the invite screen, and back returns so the gift link can be tapped from the
        // detail.
        view(detail, R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InviteFriendsFragment.class, top(a).getClass());
        view(top(a), R.id.tv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view(detail, R.id.tv_get_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameGiftFragment.class, top(a).getClass());
    }

    @Test
    public void serverTabsListTodayTomorrowAndHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server tab switches MainActivity's own page, so top reads from MainActivity and no
        // new activity is started.
        main.findViewById(R.id.tab_server_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment servers = top(main);
        RecyclerView list = (RecyclerView) view(servers, R.id.lRecyclerView);
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 5);
        // Today's five openings in time order; one game can open two servers on the same day.
        assertEquals(Arrays.asList("剑影江湖", "烈焰苍穹", "三国群英令", "剑影江湖", "星河战纪"), texts(list, R.id.tv_game_name));
        assertEquals(Arrays.asList("今日-09:00", "今日-10:00", "今日-14:00", "今日-18:00", "今日-20:00"), texts(list, R.id.tv_time));
        assertEquals("双线2服", texts(list, R.id.tv_server).get(1));
        // Each tab tap queries again into the same list view.
        view(servers, R.id.tab_server_tomorrow).performClick();
        waitFor(() -> texts(list, R.id.tv_game_name).equals(Arrays.asList("剑影江湖", "烈焰苍穹", "九州幻想", "神兽传说", "魔域迷城")));
        assertEquals("明日-20:00", texts(list, R.id.tv_time).get(4));
        view(servers, R.id.tab_server_history).performClick();
        // History holds 9 rows, all in one page, so paging ends with the no-more-records toast.
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 9);
        assertEquals(Arrays.asList("魔域迷城", "九州幻想", "三国群英令", "武林盟主"), texts(list, R.id.tv_game_name).subList(0, 4));
        failNextPageTwice(list, () -> bottom(list));
        bottom(list);
        waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        // Only the icon is tapped, and it starts a new detail activity from MainActivity.
        row(list, R.id.tv_game_name, "武林盟主").findViewById(R.id.gameIconIV).performClick();
        Fragment detail = opened(main);
        waitFor(() -> "武林盟主".equals(text(detail, R.id.tv_game_name)));
    }

    @Test
    public void activitiesListAndActivityInfo() throws Exception {
        FragmentHolderActivity a = open(new ActivitiesCenterFragment());
        Fragment center = top(a);
        RecyclerView list = (RecyclerView) view(center, R.id.lRecyclerView);
        // Seven activities; tv_time carries the rebate line, not a date.
        waitFor(() -> texts(list, R.id.tv_name).size() == 7);
        assertEquals(Arrays.asList("剑影江湖首发狂欢", "烈焰苍穹开服七天乐", "三国群英令名将招募"), texts(list, R.id.tv_name).subList(0, 3));
        assertEquals("首发期间返利35%", texts(list, R.id.tv_time).get(0));
        failNextPageTwice(list, () -> bottom(list));
        bottom(list);
        waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        // With the server address broken, the info page opens but fails to load and shows its
        // error page; the address is restored and a tap on that page reloads.
        URLConfig.HTTP_URL = "http://127.0.0.1:1/api";
        row(list, R.id.tv_name, "三国群英令名将招募").performClick();
        Fragment info = top(a);
        assertEquals(ActivityInfoFragment.class, info.getClass());
        waitFor(() -> view(info, R.id.fl_error_page).getVisibility() == View.VISIBLE);
        URLConfig.HTTP_URL = server.baseUrl() + URLConfig.HTTP_API;
        view(info, R.id.fl_error_page).performClick();
        waitFor(() -> "三国群英令名将招募".equals(text(info, R.id.tv_title)));
        assertEquals(Arrays.asList("三国群英令", "策略战棋"), Arrays.asList(text(info, R.id.tv_game_name), text(info, R.id.tv_game_type)));
        // The time is shown as year-month-day hour:minute.
        assertTrue(text(info, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(html(view(info, R.id.webView)).contains("五星名将"));
        // The info page's game link opens that game's detail on top.
        view(info, R.id.tv_game_detail).performClick();
        Fragment detail = top(a);
        waitFor(() -> "三国群英令".equals(text(detail, R.id.tv_game_name)));
    }

    @Test
    public void strategyPageFromMainExtraShowsItsTextsAndCloses() throws Exception {
        // This extra makes MainActivity start the strategy screen at once, which next then reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jumpBT手游", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FragmentHolderActivity a = next(main);
        Fragment strategy = top(a);
        assertEquals(StrategyFragment.class, strategy.getClass());
        // The expected text is the string resource run through Html.fromHtml, as the page shows
        // it; the length check keeps two empty strings from passing as equal.
        String expected = Html.fromHtml(a.getString(R.string.tv_btgame_1)).toString();
        assertTrue(expected.length() > 10);
        assertEquals(expected, text(strategy, R.id.tv_btgame_1));
        assertEquals(Html.fromHtml(a.getString(R.string.tv_btgame_2)).toString(), text(strategy, R.id.tv_btgame_2));
        view(strategy, R.id.btn_finish).performClick();
        // btn_finish ends the whole holder activity.
        assertTrue(a.isFinishing());
    }

    /* ------------------------------------------------------------------ rules */

    @Test
    public void gamelistFiltersByGenreWordAndOrderAndEndsOnAnEmptyPage() throws Exception {
        FragmentHolderActivity a;
        Fragment center;
        // The stand-in answers nothing while its lock is held: the genre popup opens before the genres arrive.
        synchronized (server) {
            a = open(GameCenterFragment.newInstance(GameCenterFragment.NEW_GAME));
            center = top(a);
            view(center, R.id.tab_type).performClick();
        }
        RecyclerView list = (RecyclerView) view(center, R.id.lRecyclerView);
        RecyclerView genres = popupList();
        // Both the first 12 games and the 8 genres arrive only after the lock is released, into
        // the popup already open.
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 12 && texts(genres, CHOICE).size() == 8);
        assertEquals(Arrays.asList("全部游戏", "角色扮演", "动作冒险", "策略战棋", "休闲益智", "体育竞速", "卡牌", "必玩推荐"), texts(genres, CHOICE));
        // Each genre choice reloads the list with that genre's games; here three match.
        row(genres, CHOICE, "动作冒险").performClick();
        waitFor(() -> texts(list, R.id.tv_game_name).equals(Arrays.asList("剑影江湖", "武林盟主", "末日求生")));
        view(center, R.id.tab_litter).performClick();
        RecyclerView litters = popupList();
        // The selected chip, 全部 at first, is drawn in color_red.
        View allRow = row(litters, CHOICE, "全部");
        TextView all = (TextView) find(allRow, CHOICE);
        int red = a.getResources().getColor(R.color.color_red);
        assertEquals(red, all.getCurrentTextColor());
        // Bound again to an ordinary row, as a recycled row is, it loses the red and bold.
        litters.getAdapter().onBindViewHolder(litters.getChildViewHolder(allRow), 1);
        assertFalse(all.getPaint().isFakeBoldText() || all.getCurrentTextColor() == red);
        // Binding position 0 back restores the row before the letter is chosen.
        litters.getAdapter().onBindViewHolder(litters.getChildViewHolder(allRow), 0);
        // A letter choice filters the list by that letter; three games match J.
        row(litters, CHOICE, "J").performClick();
        waitFor(() -> texts(list, R.id.tv_game_name).equals(Arrays.asList("剑影江湖", "九州幻想", "疾风赛车")));
        // The welfare popup sorts the list, first by highest rebate and then by most popular, each
        // order checked in the first three rows.
        view(center, R.id.tab_welfare).performClick();
        row(popupList(), CHOICE, "返利最高").performClick();
        waitFor(() -> texts(list, R.id.tv_game_name).subList(0, 3).equals(Arrays.asList("三国群英令", "剑影江湖", "烈焰苍穹")));
        view(center, R.id.tab_welfare).performClick();
        row(popupList(), CHOICE, "最热游戏").performClick();
        waitFor(() -> texts(list, R.id.tv_game_name).subList(0, 3).equals(Arrays.asList("烈焰苍穹", "剑影江湖", "九州幻想")));
        // Under the last ordering a second page adds two games, 12 + 2 = 14, and a further page is
        // empty: the toast shows and the last row becomes the footer, its first child reading
        // 已经到底了.
        bottom(list);
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 14);
        assertEquals(Arrays.asList("疾风赛车", "蓝海捕鱼"), texts(list, R.id.tv_game_name).subList(12, 14));
        bottom(list);
        waitFor(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经到底了", ((TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void serverTabsSkipEmptyDays() throws Exception {
        // With no servers opening today, the today tab is hidden and tomorrow is checked at start,
        // its first opening at 09:00.
        restartWithServersExcept(day -> day == 0);
        FragmentHolderActivity a = open(new ServerInfoFragment());
        Fragment servers = top(a);
        RecyclerView list = (RecyclerView) view(servers, R.id.lRecyclerView);
        waitFor(() -> texts(list, R.id.tv_game_name).size() == 5);
        assertEquals(View.GONE, view(servers, R.id.tab_server_today).getVisibility());
        assertTrue(((CompoundButton) view(servers, R.id.tab_server_tomorrow)).isChecked());
        assertEquals("明日-09:00", texts(list, R.id.tv_time).get(0));

        // An empty tomorrow is found only when asked: the tab is tapped, its query comes back
        // empty, the tab hides and history is checked with its 9 rows.
        restartWithServersExcept(day -> day == 1);
        servers = top(open(new ServerInfoFragment()));
        RecyclerView list2 = (RecyclerView) view(servers, R.id.lRecyclerView);
        waitFor(() -> texts(list2, R.id.tv_game_name).size() == 5);
        view(servers, R.id.tab_server_tomorrow).performClick();
        waitFor(() -> texts(list2, R.id.tv_game_name).size() == 9);
        assertEquals(View.GONE, view(servers, R.id.tab_server_tomorrow).getVisibility());
        assertTrue(((CompoundButton) view(servers, R.id.tab_server_history)).isChecked());

        // day >= 0 drops every upcoming opening, so the whole tab group hides and only the 9
        // history rows show.
        restartWithServersExcept(day -> day >= 0);
        servers = top(open(new ServerInfoFragment()));
        RecyclerView list3 = (RecyclerView) view(servers, R.id.lRecyclerView);
        waitFor(() -> texts(list3, R.id.tv_game_name).size() == 9);
        assertEquals(View.GONE, view(servers, R.id.rg_server).getVisibility());
    }

    @Test
    public void unknownGameShowsTheErrorPageAndATapReloads() throws Exception {
        // Game 999 has no record: the error page replaces the content and a toast says the game
        // does not exist.
        Fragment detail = top(open(GameDetailFragment.newInstance("999")));
        waitFor(() -> view(detail, R.id.fl_error_page).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(detail, R.id.fl_correct_page).getVisibility());
        assertEquals("游戏不存在", ShadowToast.getTextOfLatestToast());
        // The toast count before the tap lets the reload show as exactly one more toast, while the
        // error page stays.
        int shown = ShadowToast.shownToastCount();
        view(detail, R.id.fl_error_page).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
        assertEquals(View.VISIBLE, view(detail, R.id.fl_error_page).getVisibility());
    }

    /* ------------------------------------------------------------------ helpers */

    /** Restarts the stand-in with data.json minus the servers opening on the days (from today) that skip holds. */
    private void restartWithServersExcept(IntPredicate skip) throws Exception {
        // The path is relative to the working directory the tests run in.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement game : data.getAsJsonArray("games")) {
            JsonArray kept = new JsonArray();
            game.getAsJsonObject().getAsJsonArray("_servers").forEach(s -> {
                // Each server entry has a day offset; those the predicate accepts are dropped and
                // the rest are kept in order.
                if (!skip.test(s.getAsJsonObject().get("day").getAsInt())) {
                    kept.add(s);
                }
            });
            game.getAsJsonObject().add("_servers", kept);
        }
        // The edited data goes to a temp file that is removed when the JVM exits.
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The running server is stopped and a new one started, with stubserver.data pointing it at
        // the edited file.
        server.stop();
        System.setProperty("stubserver.data", file.getPath());
        try {
            startServer();
        } finally {
            // Cleared in finally, even when starting fails, so the property does not stay set for
            // other starts.
            System.clearProperty("stubserver.data");
        }
    }

    /** The screen that the activity opened last, in its FragmentHolderActivity. */
    private static Fragment opened(Activity from) throws Exception {
        return top(next(from));
    }

    /**
     * Needs a fragment whose view has been created.
     */
    private static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /**
     * Reads the HTML last passed to loadDataWithBaseURL, as Robolectric's WebView shadow records
     * it, since nothing is rendered.
     */
    private static String html(View webView) {
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    private static RecyclerView popupList() {
        // Idling first lets pending main-thread work, such as showing the popup, run before the
        // latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
    }

    /** Lays the list out tall enough for every row and reads the text of the view with that id in each. */
    private static List<String> texts(RecyclerView list, int id) {
        // RecyclerView only makes child views for rows within its height, so 20000 px lets every
        // row of these lists exist; rows without the id, such as a footer, are skipped.
        layout(list, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = find(list.getChildAt(i), id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The row whose view with that id shows the text. */
    private static View row(RecyclerView list, int id, String text) {
        // Same tall layout as texts, so a row below the first screen can still be found; throws
        // when no row matches.
        layout(list, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = find(list.getChildAt(i), id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The view with that id in the row; CHOICE is a popup's choice chip, whose id the adapter sets to its position. */
    private static View find(View row, int id) {
        return id == CHOICE ? ((ViewGroup) row).getChildAt(0) : row.findViewById(id);
    }

    /** Scrolls a short list to its last row, as a finger does. */
    private static void bottom(RecyclerView list) {
        // A 200 px list is shorter than its rows, so it can scroll; layout runs again after
        // scrollToPosition to apply it, and scrollBy 100000 runs past any end and stops at the
        // last row.
        layout(list, 200);
        list.scrollToPosition(0);
        layout(list, 200);
        list.scrollBy(0, 100000);
    }

    /** Pulls the list down from its top and lets go. */
    private static void drag(RecyclerView list) {
        // A 400 px list with the first row at the top; a pull from y 50 in 30 px steps to 450
        // moves 400 px down, with every event sharing one timestamp.
        layout(list, 400);
        list.scrollToPosition(0);
        layout(list, 400);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 450; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    private static void layout(RecyclerView list, int height) {
        // Exact 320 px width and the given height, then layout at those bounds, so child views are
        // made without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, height);
    }
}
