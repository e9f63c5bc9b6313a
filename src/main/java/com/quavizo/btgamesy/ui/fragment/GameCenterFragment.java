/*
 * Shows a paged, pull-to-refresh list of games from the server, filtered through a row of five
 * tabs. Every filter path resets the shared params map and sets page to 1, then calls getGameList.
 * getGameList adds page and pagecount to params and sends the map's values through HttpApiHolder.
 * A page-1 reply replaces the list and later pages are appended. The welfare, type and litter tabs
 * open popups that are built on first use; picking an item there leaves params with at most one
 * filter and clears the other two popups' selections. A download-manager observer shows or hides a
 * badge view.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.adapter.LitterChooseAdapter;
import com.quavizo.btgamesy.adapter.TypeChooseAdapter;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.DownloadManagerModel;
import com.quavizo.btgamesy.model.bean.GameGenreBean;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.GameListHolder;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.logger.Logger;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * goGameDetail opens a GameDetailFragment for a game id, and the fragment is handed to the list
 * adapter under R.id.tag_first.
 */
public class GameCenterFragment extends BaseFragment implements OnGameDetail,Observer {
    @Bind(R.id.rg_tab_layout)
    RadioGroup rgTabLayout;
    @Bind(R.id.tab_new)
    RadioButton tabNew;
    @Bind(R.id.tab_hot)
    RadioButton tabHot;
    @Bind(R.id.tab_welfare)
    RadioButton tabWelfare;
    @Bind(R.id.tab_type)
    RadioButton tabType;
    @Bind(R.id.tab_litter)
    RadioButton tabLitter;

    @Bind(R.id.iv_download_manager)
    ImageView ivDownloadManager;
    @Bind(R.id.view_download_tip)
    View viewDownloadTip;

    @Bind(R.id.lRecyclerView)
    LRecyclerView mLRecyclerView;

    /**
     * Set only by pull-to-refresh; the first reply or error for the current page clears it and
     * closes the refresh header.
     */
    private boolean isRefresh = false;

    BaseRecyclerAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    private PopupWindow litterPop, typePop, sortPop;
    private TypeChooseAdapter typeAdapter, sortAdapter;

    private LitterChooseAdapter litterAdapter;
    private List<GameGenreBean> gameGenreBeanList;

    /**
     * Read from the arguments in bindView; only NEW_GAME and HOT_GAME check a tab and start a
     * load, so any other value leaves the list empty until a tab is tapped.
     */
    private int tab = NEW_GAME;//默认新游
    public static final int NEW_GAME = 1;
    public static final int HOT_GAME = 2;

    /**
     * One-based page to request next. It is -1 once a later page comes back with no data, which
     * makes onBottom show the end footer instead of loading.
     */
    private int page = 1;
    private int pageCount = 12;
    /**
     * TreeMap created in bindView and rebuilt in place by every filter path. getGameList reads
     * order, gamename, word and genre_id from it; nothing here ever puts gamename, so that value
     * is sent as null.
     */
    private Map<String, String> params;

    private RecyclerView litterRecyclerView = null;
    private RecyclerView typeRecyclerView = null;
    private RecyclerView sortRecyclerView = null;

    @Override
    protected String getBaseFragmentTag() {
        return "游戏中心";
    }

    /**
     * The tab goes into the arguments under "tab"; bindView reads it back and falls back to
     * NEW_GAME.
     */
    public static GameCenterFragment newInstance(int tab) {
        GameCenterFragment fragment = new GameCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * New and hot restart at page 1: new with no filter, hot with only order=hot. The other three
     * tabs just open their popup; the list changes only when an item there is picked.
     */
    @OnClick({R.id.tab_new, R.id.tab_welfare, R.id.tab_type, R.id.tab_litter, R.id.tab_hot})
    public void filterTabSwitch(View view) {
        switch (view.getId()) {
            case R.id.tab_new:
                page = 1;
                // Clearing also drops page and pagecount, which getGameList writes back before
                // sending.
                params.clear();
                getGameList();
                break;
            case R.id.tab_hot:
                page = 1;
                params.clear();
                params.put("order", "hot");
                getGameList();
                break;
            case R.id.tab_welfare:
                showFilterSortPop();
                break;
            case R.id.tab_type:
                showFilterTypePop();
                break;
            case R.id.tab_litter:
                showFilterLitterPop();
                break;
        }
    }

    @OnClick(R.id.iv_download_manager)
    public void goToDownloadManager() {
        // Opens the download manager only when checkLogin returns true.
        if(checkLogin()){
            start(new DownloadManagerFragment());
        }
    }

    @OnClick(R.id.ll_search)
    public void search(){
        start(new SearchFragment());
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with deleteObserver in onDestroy; otherwise the singleton
        // model would keep calling this fragment after it is destroyed.
        DownloadManagerModel.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManagerModel.getInstance().deleteObserver(this);
    }

    /**
     * Only Integer payloads are handled. ACTION_ADD_DOWNLOAD shows the tip view and
     * ACTION_READ_DOWNLOAD hides it; any other value or type is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if(data instanceof Integer){
            int action = (int) data;
            if(action==DownloadManagerModel.ACTION_ADD_DOWNLOAD){
                viewDownloadTip.setVisibility(View.VISIBLE);
            }else if(action==DownloadManagerModel.ACTION_READ_DOWNLOAD){
                viewDownloadTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("");

        if (getArguments() != null) {
            tab = getArguments().getInt("tab", NEW_GAME);
        }
        // Must exist before filterTabSwitch below, which clears and fills it.
        params = new TreeMap<>();
        if (tab == NEW_GAME) {
            rgTabLayout.check(R.id.tab_new);
            filterTabSwitch(tabNew);
        } else if (tab == HOT_GAME) {
            rgTabLayout.check(R.id.tab_hot);
            filterTabSwitch(tabHot);
        }

        initL();
        initData();
    }

    /**
     * Starts the genre fetch that feeds the type popup.
     */
    private void initData() {
        getGameGenreList();
    }

    /**
     * The rows live in mAdapter, an empty BaseRecyclerAdapter wrapped in LRecyclerViewAdapter.
     * getGameList fills mAdapter and notifies the wrapper, and the scroll listener drives refresh
     * and paging.
     */
    private void initL() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);

        List<GameInfoBean> list = new ArrayList<>();

        // Each row uses item_game_center with GameListHolder, and the fragment is attached as the
        // adapter's R.id.tag_first tag.
        mAdapter = new BaseRecyclerAdapter<GameInfoBean>(list, R.layout.item_game_center, GameListHolder.class).setTag(R.id.tag_first, this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onRefresh() {
                // Resets an end-of-list footer so a refreshed list can page again.
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);

                isRefresh = true;
                // Setting page to 1 also replaces -1, so a refresh reopens paging after the end
                // was reached.
                page = 1;
                getGameList();
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            // Example: with page 2 loaded and a Normal footer, the footer turns Loading, page
            // becomes 3 and page 3 is requested. The footer stays Loading until that reply or
            // error resets it, so repeated bottom events return early.
            @Override
            public void onBottom() {

                // a negative page means the last page has already been reached
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.TheEnd, null);
                } else {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }

                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.Loading, null);
                    // Incremented before the call so the reply's page==1 check is false and the
                    // rows are appended.
                    page++;
                    getGameList();
                }
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void goGameDetail(String gameid) {
        start(GameDetailFragment.newInstance(gameid));
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_center;
    }

    /**
     * The popup is built on the first call and reused afterwards, always dropped below the tab
     * row.
     */
    private void showFilterLitterPop() {
        if (litterPop == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);
            if (litterRecyclerView == null) {
                litterRecyclerView = popView.findViewById(R.id.recyclerView);

                // Five columns of entries from the litter_list string array.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
                litterRecyclerView.setLayoutManager(gridLayoutManager);
                String[] litters = getActivity().getResources().getStringArray(R.array.litter_list);
                litterAdapter = new LitterChooseAdapter(getActivity(), Arrays.asList(litters));
                litterRecyclerView.setAdapter(litterAdapter);
                litterAdapter.setOnItemClickListenter((view, position) -> {

                    // Each entry is a "label@value" string. A missing value or -1 sends no word
                    // filter, while a value such as "A@x" sends word=x.
                    String[] split = litterAdapter.getItemString(position).split("@");

                    // Clearing first drops any order or genre_id from the other tabs, so only this
                    // popup's filter is active.
                    params.clear();

                    if (split.length > 1) {
                        String word = split[1];
                        if (!"-1".equals(word)) {
                            params.put("word", word);
                        }
                    }
                    page = 1;
                    getGameList();

                    litterPop.dismiss();
                    // The other popups' selections are released so they match the cleared params.
                    if (typeAdapter != null) {
                        typeAdapter.releaseSelected();
                    }
                    if (sortAdapter != null) {
                        sortAdapter.releaseSelected();
                    }
                });
            }


            // Tapping the blank area of the popup layout closes it.
            popView.findViewById(R.id.id_blank).setOnClickListener(v -> litterPop.dismiss());
            // Screen-wide, full-height and focusable, so it takes touches while it is shown.
            litterPop = new PopupWindow(popView, ScreenUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    // On API level 24 only, the height is cut to the space below the anchor.
                    // Example: with heightPixels 1920 and an anchor bottom at 300, the height
                    // becomes 1620.
                    if (Build.VERSION.SDK_INT == 24) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            litterPop.setOutsideTouchable(false);
            // A semi-transparent black backdrop dims the list behind the popup.
            ColorDrawable dw = new ColorDrawable(0x76000000);
            litterPop.setBackgroundDrawable(dw);
        }
        litterPop.showAsDropDown(rgTabLayout);
    }

    private void showFilterTypePop() {
        if (typePop == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);

            if (typeRecyclerView == null) {
                typeRecyclerView = popView.findViewById(R.id.recyclerView);
                // Two columns of genres, each written as name@id.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                typeRecyclerView.setLayoutManager(gridLayoutManager);
                // The genre list is read when this popup is first built. Genres that arrive after
                // that are added by getGameGenreList.
                List<String> litters = new ArrayList<>();
                // Null until getGameGenreList's reply arrives, and the adapter then starts empty.
                if (gameGenreBeanList != null) {
                    for (int i = 0; i < gameGenreBeanList.size(); i++) {
                        litters.add(gameGenreBeanList.get(i).getName() + "@" + gameGenreBeanList.get(i).getId());
                    }
                }
                typeAdapter = new TypeChooseAdapter(getActivity(), litters);
                typeRecyclerView.setAdapter(typeAdapter);
                typeAdapter.setOnItemClickListenter((view, position) -> {

                    String[] split = typeAdapter.getItemString(position).split("@");

                    params.clear();

                    if (split.length > 1) {
                        String genre_id = split[1];
                        // -1 marks the all-games entry, which sends no genre filter.
                        if (!"-1".equals(genre_id)) {
                            params.put("genre_id", genre_id);
                        }
                    }

                    page = 1;
                    getGameList();

                    typePop.dismiss();
                    if (litterAdapter != null) {
                        litterAdapter.releaseSelected();
                    }
                    if (sortAdapter != null) {
                        sortAdapter.releaseSelected();
                    }
                });
            }

            popView.findViewById(R.id.id_blank).setOnClickListener(v -> typePop.dismiss());
            typePop = new PopupWindow(popView, ScreenUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    if (Build.VERSION.SDK_INT == 24) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            typePop.setOutsideTouchable(false);
            ColorDrawable dw = new ColorDrawable(0x76000000);
            typePop.setBackgroundDrawable(dw);
        }
        typePop.showAsDropDown(rgTabLayout);
    }

    private void showFilterSortPop() {
        if (sortPop == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);

            if (sortRecyclerView == null) {
                sortRecyclerView = popView.findViewById(R.id.recyclerView);
                // A single-column list of entries from the sort_list string array.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                sortRecyclerView.setLayoutManager(layoutManager);
                String[] litters = getActivity().getResources().getStringArray(R.array.sort_list);
                sortAdapter = new TypeChooseAdapter(getActivity(), Arrays.asList(litters));
                sortRecyclerView.setAdapter(sortAdapter);
                sortAdapter.setOnItemClickListenter((view, position) -> {

                    String[] split = sortAdapter.getItemString(position).split("@");

                    params.clear();

                    if (split.length > 1) {
                        String order = split[1];
                        if (!"-1".equals(order)) {
                            // This replaces any order set by the hot tab, because params was
                            // cleared just above.
                            params.put("order", order);
                        }
                    }

                    page = 1;
                    getGameList();

                    sortPop.dismiss();

                    if (typeAdapter != null) {
                        typeAdapter.releaseSelected();
                    }
                    if (litterAdapter != null) {
                        litterAdapter.releaseSelected();
                    }
                });
            }


            popView.findViewById(R.id.id_blank).setOnClickListener(v -> sortPop.dismiss());
            sortPop = new PopupWindow(popView, ScreenUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    if (Build.VERSION.SDK_INT == 24) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            sortPop.setOutsideTouchable(false);
            ColorDrawable dw = new ColorDrawable(0x76000000);
            sortPop.setBackgroundDrawable(dw);
        }
        sortPop.showAsDropDown(rgTabLayout);
    }


    /**
     * Parses the reply as BaseBean<List<GameGenreBean>>. A failed state or null data still leaves
     * a list holding the all-games entry, so after a reply the list is never empty.
     */
    private void getGameGenreList() {
        HttpApiHolder.getInstance().getGameGenreList(this, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type listType = new TypeToken<BaseBean<List<GameGenreBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<GameGenreBean>> data = gson.fromJson(json, listType);
                gameGenreBeanList = new ArrayList<>();
                if (data.isStateOK()) {
                    if (data.getData() != null) {
                        gameGenreBeanList.addAll(data.getData());
                    }
                }
                // Inserted at index 0 so the -1 entry shows first in the type popup.
                gameGenreBeanList.add(0, new GameGenreBean("-1", "全部游戏"));
                // A type popup opened before this answer was built empty and gets the genres now.
                if (typeAdapter != null && typeAdapter.getItemCount() == 0) {
                    List<String> litters = new ArrayList<>();
                    for (GameGenreBean genre : gameGenreBeanList) {
                        litters.add(genre.getName() + "@" + genre.getId());
                    }
                    // Filled only while the adapter is empty, so a popup built after the reply,
                    // which already holds the genres, does not get them twice.
                    typeAdapter.addAll(litters);
                }
            }
        });
    }


    /**
     * Does nothing until bindView has created params. page and pagecount are overwritten on each
     * call, and keys missing from params are passed as null.
     */
    private void getGameList() {
        if (params != null) {
            params.put("page", String.valueOf(page));
            params.put("pagecount", String.valueOf(pageCount));

            if (page == 1) {
                // A request for the first page clears the list's no-more flag so loading can
                // resume.
                mLRecyclerView.setNoMore(false);
            }

            // A reply for a page that a refresh or a new filter has since replaced is dropped.
            final int requestPage = page;
            HttpApiHolder.getInstance().getGameList(this, params.get("order"), params.get("gamename"),
                    params.get("word"), params.get("genre_id"), params.get("page"), params.get("pagecount"), new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            if (requestPage != page) return;
                            // Checked after the stale-page check, so a dropped reply leaves the
                            // refresh header open for the current request.
                            if (isRefresh) {
                                isRefresh = false;
                                mLRecyclerView.refreshComplete();
                            }

                            Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);

                            if (data.isStateOK()) {
                                if (data.getData() != null) {

                                    // A first-page reply replaces the rows, and any later page
                                    // appends its rows after them.
                                    if (page == 1) {
                                        mAdapter.clear();
                                    }

                                    mAdapter.addAll(data.getData());
                                    mLRecyclerViewAdapter.notifyDataSetChanged();

                                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);

                                } else {
                                    // Null data empties the list on page 1. On a later page it
                                    // marks the end with page -1, so onBottom stops requesting.
                                    if (page == 1) {
                                        mAdapter.clear();
                                        mLRecyclerViewAdapter.notifyDataSetChanged();
                                    } else {
                                        UIHelper.showToast("没有更多记录了");
                                        page = -1;
                                    }
                                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                                }
                            } else {
                                // A failed state leaves the list unchanged. A failed next page is
                                // asked for again at the next bottom.
                                UIHelper.showToast(data.getMsg());
                                // Example: a bottom event raised page to 3 and the request failed,
                                // so page returns to 2 and the next bottom asks for 3 again.
                                if (page > 1) page--;
                                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // The stale check runs after super.onError, so the base handling runs
                            // even for a dropped error.
                            if (requestPage != page) return;

                            // The refresh header is closed, and a failed next page is asked for
                            // again at the next bottom.
                            if (isRefresh) {
                                isRefresh = false;
                                mLRecyclerView.refreshComplete();
                            }
                            // Page 1 never drops below 1, so a failed refresh or filter still asks
                            // for page 1 next time.
                            if (page > 1) page--;
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                        }
                    });
        }
    }
}
