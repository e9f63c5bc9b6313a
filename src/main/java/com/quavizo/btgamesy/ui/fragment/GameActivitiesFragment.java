/*
 * Screen showing one game activity, built from the fragment's argument Bundle. bindView first
 * looks up every view and then fills them from the arguments. The "gamecategory" argument decides
 * the action for the icon and apply-reward text: "other" opens the customer-service fragment,
 * anything else opens the reward application after a login check. Activity content arrives as HTML
 * and is rendered in a WebView with JavaScript disabled.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

public class GameActivitiesFragment extends BaseFragment {

    private RoundImageView ivGameImage;
    private TextView tvGameName;
    private TextView tvGameType;
    private TextView tvGameSize;
    private TextView tvGameRate;
    private TextView tvApplyReward;
    private TextView tvTitle;
    private TextView tvTime;
    private WebView tvContent;
    private View llActivityTime;
    private ImageView ivIcon;

    /**
     * Set in setViewValue, and read on each click to pick which fragment doClick starts.
     */
    private boolean isOther=false;
    @Override
    protected String getBaseFragmentTag() {
        return "游戏内页_返利申请";
    }

    /**
     * The Bundle must carry the string keys read in setViewValue, because getArguments() is
     * dereferenced there without a null check.
     */
    public static GameActivitiesFragment newInstance(Bundle args) {
        GameActivitiesFragment fragment = new GameActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tv_apply_reward,R.id.iv_icon})
    public void doClick() {
        if (isOther) {
            start(new KefuCenterFragment());
        }else{
            // When checkLogin returns false, nothing is started from here.
            if (checkLogin()) {
                start(new ApplyRewardFragment());
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Order matters: setViewValue writes into the views that initViews has just looked up.
        initViews();
        setViewValue();
    }

    private void initViews() {
        ivGameImage = findViewById(R.id.iv_game_image);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameType = findViewById(R.id.tv_game_type);
        tvGameSize = findViewById(R.id.tv_game_size);

        tvGameRate = findViewById(R.id.tv_game_rate);

        tvApplyReward = findViewById(R.id.tv_apply_reward);

        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        ivIcon= findViewById(R.id.iv_icon);

        llActivityTime=findViewById(R.id.ll_activities_time);
    }

    private void setViewValue() {
        String gamename = getArguments().getString("gamename");
        String gameicon = getArguments().getString("gameicon");
        String gametype = getArguments().getString("gametype");
        String gamesize = getArguments().getString("gamesize");
        String gamerate = getArguments().getString("gamerate");

        String title = getArguments().getString("title");
        String time = getArguments().getString("time");
        String content = getArguments().getString("content");

        String gamecategory=getArguments().getString("gamecategory");

        initActionBackBarAndTitle(gamename);

        tvGameName.setText(gamename);
        ivGameImage.loadImageDefault(gameicon);
        tvGameType.setText(gametype);
        // The size and rate are shown as given, with a suffix or prefix added: "120" and "10"
        // become "120M" and "1:10"; a missing value shows as "nullM" or "1:null".
        tvGameSize.setText(gamesize + "M");
        tvGameRate.setText("1:" + gamerate);
        tvTitle.setText(title);
        // An empty or missing time hides the whole time row instead of showing a blank value.
        if(TextUtils.isEmpty(time)){
            llActivityTime.setVisibility(View.GONE);
        }else{
            llActivityTime.setVisibility(View.VISIBLE);
            tvTime.setText(time);
        }
        showHtmlPage(content);

        // "other".equals(...) is null-safe, so a missing category takes the reward branch.
        if("other".equals(gamecategory)){
            isOther=true;
            ivIcon.setImageResource(R.mipmap.ic_round_kefu);
            tvApplyReward.setText("联系客服");

        }else {
            isOther=false;
            ivIcon.setImageResource(R.mipmap.ic_apply_reward);
            tvApplyReward.setText("申请奖励");
        }
    }

    private void showHtmlPage(String data) {
        WebSettings ws = tvContent.getSettings();
        ws.setJavaScriptEnabled(false);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultTextEncodingName("utf-8");
        //设置 缓存模式
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        // With a null base URL, relative links in the content have no base to resolve against, and
        // the HTML is decoded as UTF-8.
        tvContent.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_activities;
    }
}
