/*
 * Shows the signed-in user's reward application records in a RecyclerView, fetched once when the
 * view is bound. bindView sets the title, creates an empty adapter and then requests the records.
 * The network callback replaces the adapter contents and toggles the no-data layout. The fragment
 * is stored on the adapter under R.id.tag_first, goGameRewardDetail opens one record by its
 * apply_sn, and iv_kefu opens KefuCenterFragment.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.GameRewardDetailInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.GameRewardListHolder;
import com.quavizo.btgamesy.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 返利申请明细
 */
public class RewardRecordFragment extends BaseFragment {

    @Bind(R.id.iv_no_data)
    ImageView  iv_no_data;

    @Bind(R.id.layout_no_data)
    View layoutNoData;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    BaseRecyclerAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        // Returns null because no presenter is used. The request goes through HttpApiHolder
        // directly.
        return null;
    }

    @OnClick(R.id.iv_kefu)
    public void goToKefu(){
        start(new KefuCenterFragment());
    }

    @Override
    protected String getBaseFragmentTag() {
        return "返利申请明细";
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_reward_record;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // initList must run before getGameRewardDetail, since the response callback clears and
        // fills mAdapter.
        initActionBackBarAndTitle("返利申请明细");
        initList();
        getGameRewardDetail();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        List<GameRewardDetailInfoBean> list = new ArrayList<>();
        // The adapter starts with an empty list, and each row is built from item_game_reward by
        // GameRewardListHolder.
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_game_reward, GameRewardListHolder.class).setTag(R.id.tag_first,this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void goGameRewardDetail(String apply_sn){
        // Passes false as the first argument, with apply_sn naming the record to show.
        start(GameRewardDetailFragment.newInstance(false,apply_sn));
    }


    /**
     * 列表为空时显示无记录提示
     */
    private void setEmptyImage(){
        // Runs only after a successful response. For example, a null or empty data list leaves 0
        // items, so the placeholder shows ic_no_record.
        if (mAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_record);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }

    public  void getGameRewardDetail(){
        UserInfoBean infoBean = UserInfoModel.getInstance().getUserInfo();
        // With no stored user info, no request is sent, the list stays empty, and setEmptyImage is
        // never called.
        if (infoBean != null) {
            HttpApiHolder.getInstance().getGameRewardDetail(this, infoBean.getUsername(), infoBean.getToken(), null, new DataCallBack() {
                @Override
                public void onData(String data) {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                    // build the list elements as GameRewardDetailInfoBean.
                    Type type = new TypeToken<BaseBean<List<GameRewardDetailInfoBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<List<GameRewardDetailInfoBean>> mBaseBean = gson.fromJson(data, type);

                    // When the state is not OK, the current list is left as it is and only the
                    // server message is toasted.
                    if (mBaseBean.isStateOK()) {
                        // Clearing first makes each successful response replace the shown records
                        // instead of appending to them.
                        mAdapter.clear();
                        if (mBaseBean.getData()!=null){
                            mAdapter.addAll(mBaseBean.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                        setEmptyImage();
                    } else {
                        UIHelper.showToast(mBaseBean.getMsg());
                    }
                }
            });
        }
    }
}
