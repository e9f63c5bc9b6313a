/*
 * Shows one gift card in a game's gift list: setDatas keeps the card at the given position and
 * fills in its name, the stock count and an underlined detail link. init reads the owning fragment
 * from the item view's tag_first tag. The click handlers read that fragment and the card from the
 * latest setDatas. They forward to the fragment only when it is a GameGiftFragment and do nothing
 * otherwise.
 */
package com.quavizo.btgamesy.ui.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.ui.fragment.GameGiftFragment;

import java.util.List;

public class GiftHolder extends BaseHolder<GameInfoBean.CardlistBean> {
    @Bind(R.id.tv_game_name)
    public TextView tvGameName;
    @Bind(R.id.tv_game_card_left)
    public TextView tvGameCardLeft;
    @Bind(R.id.tv_card_detail)
    public TextView tvCardDetail;
    @Bind(R.id.tv_receive)
    public TextView tvReceive;
    /**
     * Card from the latest setDatas call, so a tap always acts on the item currently shown in this
     * recycled row.
     */
    GameInfoBean.CardlistBean cardlistBean;
    BaseFragment baseFragment;

    public GiftHolder(View view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // A tag that is not a BaseFragment throws ClassCastException here, and a missing tag
        // leaves the field null.
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<GameInfoBean.CardlistBean> mDatas, final int position) {
        super.setDatas(mDatas, position);
        // position must be a valid index into mDatas.
        cardlistBean = mDatas.get(position);
        tvGameName.setText(cardlistBean.getCardname());
        // Underline is added to the paint flags the detail link already has.
        tvCardDetail.getPaint().setFlags(tvCardDetail.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The stock value is appended as given, after the label.
        tvGameCardLeft.setText("库存礼包：" + cardlistBean.getLibaokucun());
    }

    /**
     * 查看详情
     */
    @OnClick(R.id.tv_card_detail)
    public void cardDetail() {
        // Without a fragment, or with a different fragment type, the tap does nothing.
        if (baseFragment != null) {
            if (baseFragment instanceof GameGiftFragment) {
                ((GameGiftFragment) baseFragment).showGiftDetail(cardlistBean);
            }
        }
    }

    /**
     * 领取礼包
     */
    @OnClick(R.id.tv_receive)
    public void cardReceive() {
        if (baseFragment != null) {
            // Sends only the card id, not the whole bean.
            if (baseFragment instanceof GameGiftFragment) {
                ((GameGiftFragment) baseFragment).getCard(cardlistBean.getCardid());
            }
        }
    }

    /**
     * Runs right after cardDetail on every detail tap, because the binder calls both; its body is
     * empty.
     */
    @OnClick(R.id.tv_card_detail)
    public void showCardDetail() {
    }

}
