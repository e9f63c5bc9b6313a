/*
 * Shows a paged, pull-to-refresh list of activities and opens an activity's detail screen on tap.
 * A refresh resets page to 1 and each reach of the bottom raises it, and both then call
 * getActivitiesList, whose reply replaces the list for page 1 or appends to it for later pages.
 * The shared page field also marks the end of the list: it becomes -1 when a later page comes back
 * empty, and after that a bottom only shows the end footer until the next refresh. Each reply is
 * tied to the page it asked for, so late answers for an abandoned page are dropped.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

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
import com.quavizo.btgamesy.model.bean.ActivitiesInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.ActivitiesHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 活动中心
 */
public class ActivitiesCenterFragment extends BaseFragment {
    @Bind(R.id.lRecyclerView)
    LRecyclerView mLRecyclerView;

    LRecyclerViewAdapter mLRecyclerViewAdapter;
    BaseRecyclerAdapter mAdapter;

    /**
     * Set only by onRefresh, so that the matching reply knows to stop the refresh animation.
     */
    private boolean isRefresh = false;

    /**
     * Page number of the latest request: 1 after a refresh, raised at each bottom, lowered again
     * on failure, and -1 once no more pages exist.
     */
    private int page = 0;
    /**
     * Page size sent with each request and also passed to the footer helper.
     */
    private int pageCount = 12;

    @Override
    protected String getBaseFragmentTag() {
        return "活动中心";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        this.initActionBackBarAndTitle("活动中心");

        this.initL();

        // Asks the list to refresh at once, so the first page arrives without a pull gesture.
        mLRecyclerView.forceToRefresh();
    }

    private void initL() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(linearLayoutManager);

        List<ActivitiesInfoBean> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter(list, R.layout.item_activities, ActivitiesHolder.class);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {

            @Override
            public void onRefresh() {
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);

                isRefresh = true;
                page = 1;
                getActivitiesList();
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                // With page at -1 the end footer is shown again and no request is made.
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.TheEnd, null);
                } else {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // A second bottom while a page is still loading is ignored, so page is not
                    // raised twice for one request.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.Loading, null);
                    page++;
                    getActivitiesList();
                }
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });

        // The instanceof test also rules out null; items of any other type are ignored.
        mAdapter.setmOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof ActivitiesInfoBean) {
                ActivitiesInfoBean activitiesInfoBean = (ActivitiesInfoBean) data;
                start(ActivityInfoFragment.newInstance(activitiesInfoBean.getId()));
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_activities_center;
    }


    private void getActivitiesList() {
        // A reply for a page that a refresh has since replaced is dropped.
        final int requestPage = page;
        HttpApiHolder.getInstance().getActivitiesList(this, this.page, this.pageCount, new DataCallBack() {
            @Override
            public void onData(String data) {
                // For example, with page 3 in flight a refresh sets page to 1; the page 3 reply
                // then carries requestPage 3 and returns here without touching the list.
                if (requestPage != page) return;
                if (isRefresh) {
                    isRefresh = false;
                    mLRecyclerView.refreshComplete();
                }
                Type type = new TypeToken<BaseBean<List<ActivitiesInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<ActivitiesInfoBean>> dataBean = gson.fromJson(data, type);
                if (dataBean.isStateOK() && dataBean.getData() != null) {
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(dataBean.getData());
                    mLRecyclerViewAdapter.notifyDataSetChanged();

                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                } else if (dataBean.isStateOK() && dataBean.getData() == null) {
                    if (page == 1) {
                        mAdapter.clear();
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        UIHelper.showToast("没有更多记录了");
                        page = -1;
                        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                    }
                } else {
                    // A failed next page is asked for again at the next bottom.
                    UIHelper.showToast(dataBean.getMsg());
                    // For example, a failed page 3 sets page back to 2, so the next bottom raises
                    // it to 3 again; a failed page 1 keeps page at 1.
                    if (page > 1) page--;
                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The same stale-page check as in onData applies here, after the base class has
                // handled the error.
                if (requestPage != page) return;
                // The refresh animation is stopped and the list is kept. A failed next page is
                // asked for again at the next bottom.
                if (isRefresh) {
                    isRefresh = false;
                    mLRecyclerView.refreshComplete();
                }
                if (page > 1) page--;
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }
}
