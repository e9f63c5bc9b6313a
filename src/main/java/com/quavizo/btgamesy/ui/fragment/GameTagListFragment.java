/*
 * Shows a paged, pull-to-refresh list of games for genre 48 under an inflated header view, and
 * opens a game's detail page on request. bindView fixes genre_id, builds the header, wires the
 * list and then starts a refresh. The scroll listener's onRefresh and onBottom set page and
 * isRefresh and call getGameList. getGameList writes page and pagecount into the shared params map
 * and sends the request; its callback replaces or appends rows, moves the footer state and may
 * roll page back. page also marks the end: -1 stops bottom loads until the next refresh.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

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
import com.quavizo.btgamesy.ui.holder.GameListHolder;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GameTagListFragment extends BaseFragment implements OnGameDetail {
    @Bind(R.id.lRecyclerView)
    LRecyclerView mLRecyclerView;

    /**
     * Holds the GameInfoBean rows; it is wrapped by mLRecyclerViewAdapter, which carries the
     * header, so row changes are announced on the wrapper.
     */
    BaseRecyclerAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    private View headerView;

    /**
     * Set by onRefresh and cleared by the first current reply or error, which then calls
     * refreshComplete to stop the pull indicator.
     */
    private boolean isRefresh = false;
    /**
     * 1-based page number sent to the server; it becomes -1 after a later page comes back empty,
     * marking the end of the list.
     */
    private int page = 1;
    /**
     * Rows asked for per page; also passed to the footer helper when it sets Loading or TheEnd.
     */
    private int pageCount = 12;

    /**
     * Request parameters shared by every call; only genre_id, page and pagecount are ever put, so
     * order, gamename and word go out as null.
     */
    private Map<String, String> params = new TreeMap<>();

    @Override
    protected String getBaseFragmentTag() {
        return "必玩游戏集合";
    }

    /**
     * No presenter; requests go straight through HttpApiHolder.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("必玩游戏合辑");


        // Must be set before the refresh below, as every request reads it from params.
        params.put("genre_id", "48");

        // The header must exist before initL, which adds it to the wrapper adapter.
        initHeaderView();
        initL();

        // Starts a refresh at once, so the first page is fetched without a user pull.
        mLRecyclerView.forceToRefresh();
    }

    private void initHeaderView() {
        // Passing the root container with attachToRoot false gives the header layout params from
        // that parent without attaching it there.
        headerView = LayoutInflater.from(_mActivity)
                .inflate(R.layout.layout_game_list_head_view,
                        (ViewGroup) findViewById(R.id.rootView),
                        false);
    }

    private void initL() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(linearLayoutManager);
        List<GameInfoBean> list = new ArrayList<>();

        // Stores this fragment on the adapter under tag_first; rows use item_game_center and
        // GameListHolder.
        mAdapter = new BaseRecyclerAdapter<GameInfoBean>(list, R.layout.item_game_center, GameListHolder.class)
                .setTag(R.id.tag_first, this);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(3);

        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);


        mLRecyclerViewAdapter.addHeaderView(headerView);



        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onRefresh() {
                // Clears any TheEnd or Loading footer left from earlier paging before page resets
                // to 1.
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                isRefresh = true;
                page = 1;
                getGameList();
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onBottom() {
                // page is -1 only after a later page came back empty, so the end footer is shown
                // and no request is sent.
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.TheEnd, null);
                } else {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // Skips while a next page is already in flight, so repeated bottom events
                    // cannot stack duplicate requests.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }

                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.Loading, null);
                    // For example page 2 becomes 3 before the request; a failed reply rolls it
                    // back to 2.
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
    public int getContentLayout() {
        return R.layout.fragment_game_tag_list;
    }

    @Override
    public void goGameDetail(String gameid) {
        // Serves as the OnGameDetail callback, opening a GameDetailFragment built for the given
        // id.
        start(GameDetailFragment.newInstance(gameid));
    }

    /**
     * 获取游戏列表
     */
    private void getGameList() {
        if (params == null) {
            return;
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));

        // A first page clears the list's no-more state, so paging works again after an end was
        // reached.
        if (page == 1) mLRecyclerView.setNoMore(false);

        // A reply for a page that a refresh has since replaced is dropped.
        final int requestPage = page;
        // Values are read back from params, so the strings put just above are what the server
        // receives.
        HttpApiHolder.getInstance().getGameList(
                this,
                params.get("order"),
                params.get("gamename"),
                params.get("word"),
                params.get("genre_id"),
                params.get("page"),
                params.get("pagecount")
                , new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        // This check comes before the refresh handling, so a stale reply neither
                        // ends the new refresh nor touches the rows. Example: a refresh resets
                        // page to 1 while page 3 is loading; the page-3 reply sees 3 != 1 and
                        // returns.
                        if (requestPage != page) return;
                        if (isRefresh) {
                            isRefresh = false;
                            mLRecyclerView.refreshComplete();
                        }

                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // GameInfoBean objects inside the list rather than plain maps.
                        Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);
                        if (data.isStateOK() && data.getData() != null) {
                            // Page 1 replaces the rows; later pages append to them.
                            if (page == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(data.getData());
                            // Notifies the wrapper, since the wrapper is the adapter the list
                            // displays.
                            mLRecyclerViewAdapter.notifyDataSetChanged();

                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                        } else if (data.isStateOK() && data.getData() == null) {
                            // An OK reply with no data on page 1 means an empty list; on a later
                            // page it means the list has ended.
                            if (page == 1) {
                                mAdapter.clear();
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                UIHelper.showToast("没有更多记录了");
                                // -1 makes onBottom show TheEnd without requesting until onRefresh
                                // sets page back to 1.
                                page = -1;
                            }
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                        } else {
                            // A failed next page is asked for again at the next bottom.
                            UIHelper.showToast(data.getMsg());
                            if (page > 1) page--;
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Runs DataCallBack's own error handling before the stale check below.
                        super.onError(throwable);
                        if (requestPage != page) return;

                        // Errors must also end a running refresh, or it never completes. A failed
                        // next page is asked for again at the next bottom.
                        if (isRefresh) {
                            isRefresh = false;
                            mLRecyclerView.refreshComplete();
                        }
                        // Example: page 3 fails, page drops to 2, and the next bottom asks for 3
                        // again; page 1 stays 1.
                        if (page > 1) page--;
                        // Normal lets the Loading check in onBottom pass again.
                        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                    }
                });
    }
}
