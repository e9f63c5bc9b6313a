/*
 * Shows one activity's details. The id given to newInstance is read back in bindView, a request
 * fetches the JSON, Gson turns it into a wrapped bean, and setViewValue fills the text views, the
 * icon and an HTML body in a WebView. Two frames are toggled so that only one of the content view
 * and the error view is visible at a time. A failed or rejected request shows the error frame, and
 * tapping it reruns the same request with the stored id.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.bean.ActivitiesInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.Utils;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

import java.lang.reflect.Type;

public class ActivityInfoFragment extends BaseFragment {

    /**
     * Activity id from the "id" argument; it stays null when the fragment has no arguments, and
     * every reload sends this same value.
     */
    private String id;

    private TextView tvTitle, tvTime, tvGameName, tvGameType, tvGameSize, tvGameRate, tvGameDetail;
    private RoundImageView ivGameImage;

    private ScrollView flCorrectPage;
    private WebView webView;
    private FrameLayout flErrorPage;

    @Override
    protected String getBaseFragmentTag() {
        return "活动详情页";
    }

    public static ActivityInfoFragment newInstance(String id) {
        ActivityInfoFragment fragment = new ActivityInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        initActionBackBarAndTitle("活动详情");

        if (getArguments() != null) {
            id = getArguments().getString("id");
        }

        initViews();
        // The content frame is shown before the request starts, so the first load shows it, still
        // unfilled, until a response arrives.
        showCorrectPage();

        getActivityContent();

    }



    private void initViews() {
        flCorrectPage = findViewById(R.id.fl_correct_page);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        ivGameImage = findViewById(R.id.iv_game_image);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameType = findViewById(R.id.tv_game_type);
        tvGameSize = findViewById(R.id.tv_game_size);
        tvGameRate = findViewById(R.id.tv_game_rate);
        tvGameDetail = findViewById(R.id.tv_game_detail);
        webView = findViewById(R.id.webView);
        flErrorPage = findViewById(R.id.fl_error_page);

    }

    /**
     * Called by the binder when the error frame is tapped; the error frame stays visible until the
     * new response switches the pages.
     */
    @OnClick(R.id.fl_error_page)
    public void reLoad() {
        getActivityContent();
    }

    private void showCorrectPage() {
        flErrorPage.setVisibility(View.GONE);
        flCorrectPage.setVisibility(View.VISIBLE);
    }

    private void showErrorPage() {
        flErrorPage.setVisibility(View.VISIBLE);
        flCorrectPage.setVisibility(View.GONE);
    }




    private void setViewValue(ActivitiesInfoBean data) {
        if (data != null) {
            tvTitle.setText(data.getTitle());
            // The publish time arrives as a string of seconds and must parse as a number;
            // multiplying by 1000 gives milliseconds, so "1500" becomes 1500000.
            long timeStamp = Long.parseLong(data.getFabutime()) * 1000;
            tvTime.setText(Utils.formatTimeStamp(timeStamp, "yyyy-MM-dd HH:mm"));
            ivGameImage.loadImageDefault(data.getGameicon());
            tvGameName.setText(data.getGamename());
            tvGameType.setText(data.getGenre_name());
            // For example, an apksize of 35 shows "35M", and a payrate of 10 on the next line
            // shows "1:10".
            tvGameSize.setText(data.getApksize() + "M");
            tvGameRate.setText("1:" + data.getPayrate());
            tvGameDetail.setOnClickListener(view -> {
                // If the screen below is a game detail page, popping returns to it instead of
                // pushing another one on top.
                if (getPreFragment() instanceof GameDetailFragment) {
                    pop();
                } else {
                    start(GameDetailFragment.newInstance(data.getGameid()));
                }
            });
            showHtmlPage(data.getContent());
        }
    }

    /**
     * The settings are applied before loading so they hold for this page; the HTML is passed as a
     * string with null base and history URLs.
     */
    private void showHtmlPage(String data) {
        //可以编辑的WebSettings管理WebView的
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(false);							//禁用JavaScript
        ws.setAllowFileAccess(true);							//可以访问文件
        ws.setBuiltInZoomControls(false);						//不显示缩放按钮
        ws.setSupportZoom(false);								//不支持缩放
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕的算法
        ws.setDefaultTextEncodingName("utf-8");                 //设置编码
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存策略

        //加载HTML内容
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_activity_info;
    }

    /**
     *    获取活动详情接口
     * */
    private void getActivityContent() {
        HttpApiHolder.getInstance().getActivityContent(this, id, new DataCallBack() {
            @Override
            public void onData(String json) {
                // An anonymous TypeToken subclass keeps the generic argument, so Gson builds an
                // ActivitiesInfoBean inside the BaseBean instead of a plain map.
                Type type = new TypeToken<BaseBean<ActivitiesInfoBean>>() {
                }.getType();
                Gson gson = new Gson();

                BaseBean<ActivitiesInfoBean> data = gson.fromJson(json, type);
                // A non-OK state shows the error page after the server message is toasted, as a
                // failed request does.
                if (data.isStateOK()) {
                    showCorrectPage();
                    // If the bean's data is null, setViewValue does nothing, which leaves the
                    // content frame shown but unfilled.
                    setViewValue(data.getData());
                } else {
                    UIHelper.showToast(data.getMsg());
                    showErrorPage();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The base handling runs first, and then the error frame replaces the content so
                // the user can tap it to retry.
                super.onError(throwable);
                showErrorPage();
            }
        });
    }
}
