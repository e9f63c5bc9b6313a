/*
 * Shows one ServerlistBean with getServername and a formatted getBegintime, taken from the item at
 * the bound position.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.utils.Utils;

import java.util.List;

/**
 * <p>describe：服务器列表Holder
 */
public class GameServerHolder extends BaseHolder<GameInfoBean.ServerlistBean> {

    @Bind(R.id.tv_server)
    TextView tvServer;

    @Bind(R.id.tv_time)
    TextView tvTime;

    GameInfoBean.ServerlistBean serverlistBean;

    public GameServerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<GameInfoBean.ServerlistBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        serverlistBean = mDatas.get(position);
        tvServer.setText(serverlistBean.getServername());
        // getBegintime must be a whole-number string of seconds. It is multiplied by 1000 into
        // milliseconds before formatting with MM-dd HH:mm, so 90 becomes 90000.
        String strTime = Utils.formatTimeStamp(Long.parseLong(serverlistBean.getBegintime()) * 1000L, "MM-dd HH:mm");
        tvTime.setText(strTime);
    }
}
