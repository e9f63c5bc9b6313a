/*
 * Shows one gift the user has already received: its icon, the game name joined to the card name,
 * the date it was received and its code. setDatas stores the bean, which the icon tap uses. init
 * reads the owning fragment from the item view's tag, and an icon tap opens game detail only when
 * that fragment implements OnGameDetail. The copy button copies the code text shown on screen and
 * shows a toast when Utils.copyString returns true.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.model.bean.CardInfoBean;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.Utils;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

import java.util.List;

public class MyGiftHolder extends BaseHolder<CardInfoBean> {
    @Bind(R.id.iv_game_image)
    public RoundImageView ivGameImage;
    @Bind(R.id.tv_game_name)
    public TextView tvGameName;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.tv_gift_code)
    TextView tvGiftCode;
    BaseFragment fragment;
    /**
     * Bean from the latest setDatas, read by toGameDetail for the game id.
     */
    CardInfoBean cardInfoBean;

    public MyGiftHolder(View view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // A tag of another type throws ClassCastException; no tag leaves fragment null, which
        // disables toGameDetail.
        fragment = (BaseFragment) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<CardInfoBean> mDatas, final int position) {
        super.setDatas(mDatas, position);
        cardInfoBean = mDatas.get(position);
        ivGameImage.loadImageDefault(cardInfoBean.getGameicon());
        // The two names are joined with no separator.
        tvGameName.setText(cardInfoBean.getGamename() + cardInfoBean.getCardname());
        // gettime is in seconds and is scaled to milliseconds, e.g. "60" becomes 60000; a null or
        // non-numeric value throws NumberFormatException and stops the rest of the binding.
        long time = Long.parseLong(cardInfoBean.getGettime())*1000;
        tvTime.setText(Utils.formatTimeStamp(time, "yyyy-MM-dd"));
        tvGiftCode.setText(cardInfoBean.getCard());
    }

    @OnClick(R.id.iv_game_image)
    public void toGameDetail() {
        if (fragment != null) {
            if (fragment instanceof OnGameDetail) {
                ((OnGameDetail) fragment).goGameDetail(cardInfoBean.getGameid());
            }
        }
    }

    @OnClick(R.id.tv_copy)
    public void copy() {
        // The code is read back from the view, so it is whatever setDatas last displayed; no toast
        // appears when the copy reports failure.
        if(Utils.copyString(mContext,tvGiftCode.getText().toString())){
            UIHelper.showToast("礼包码已复制");
        }
    }
}
