/*
 * Renders a game row in one of two forms chosen by getIsTypeCollection. Form 0 is a game with
 * icon, name, tag views, an optional getShoufabiaoqian tag and a two-line label. Form 1 is a
 * collection entry with fixed texts and the ll_tag strip shown. init takes the host fragment from
 * the item view's tag and loads the color_list palette, which createTagView falls back to. A row
 * tap asks the fragment, when it implements OnGameDetail, to open the game by id.
 */
package com.quavizo.btgamesy.ui.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.widget.imageview.BaseImageView;
import com.quavizo.btgamesy.widget.tag.TagCloudLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>describe：游戏列表Holder
 */
public class GameListHolder extends BaseHolder<GameInfoBean> {

    @Bind(R.id.tag_cloud_layout)
    TagCloudLayout tagCloudLayout;

    @Bind(R.id.gameIconIV)
    public BaseImageView gameIconIV;

    @Bind(R.id.tv_game_name)
    public TextView tvGameName;

    @Bind(R.id.tv_tag)
    TextView tvTag;

    @Bind(R.id.tv_apply_reward)
    TextView tvApplyReward;

    @Bind(R.id.ll_tag)
    LinearLayout llTag;

    GameInfoBean gameInfoBean;

    private List<String> colorList;

    BaseFragment baseFragment;

    public GameListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        // A tag that isn't a BaseFragment makes this cast throw; with no tag the field stays null
        // and clicks do nothing.
        baseFragment = (BaseFragment) mView.getTag(R.id.tag_first);
        colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.color_list));
    }

    @Override
    public void setDatas(List<GameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        gameInfoBean = mDatas.get(position);
        // Both branches set visibility, text and style on shared views because rows are reused. A
        // value other than 0 or 1 changes nothing, so the row keeps what the previous item left.
        if (gameInfoBean.getIsTypeCollection() == 0) {
            llTag.setVisibility(View.GONE);
            tagCloudLayout.setVisibility(View.VISIBLE);
            gameIconIV.loadImageDefault(gameInfoBean.getGameicon());
            tvGameName.setText(gameInfoBean.getGamename());
            List<View> views = new ArrayList<>();
            if (gameInfoBean.getBiaoqianarr() != null && gameInfoBean.getBiaoqianarr().size() > 0) {
                for (GameInfoBean.BiaoqianBean biaoqianBean : gameInfoBean.getBiaoqianarr()) {
                    views.add(createTagView(biaoqianBean));
                }
            }
            tagCloudLayout.drawLayoutViews(views);

            // The collection branch gives this tag a filled red background and white text, so the
            // outlined red style is restored here for reused rows.
            tvTag.setBackgroundResource(R.drawable.shape_red_tag_stroke);
            tvTag.setTextColor(mContext.getResources().getColor(R.color.color_red));
            if (!TextUtils.isEmpty(gameInfoBean.getShoufabiaoqian())) {
                tvTag.setText(gameInfoBean.getShoufabiaoqian());
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }

            // getFl_zuigaobili must be an integer string. Above zero it shows the apply label;
            // zero or below shows the welfare label.
            if (Integer.parseInt(gameInfoBean.getFl_zuigaobili()) > 0) {
                tvApplyReward.setText("申请\n返利");
            } else {
                tvApplyReward.setText("福利\n详情");
            }
        } else if (gameInfoBean.getIsTypeCollection() == 1) {
            llTag.setVisibility(View.VISIBLE);
            tagCloudLayout.setVisibility(View.GONE);
            tvGameName.setText("必玩游戏推荐合集");
            tvApplyReward.setText("查看");

            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText("推荐");
            tvTag.setBackgroundResource(R.drawable.shape_red_radius);
            tvTag.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        tvApplyReward.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
    }

    /**
     * Inflates layout_tagview without a parent and colors its rounded background from getBgcolor
     * when Color.parseColor accepts it, so #00FF00 is used as is. An empty or unparseable value
     * falls back to the palette at this holder's position, so all such tags in one row share a
     * color.
     */
    private View createTagView(GameInfoBean.BiaoqianBean biaoqianBean) {
        View tagView = LayoutInflater.from(mContext).inflate(R.layout.layout_tagview, null);
        TextView tagBtn = tagView.findViewById(R.id.tag_btn);
        tagBtn.setText(biaoqianBean.getBiaoqian());

        GradientDrawable gd = new GradientDrawable();
        if (TextUtils.isEmpty(biaoqianBean.getBgcolor())) {
            gd.setColor(Color.parseColor(getColor(position)));
        } else {
            try {
                gd.setColor(Color.parseColor(biaoqianBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gd.setColor(Color.parseColor(getColor(position)));
            }
        }
        // The radius is in pixels, not density-independent units.
        gd.setCornerRadius(4);
        tagBtn.setBackgroundDrawable(gd);
        return tagView;
    }

    /**
     * Wraps the position around the palette: with five colors, position 7 gives 7 % 5 = 2, the
     * third color. Positions below five index directly. The palette must not be empty.
     */
    public String getColor(int position) {
        if (position < colorList.size()) {
            return colorList.get(position);
        } else {
            return colorList.get(position % colorList.size());
        }
    }

    @OnClick(R.id.ll_rootview)
    public void itemClick() {
        // Sends getGameid of the last bound item, including for collection rows.
        if (baseFragment != null && baseFragment instanceof OnGameDetail) {
            ((OnGameDetail) baseFragment).goGameDetail(gameInfoBean.getGameid());
        }
    }


}
