/*
 * Shows one game server opening: icon, game name, genre, pay rate, opening time and server name.
 * setDatas keeps the bean so that gameDetail can read its game id. init reads the owning fragment
 * from the item view's tag. A tap on the icon or the download button opens game detail only when
 * that fragment implements OnGameDetail. The opening time is labelled as today or tomorrow when
 * Utils.isTodayOrTomorrow says so, and is shown as a month and day otherwise.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.utils.Utils;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

import java.util.List;

public class ServerHolder extends BaseHolder<GameInfoBean> {
    @Bind(R.id.gameIconIV)
    public RoundImageView gameIconIV;
    @Bind(R.id.tv_game_name)
    public TextView tvGameName;
    @Bind(R.id.tv_game_type)
    public TextView tvGameType;
    @Bind(R.id.tv_rate)
    public TextView tvRate;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.tv_server)
    public TextView tvServer;
    GameInfoBean gameInfoBean;
    BaseFragment baseFragment;

    public ServerHolder(View view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // A tag of another type throws ClassCastException; no tag leaves baseFragment null, so
        // taps do nothing.
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<GameInfoBean> mDatas, final int position) {
        super.setDatas(mDatas, position);
        gameInfoBean = mDatas.get(position);

        gameIconIV.loadImageDefault(gameInfoBean.getGameicon());

        tvGameName.setText(gameInfoBean.getGamename());
        tvGameType.setText(gameInfoBean.getGenre_name());

        // The rate is shown as a ratio, e.g. payrate "10" displays "1:10".
        tvRate.setText("1:" + gameInfoBean.getPayrate());

        // begintime is in seconds, scaled to milliseconds; non-numeric input throws
        // NumberFormatException.
        long time = Long.parseLong(gameInfoBean.getBegintime())* 1000L;
        // The branches treat flag 0 as today and 1 as tomorrow; any other value falls through to
        // the full month-and-day pattern.
        int flag = Utils.isTodayOrTomorrow(time);
        if (flag == 0) {
            tvTime.setText(Utils.formatTimeStamp(time, "今日-HH:mm"));
        } else if (flag == 1) {
            tvTime.setText(Utils.formatTimeStamp(time, "明日-HH:mm"));
        } else {
            tvTime.setText(Utils.formatTimeStamp(time, "MM月dd日-HH:mm"));
        }

        tvServer.setText(gameInfoBean.getServername());

    }

    /**
     * 跳转到游戏详情
     */
    @OnClick({R.id.gameIconIV, R.id.tv_download})
    public void gameDetail() {
        // Both the null check and the interface check must pass before the game id is sent on.
        if (baseFragment != null) {
            if (baseFragment instanceof OnGameDetail) {
                ((OnGameDetail) baseFragment).goGameDetail(gameInfoBean.getGameid());
            }
        }
    }
}
