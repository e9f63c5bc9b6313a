/*
 * Shows paged currency records of three kinds (recharge, gold and expense), which the user picks
 * with radio tabs. newInstance stores the starting tab in the arguments. bindView reads it, builds
 * the list, and then doDefault checks that radio and calls switchTab, which sets the header labels
 * and type and forces a refresh. A refresh resets page to 1 and loads it; reaching the bottom
 * increments page and loads the next page, until an empty later page sets page to -1 as the end
 * marker. The fields type, page and isRefresh are shared between the scroll listener and the
 * request callbacks. showFloatView shows a given text in a popup under a given view.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.OrderRecordInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.OrderRecordHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderRecordFragment extends BaseFragment {

    @Bind(R.id.rg_order_record)
    RadioGroup rgOrderRecord;
    @Bind(R.id.tab_recharge_record)
    RadioButton tabRechargeRecord;
    @Bind(R.id.tab_gold_record)
    RadioButton tabGoldRecord;
    @Bind(R.id.tab_expense_record)
    RadioButton tabExpenseRecord;

    @Bind(R.id.lRecyclerView)
    LRecyclerView mLRecyclerView;

    @Bind(R.id.tv_tab_1)
    public TextView tvTab1;
    @Bind(R.id.tv_tab_2)
    public TextView tvTab2;
    @Bind(R.id.tv_tab_3)
    public TextView tvTab3;
    @Bind(R.id.tv_tab_4)
    public TextView tvTab4;

    @Bind(R.id.iv_no_data)
    ImageView iv_no_data;
    @Bind(R.id.layout_no_data)
    View layoutNoData;

    /**
     * type is what each request sends and is changed only by switchTab. tab is read only once, in
     * bindView, to pick the starting radio.
     */
    private int type = 1;//1:充值记录，2:金币记录，3:消费记录
    private int tab = 1;//1:充值记录,2:金币记录,3:消费记录

    /**
     * page is 1-based, and -1 means the last page was reached. pageCount is the number of rows
     * asked for per request.
     */
    private int page = 1;
    private int pageCount = 16;

    BaseRecyclerAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Set by onRefresh so that the reply to that request calls refreshComplete exactly once and
     * then clears the flag.
     */
    private boolean isRefresh = false;

    @Override
    protected String getBaseFragmentTag() {
        return "货币明细";
    }

    public static final int TAB_RECHARGE = 1;
    public static final int TAB_GOLD = 2;
    public static final int TAB_CONSUMPTION = 3;

    /**
     * The tab is stored under "tab". A value other than 1, 2 or 3 makes doDefault do nothing, so
     * no radio is checked and nothing is loaded.
     */
    public static OrderRecordFragment newInstance(int tab) {
        OrderRecordFragment fragment = new OrderRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.tab_recharge_record, R.id.tab_gold_record, R.id.tab_expense_record})
    public void switchTab(View view) {
        // An id not listed here keeps the current type but still refreshes.
        switch (view.getId()) {
            case R.id.tab_recharge_record:
                setTabText(TAB_RECHARGE);
                type = TAB_RECHARGE;
                break;
            case R.id.tab_gold_record:
                setTabText(TAB_GOLD);
                type = TAB_GOLD;
                break;
            case R.id.tab_expense_record:
                setTabText(TAB_CONSUMPTION);
                type = TAB_CONSUMPTION;
                break;
            default:
                break;
        }
        // forceToRefresh starts the list's refresh, whose onRefresh resets page to 1 and reloads
        // with the new type.
        mLRecyclerView.forceToRefresh();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("货币明细");
        if (getArguments() != null) {
            // The default of TAB_RECHARGE applies when the key is missing; with no arguments at
            // all, tab keeps its initial value 1.
            tab = getArguments().getInt("tab", TAB_RECHARGE);
        }
        // initL has to come before doDefault, because the refresh started by switchTab needs the
        // adapter and scroll listener in place.
        initL();
        doDefault();
    }

    private void doDefault() {
        if (tab == TAB_RECHARGE) {
            // RadioGroup.check only changes the checked state and does not fire the click
            // listener, so switchTab is called directly.
            rgOrderRecord.check(R.id.tab_recharge_record);
            switchTab(tabRechargeRecord);
        } else if (tab == TAB_GOLD) {
            rgOrderRecord.check(R.id.tab_gold_record);
            switchTab(tabGoldRecord);
        } else if (tab == TAB_CONSUMPTION) {
            rgOrderRecord.check(R.id.tab_expense_record);
            switchTab(tabExpenseRecord);
        }
    }

    private void initL() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);

        List<OrderRecordInfoBean> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_order_record, OrderRecordHolder.class)
                .setTag(R.id.tag_first, this);

        // The wrapper is what the list displays, so row changes are announced on
        // mLRecyclerViewAdapter rather than on mAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onRefresh() {
                // Setting the footer back to Normal and page to 1 clears a previous TheEnd state
                // and the -1 end marker.
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                isRefresh = true;
                page = 1;
                getOrderRecords();
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                //the end
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, 12, LoadingFooter.State.TheEnd, null);
                } else {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // A Loading footer means a page request is still in flight; returning here
                    // prevents a second page++ and a duplicate request.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, 12, LoadingFooter.State.Loading, null);

                    // Example: with page 1 shown, a bottom event asks for page 2; if that fails,
                    // page drops back to 1, so the next bottom asks for page 2 again.
                    page++;
                    getOrderRecords();
                }
            }

            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets the four column headers for the given type; any other value leaves the headers
     * unchanged.
     */
    private void setTabText(int type) {
        if (type == TAB_RECHARGE) {
            tvTab1.setText("时间");
            tvTab2.setText("充值金额");
            tvTab3.setText("支付方式");
            tvTab4.setText("状态");
        } else if (type == TAB_GOLD) {
            tvTab1.setText("时间");
            tvTab2.setText("收/支");
            tvTab3.setText("余额");
            tvTab4.setText("备注");
        } else if (type == TAB_CONSUMPTION) {
            tvTab1.setText("时间");
            tvTab2.setText("金额");
            tvTab3.setText("充值游戏");
            tvTab4.setText("状态");
        }
    }

    /**
     * 根据list数据的有无 决定数据为空时的显示图片
     */
    private void setEmptyImage() {
        // A count of 0 shows the container with the no-record image; any other count hides the
        // container.
        if (mAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_record);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_order_record;
    }

    /**
     * 弹窗显示记录详情，显示在点击的格子下方；点击弹窗外即关闭
     */
    public void showFloatView(String content, View view) {
        View popView = LayoutInflater.from(_mActivity).inflate(R.layout.popup_order_content, null);
        ((TextView) popView.findViewById(R.id.tv_order_content)).setText(content);
        // The third argument makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background is set together with outside-touchable; showAsDropDown places
        // the popup below the anchor view.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    private void getOrderRecords() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            // A reply for a page that a refresh has since replaced is dropped.
            final int requestPage = page;
            HttpApiHolder.getInstance().orderRecord(this,
                    userInfoBean.getUsername(),
                    userInfoBean.getToken(),
                    String.valueOf(type),
                    page,
                    pageCount,
                    new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            // Example: page 3 is requested, then the user refreshes and page
                            // becomes 1; the reply for page 3 sees 1 ≠ 3 and is dropped.
                            if (requestPage != page) return;
                            if (isRefresh) {
                                isRefresh = false;
                                mLRecyclerView.refreshComplete();
                            }

                            Type t = new TypeToken<BaseBean<List<OrderRecordInfoBean>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            // The reply is parsed only after the staleness check and the refresh
                            // reset.
                            BaseBean<List<OrderRecordInfoBean>> data = gson.fromJson(json, t);

                            if (data.isStateOK() && data.getData() != null) {
                                // Page 1 replaces the rows, and later pages are appended after
                                // them.
                                if (page == 1) {
                                    mAdapter.clear();
                                }
                                mAdapter.addAll(data.getData());
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                            } else if (data.isStateOK() && data.getData() == null) {
                                if (page == 1) {
                                    mAdapter.clear();

                                    mLRecyclerViewAdapter.notifyDataSetChanged();
                                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                                } else {
                                    UIHelper.showToast("没有更多记录了");
                                    page = -1;
                                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                                }
                            } else {
                                // A failed state leaves the rows as they were. A failed next page
                                // is asked for again at the next bottom.
                                UIHelper.showToast(data.getMsg());
                                if (page > 1) page--;
                                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                            }

                            // Runs after every reply that was not dropped, including failed
                            // states, so the empty view follows the current row count.
                            setEmptyImage();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The refresh indicator is reset, and a failed next page is asked for
                            // again at the next bottom.
                            super.onError(throwable);
                            // The base onError runs before the staleness check, so it also runs
                            // for replies that are then dropped here.
                            if (requestPage != page) return;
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
}
