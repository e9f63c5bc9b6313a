/*
 * Shows one JiangliJiluBean. init reads a game name once from the item view's tag, and every row
 * then reuses that same name. setDatas joins getYouxiqufu, getJueseming and getJueseid into the
 * second line.
 */
package com.quavizo.btgamesy.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.bean.RewardGameInfoBean;

import java.util.List;

/**
 * <p>describe：选择奖励记录Holder
 */
public class ChooseServerHolder extends BaseHolder<RewardGameInfoBean.JiangliJiluBean> {

    @Bind(R.id.tv)
    TextView tv;

    @Bind(R.id.tv_game_name)
    TextView tvGameName;

    RewardGameInfoBean.JiangliJiluBean jiangliJiluBean;

    String gamename;

    public ChooseServerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        // The tag must hold a String or this cast throws; with no tag the name stays null.
        gamename = (String) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(List<RewardGameInfoBean.JiangliJiluBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        jiangliJiluBean = mDatas.get(position);
        tvGameName.setText(gamename);

        // Each non-empty part gets a full-width comma after it, and the last comma is then cut.
        // For example, parts S1, R2 and an empty third give S1，R2，, which becomes S1，R2. With all
        // three parts empty the text is empty.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(jiangliJiluBean.getYouxiqufu())) {
            sb.append(jiangliJiluBean.getYouxiqufu() + "，");
        }
        if (!TextUtils.isEmpty(jiangliJiluBean.getJueseming())) {
            sb.append(jiangliJiluBean.getJueseming() + "，");
        }
        if (!TextUtils.isEmpty(jiangliJiluBean.getJueseid())) {
            sb.append(jiangliJiluBean.getJueseid() + "，");
        }
        // drop the trailing separator
        tv.setText(sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1) : sb);
    }
}
