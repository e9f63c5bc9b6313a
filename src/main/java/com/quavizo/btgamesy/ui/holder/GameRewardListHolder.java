/*
 * Shows one GameRewardDetailInfoBean: getGamename, getChongzhijine with a plus sign, and
 * getChongzhiriqi in tvTime. Its detail text asks the host fragment to open that item's detail.
 * init reads the fragment from the item view's tag, and the click acts only when that fragment is
 * a RewardRecordFragment.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.model.bean.GameRewardDetailInfoBean;
import com.quavizo.btgamesy.ui.fragment.RewardRecordFragment;

import java.util.List;

/**
 * <p>describe：游戏奖励记录列表Holder
 */
public class GameRewardListHolder extends BaseHolder<GameRewardDetailInfoBean> {

    @Bind(R.id.tv_name)
    public TextView tvName;

    @Bind(R.id.tv_total)
    public TextView tvTotal;

    @Bind(R.id.tv_time)
    public TextView tvTime;

    @Bind(R.id.tv_game_reward_detail)
    public TextView tvGameRewardDetail;

    BaseFragment baseFragment;

    GameRewardDetailInfoBean gameRewardDetailInfoBean;

    public GameRewardListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);

    }

    @Override
    public void setDatas(List<GameRewardDetailInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameRewardDetailInfoBean = mDatas.get(position);
        tvName.setText(gameRewardDetailInfoBean.getGamename());
        // A value of 50 shows as +50; the sign is put in front of whatever text the bean holds.
        tvTotal.setText("+" + gameRewardDetailInfoBean.getChongzhijine());
        tvTime.setText(gameRewardDetailInfoBean.getChongzhiriqi());
    }

    @OnClick(R.id.tv_game_reward_detail)
    public void detail() {
        // Passes getId of the item last bound to this holder.
        if (baseFragment != null && baseFragment instanceof RewardRecordFragment) {
            ((RewardRecordFragment) (baseFragment)).goGameRewardDetail(gameRewardDetailInfoBean.getId());
        }
    }
}
