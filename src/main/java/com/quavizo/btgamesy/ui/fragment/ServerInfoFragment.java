/*
 * Shows a paged list of game server openings for one of three days (today, tomorrow or history)
 * and opens a game's detail page on request. The tabs call switchTab, which sets the day key dt,
 * resets page and forces a list refresh. The refresh and bottom-of-list callbacks then call
 * getServerInfo, which sends dt, page and pageCount to the server. The reply is parsed with Gson
 * and fills or extends the adapter. An empty first page moves the view on to the next day's tab
 * and hides tabs. page, dt and isRefresh are shared by the tab handler, the scroll listener and
 * the reply callbacks.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.holder.ServerHolder;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 开服表
 */
public class ServerInfoFragment extends BaseFragment implements OnGameDetail {

    @Bind(R.id.rg_server)
    RadioGroup rgServer;
    @Bind(R.id.tab_server_today)
    RadioButton tabServerToday;
    @Bind(R.id.tab_server_tomorrow)
    RadioButton tabServerTomorrow;
    @Bind(R.id.tab_server_history)
    RadioButton tabServerHistory;

    @Bind(R.id.lRecyclerView)
    LRecyclerView mLRecyclerView;

    LRecyclerViewAdapter mLRecyclerViewAdapter;
    BaseRecyclerAdapter mAdapter;

    /**
     * Page number sent to the server, starting at 1; -1 marks that a later page came back empty,
     * which makes onBottom show the end footer instead of loading.
     */
    private int page = 1;
    private int pageCount = 12;

    /**
     * Set by onRefresh, so that the matching reply ends the pull-to-refresh animation.
     */
    private boolean isRefresh = false;

    /**
     * Day key sent with each request; it stays empty until a tab is chosen, and getServerInfo
     * sends nothing while it is empty.
     */
    private String dt = "";

    /**
     * Turns true once today's list returns data, and decides which tabs stay when tomorrow turns
     * out empty.
     */
    private boolean isTodayList = false;


    /**
     * Every tab starts again from page 1 with its own key, and the history tab sends "lishi"; the
     * reload itself runs through onRefresh in the scroll listener.
     */
    @OnClick({R.id.tab_server_today, R.id.tab_server_tomorrow, R.id.tab_server_history})
    public void switchTab(View view) {
        switch (view.getId()) {
            case R.id.tab_server_today:
                page = 1;
                dt = "today";
                break;
            case R.id.tab_server_tomorrow:
                page = 1;
                dt = "tomorrow";
                break;
            case R.id.tab_server_history:
                page = 1;
                dt = "lishi";
                break;
        }
        this.mLRecyclerView.forceToRefresh();
    }


    @Override
    protected String getBaseFragmentTag() {
        return "开服表";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("开服表", false);

        initL();

        doDefault();
    }


    /**
     * Checks the today button and then takes the same path as a tap on it, so the first load asks
     * for today.
     */
    private void doDefault() {
        rgServer.check(R.id.tab_server_today);
        switchTab(tabServerToday);
    }

    private void initL() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);

        List<GameInfoBean> list = new ArrayList<>();
        // The adapter holds this fragment, an OnGameDetail, under R.id.tag_first, and
        // LRecyclerViewAdapter wraps it for the pull-to-refresh list.
        mAdapter = new BaseRecyclerAdapter<GameInfoBean>(list, R.layout.item_gameinfo_server, ServerHolder.class).setTag(R.id.tag_first, this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {
            }

            @Override
            public void onRefresh() {
                // A refresh resets the footer, including the end state left by page -1, and
                // reloads from page 1.
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                isRefresh = true;
                page = 1;
                getServerInfo();
            }

            @Override
            public void onBottom() {
                // A page below 0 means an earlier request found no more rows, so only the end
                // footer is shown.
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.TheEnd, null);
                } else {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // Bottom events that arrive while a page is still loading are ignored, so page
                    // is not advanced twice.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }

                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.Loading, null);
                    page++;
                    getServerInfo();
                }
            }
        });
    }

    @Override
    public void goGameDetail(String gameid) {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, GameDetailFragment.newInstance(gameid));
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_server_info;
    }

    public void getServerInfo() {
        if (TextUtils.isEmpty(dt)) return;
        // A reply for a page that a refresh has since replaced is dropped.
        final int requestPage = page;
        HttpApiHolder.getInstance().getServerInfo(this, dt, page, pageCount, new DataCallBack() {
            @Override
            public void onData(String json) {
                if (requestPage != page) return;
                if (isRefresh) {
                    isRefresh = false;
                    mLRecyclerView.refreshComplete();
                }

                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a list
                // of GameInfoBean inside the BaseBean.
                Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);

                if (data.isStateOK()) {
                    if (data.getData() != null) {
                        //要清空之前的数据
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(data.getData());
                        mLRecyclerViewAdapter.notifyDataSetChanged();

                        if ("today".equals(dt)) {
                            isTodayList = true;
                        }
                        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                    } else {
                        // An empty first page clears the old rows and moves on to the next day's
                        // tab.
                        if (page == 1) {
                            mAdapter.clear();
                            mLRecyclerViewAdapter.notifyDataSetChanged();

                            // If today is empty, the today tab is hidden, tomorrow gets the
                            // left-edge background and tomorrow is loaded. If tomorrow is then
                            // empty, history is loaded; the whole group is hidden when today never
                            // had data, and only the tomorrow tab is hidden when it did. An empty
                            // history changes no tab.
                            switch (dt) {
                                case "today":
                                    tabServerToday.setVisibility(View.GONE);
                                    tabServerTomorrow.setBackgroundResource(R.drawable.tab_button_left_bg_selector);
                                    rgServer.check(R.id.tab_server_tomorrow);
                                    switchTab(tabServerTomorrow);
                                    break;
                                case "tomorrow":
                                    rgServer.check(R.id.tab_server_history);
                                    switchTab(tabServerHistory);
                                    if (!isTodayList) {
                                        rgServer.setVisibility(View.GONE);
                                    } else {
                                        tabServerTomorrow.setVisibility(View.GONE);
                                    }

                                    break;
                                case "lishi":
                                    break;
                            }

                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            // An empty later page ends paging, because page -1 stops onBottom from
                            // loading more.
                            UIHelper.showToast("没有更多记录了");
                            page = -1;
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                        }
                    }
                } else {
                    // On a failed state, the list is left as it was and the server message is
                    // shown. A failed next page is asked for again at the next bottom.
                    UIHelper.showToast(data.getMsg());
                    if (page > 1) page--;
                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The base callback runs before the stale-page check, so it sees every error,
                // including replies that are dropped.
                super.onError(throwable);
                if (requestPage != page) return;

                if (isRefresh) {
                    isRefresh = false;
                    mLRecyclerView.refreshComplete();
                }
                // For example, a failed page 3 sets page back to 2, so the next bottom asks for
                // page 3 again; a failed page 1 stays at 1.
                if (page > 1) page--;
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

}
