/*
 * Builds the home screen: two game lists, each led by an inflated header view, inside a
 * NestedParent under a SwipeRefreshLayout. Each list is first filled from cached JSON, then from
 * getGameList requests; initData reloads the new-game list and resets the hot list to page 1.
 * Paging of the hot list is driven by the outer NestedParent reaching its bottom, and the page
 * field is shared by that scroll listener, the hot request and its parsing code. From onCreate to
 * onDestroy the fragment observes two model singletons to update the download tip and the avatar,
 * and routes header and row clicks to other fragments through FragmentHolderActivity.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.MainActivity;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.cache.CacheManager;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.DownloadManagerModel;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.holder.GameListHolder;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.widget.NestedParent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as click listener for the header views, as Observer of the download and user models, and as
 * OnGameDetail, whose goGameDetail opens either a game or the tag list.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnGameDetail, Observer {
    @Bind(R.id.recycler_new_game)
    LRecyclerView recyclerViewNewGame;
    @Bind(R.id.recycler_hot_game)
    LRecyclerView recyclerViewHotGame;

    /**
     * Inflated without a parent in initHeadViews; headView1 becomes the header of the new-game
     * list and headView2 the header of the hot list.
     */
    private View headView1;
    private View headView2;
    //主View
    @Bind(R.id.id_overscrollview)
    NestedParent scrollView;
    //下拉刷新
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Looked up inside the two header views by initViews rather than bound by ButterKnife, since
     * those views are inflated apart from the content layout.
     */
    private FrameLayout flNewGame;
    private FrameLayout flHotGame;

    private LinearLayout llGameCenter;
    private LinearLayout llActivitiesCenter;
    private LinearLayout llInviteFriends;
    private ImageView ivBanner;
    private LinearLayout llBtgame;
    private ImageView ivAd;

    @Bind(R.id.profile_image)
    ImageView profileImage;

    @Bind(R.id.iv_download_manager)
    ImageView ivDownloadManager;

    @Bind(R.id.view_download_tip)
    View viewDownloadTip;

    @Bind(R.id.fl_home_bottom)
    View flHomeBottom;

    @Override
    protected String getBaseFragmentTag() {
        return "首页";
    }

    @OnClick(R.id.iv_download_manager)
    public void goToDownloadManager() {
        // The download manager opens only when checkLogin() returns true.
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new DownloadManagerFragment());
        }
    }

    @OnClick(R.id.ll_search)
    public void search() {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new SearchFragment());
    }

    /**
     * The host activity must be MainActivity, or the cast throws ClassCastException.
     */
    @OnClick(R.id.profile_image)
    public void toMine() {
        ((MainActivity) _mActivity).mineClick();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with removal in onDestroy, so the singletons stop calling update
        // once the fragment is destroyed.
        DownloadManagerModel.getInstance().addObserver(this);
        UserInfoModel.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManagerModel.getInstance().deleteObserver(this);
        UserInfoModel.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Integer values are download actions: ACTION_ADD_DOWNLOAD shows the tip,
        // ACTION_READ_DOWNLOAD hides it, and any other integer changes nothing.
        if (o != null && o instanceof Integer) {
            int action = (int) o;
            if (action == DownloadManagerModel.ACTION_ADD_DOWNLOAD) {
                viewDownloadTip.setVisibility(View.VISIBLE);
            } else if (action == DownloadManagerModel.ACTION_READ_DOWNLOAD) {
                viewDownloadTip.setVisibility(View.GONE);
            }
        }
        // Every non-Integer value is taken as a user change: a UserInfoBean shows ic_head_image,
        // while anything else, null included, shows the unlogin image.
        if (o != null && o instanceof UserInfoBean) {
            setUserImage((UserInfoBean) o);
        } else if (!(o instanceof Integer)) {
            setUserImage(null);
        }
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The headers must exist before initList, which adds them to the list adapters.
        initHeadViews();
        initList();

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Pull-to-refresh reruns initData; the spinner is stopped by the request callbacks.
        mSwipeRefreshLayout.setOnRefreshListener(() -> initData());

        // initList has already shown any cached lists; this replaces them with fresh data.
        initData();

        // The current user is read once here, since update fires only on later changes.
        setUserImage(UserInfoModel.getInstance().getUserInfo());
    }

    private void setUserImage(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            profileImage.setImageResource(R.mipmap.ic_head_image_unlogin);
        } else {
            profileImage.setImageResource(R.mipmap.ic_head_image);
        }
    }

    private void initData() {
        getNewIndexGames();
        // page is reset to 1 just before the hot request, so it asks for the first page, clears
        // the no-more flag, and setHotGameData replaces rather than appends; a reply still in
        // flight for an older page then fails its requestPage check.
        page = 1;
        getHotIndexGames();
    }


    private void initHeadViews() {
        headView1 = LayoutInflater.from(_mActivity).inflate(R.layout.layout_main_part_1, null);
        headView2 = LayoutInflater.from(_mActivity).inflate(R.layout.layout_main_part_2, null);

        // Views inflated with a null parent carry no layout params of their own, so both headers
        // are given the screen width here.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT);

        headView1.setLayoutParams(layoutParams);
        headView2.setLayoutParams(layoutParams);

        initViews();
    }

    private void initViews() {
        ivBanner = headView1.findViewById(R.id.iv_banner);

        llGameCenter = headView1.findViewById(R.id.ll_game_center);
        llActivitiesCenter = headView1.findViewById(R.id.ll_activities_center);
        llInviteFriends = headView1.findViewById(R.id.ll_invite_friends);
        flNewGame = headView1.findViewById(R.id.fl_new_game);
        llBtgame = headView1.findViewById(R.id.ll_btgame);

        ivAd = headView2.findViewById(R.id.iv_ad);
        flHotGame = headView2.findViewById(R.id.fl_hot_game);

        // Clicks on layout_hot_game_more, like the header views below, go through onClick.
        findViewById(R.id.layout_hot_game_more).setOnClickListener(this);
        llGameCenter.setOnClickListener(this);
        llInviteFriends.setOnClickListener(this);
        llActivitiesCenter.setOnClickListener(this);
        flNewGame.setOnClickListener(this);
        flHotGame.setOnClickListener(this);

        // Both llBtgame and the banner open StrategyFragment.
        llBtgame.setOnClickListener((View v) -> FragmentHolderActivity.startFragmentInActivity(_mActivity, new StrategyFragment()));

        ivBanner.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(_mActivity, new StrategyFragment()));

        ivAd.setOnClickListener(this);
    }


    /**
     * Each list pairs a BaseRecyclerAdapter of game rows with an LRecyclerViewAdapter wrapper that
     * carries the header view; change notifications go to the wrapper.
     */
    BaseRecyclerAdapter mNewAdapter;
    LRecyclerViewAdapter mNewLAdapter;

    BaseRecyclerAdapter mHotAdapter;
    LRecyclerViewAdapter mHotLAdapter;

    private void initList() {

        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerViewNewGame.setLayoutManager(layoutManager);
        recyclerViewNewGame.setHasFixedSize(true);
        // With nested scrolling off, the list takes no part in nested scroll dispatch; scrolling
        // and hot-list paging come from the NestedParent listener set below.
        recyclerViewNewGame.setNestedScrollingEnabled(false);

        List<GameInfoBean> list = new ArrayList<>();
        mNewAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_game_center, GameListHolder.class);
        // Stores this fragment on the adapter under tag_first, where code that holds the adapter
        // can reach it.
        mNewAdapter.setTag(R.id.tag_first, this);

        mNewLAdapter = new LRecyclerViewAdapter(mNewAdapter);
        recyclerViewNewGame.setPullRefreshEnabled(false);
        mNewLAdapter.addHeaderView(headView1);
        recyclerViewNewGame.setAdapter(mNewLAdapter);

        // Cached JSON fills the list before any network reply; an empty or absent cache is skipped
        // by the isEmpty check in setNewGameData.
        String jsonNew = CacheManager.getInstance().getCacheJsonData("HOME_INDEX_DATA_NEW");
        setNewGameData(jsonNew);

        LinearLayoutManager hotLayoutManager;
        hotLayoutManager = new LinearLayoutManager(_mActivity);
        recyclerViewHotGame.setLayoutManager(hotLayoutManager);
        hotLayoutManager.setSmoothScrollbarEnabled(true);
        hotLayoutManager.setAutoMeasureEnabled(true);

        recyclerViewHotGame.setLayoutManager(hotLayoutManager);
        recyclerViewHotGame.setHasFixedSize(true);
        recyclerViewHotGame.setNestedScrollingEnabled(false);

        List<GameInfoBean> hotList = new ArrayList<>();
        mHotAdapter = new BaseRecyclerAdapter<>(hotList, R.layout.item_game_center, GameListHolder.class);
        mHotAdapter.setTag(R.id.tag_first, this);

        mHotLAdapter = new LRecyclerViewAdapter(mHotAdapter);
        mHotLAdapter.addHeaderView(headView2);
        recyclerViewHotGame.setAdapter(mHotLAdapter);

        String jsonHot = CacheManager.getInstance().getCacheJsonData("HOME_INDEX_DATA_HOT");
        // page still holds 1 from its initializer here, so the cached hot data replaces the list
        // content and is written back to the cache.
        setHotGameData(jsonHot);

        //监听NestedParent滑动到顶部，底部
        scrollView.setScanScrollChangedListener(new NestedParent.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // page -1 marks the last page as reached, so further bottom hits send no request,
                // and none is sent while a page is still loading. The increment happens before the
                // request, so page always names the page being loaded.
                if (page >= 0 && RecyclerViewStateUtils.getFooterViewState(recyclerViewHotGame) != LoadingFooter.State.Loading) {
                    RecyclerViewStateUtils.setFooterViewState(recyclerViewHotGame, LoadingFooter.State.Loading);
                    page++;
                    getHotIndexGames();

                }
            }

            @Override
            public void onScrolledToTop() {
            }
        });
    }

    /**
     * page is the hot-list page being loaded or last loaded, and -1 once the end is reached;
     * pageCount is sent with it on every hot request.
     */
    private int page = 1;
    private int pageCount = 10;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View view) {
        // ll_activities_center and iv_ad open the same fragment; the three game-center ids are
        // handed to gameCenter(View), which picks the list type.
        switch (view.getId()) {
            case R.id.ll_game_center:
                gameCenter();
                break;
            case R.id.ll_activities_center:
            case R.id.iv_ad:
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new ActivitiesCenterFragment());
                break;
            case R.id.ll_invite_friends:
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new InviteFriendsFragment());
                break;
            case R.id.layout_hot_game_more:
            case R.id.fl_new_game:
            case R.id.fl_hot_game:
                gameCenter(view);
                break;
            default:
                break;
        }
    }

    public void gameCenter() {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new GameCenterFragment());
    }

    public void gameCenter(View v) {
        // The hot "more" link and hot header open the HOT_GAME list, the new-game header opens
        // NEW_GAME, and any other id does nothing.
        switch (v.getId()) {
            case R.id.layout_hot_game_more:
            case R.id.fl_hot_game:
                FragmentHolderActivity.startFragmentInActivity(_mActivity, GameCenterFragment.newInstance(GameCenterFragment.HOT_GAME));
                break;
            case R.id.fl_new_game:
                FragmentHolderActivity.startFragmentInActivity(_mActivity, GameCenterFragment.newInstance(GameCenterFragment.NEW_GAME));
                break;
        }
    }


    public void getNewIndexGames() {
        // Passes "1" and "5" where getHotIndexGames passes page and pageCount, so the new-game
        // list is never paged.
        HttpApiHolder.getInstance().getGameList(this, "", null, null, null
                , "1", "5", new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        setNewGameData(json);
                        // Both callbacks stop the spinner, and since a refresh starts both
                        // requests, whichever finishes first ends it.
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });

    }

    public void getHotIndexGames() {
        // Only a first-page load clears the no-more flag, which lets paging start again after a
        // refresh.
        if (page == 1) {
            recyclerViewHotGame.setNoMore(false);
        }
        // A reply for a page that a refresh has since replaced is dropped.
        final int requestPage = page;
        HttpApiHolder.getInstance().getGameList(this, "hot", null, null, null
                , String.valueOf(page), String.valueOf(pageCount), new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        // E.g. a refresh during a page 3 load sets page to 1, so the reply for 3
                        // arrives with requestPage 3 and is ignored.
                        if (requestPage != page) return;
                        setHotGameData(json);
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (requestPage != page) return;
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed next page is asked for again at the next bottom.
                        if (page > 1) page--;
                        // The footer goes back to Normal so the Loading check in
                        // onScrolledToBottom lets the retry through; e.g. page 3 fails, page
                        // becomes 2, and the next bottom raises it to 3 again.
                        RecyclerViewStateUtils.setFooterViewState(recyclerViewHotGame, LoadingFooter.State.Normal);
                    }
                });
    }


    private void setNewGameData(String json) {
        // An empty or null reply leaves the list untouched.
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<GameInfoBean>> data = gson.fromJson(json, type);
                // Only an OK answer is cached, so an error does not replace the cached games.
                if (data.isStateOK()) CacheManager.getInstance().cacheJsonData("HOME_INDEX_DATA_NEW", json);

                List<GameInfoBean> gameInfoBeanList = data.getData();
                if (data.isStateOK() && null != gameInfoBeanList) {
                    GameInfoBean gameInfoBean = new GameInfoBean();
                    // Placeholder row spliced in as the second item, or the first of an empty list.
                    // goGameDetail routes id "-1" to the tag list instead of a game detail.
                    gameInfoBean.setGameid("-1");
                    gameInfoBean.setIsTypeCollection(1);
                    // Min keeps the index in range: with 5 games the placeholder goes to index 1
                    // and the list grows to 6, with 0 games it goes to index 0.
                    gameInfoBeanList.add(Math.min(1, gameInfoBeanList.size()), gameInfoBean);

                    mNewAdapter.clear();
                    mNewAdapter.addAll(gameInfoBeanList);

                    mNewLAdapter.notifyDataSetChanged();
                } else {
                    // A non-OK answer, or an OK one with null data, shows the server message and
                    // keeps the current rows.
                    UIHelper.showToast(data.getMsg());
                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, so the list keeps its prior content.
                e.printStackTrace();
            }
        }
    }

    private void setHotGameData(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Any non-empty reply hides the bottom marker; it is shown again only when a later
            // page comes back OK with null data.
            flHomeBottom.setVisibility(View.GONE);
            try {
                Type type = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<GameInfoBean>> data = gson.fromJson(json, type);
                if (data.isStateOK() && null != data.getData()) {
                    // Only page 1 is cached and clears the list, so the cache holds just the first
                    // page while later pages append.
                    if (page == 1) {
                        CacheManager.getInstance().cacheJsonData("HOME_INDEX_DATA_HOT", json);
                        mHotAdapter.clear();
                    }
                    mHotAdapter.addAll(data.getData());
                    mHotLAdapter.notifyDataSetChanged();
                    // Setting the footer back to Normal lets the next bottom hit load another
                    // page.
                    RecyclerViewStateUtils.setFooterViewState(recyclerViewHotGame, LoadingFooter.State.Normal);

                } else if (data.isStateOK() && data.getData() == null) {
                    if (page == 1) {
                        mHotAdapter.clear();
                        mHotLAdapter.notifyDataSetChanged();
                    } else {
                        flHomeBottom.setVisibility(View.VISIBLE);
                        page = -1;
                        RecyclerViewStateUtils.setFooterViewState(recyclerViewHotGame, LoadingFooter.State.TheEnd);
                    }
                } else {
                    // A failed next page is asked for again at the next bottom.
                    UIHelper.showToast(data.getMsg());
                    if (page > 1) page--;
                    RecyclerViewStateUtils.setFooterViewState(recyclerViewHotGame, LoadingFooter.State.Normal);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void goGameDetail(String gameid) {
        // "-1" is the id of the placeholder row that setNewGameData inserts, and it opens
        // GameTagListFragment.
        if ("-1".equals(gameid)) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new GameTagListFragment());
        } else {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, GameDetailFragment.newInstance(gameid));
        }
    }
}
