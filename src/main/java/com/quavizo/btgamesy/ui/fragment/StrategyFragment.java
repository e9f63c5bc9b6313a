/*
 * Static guide screen that shows two HTML-formatted string resources and closes itself when its
 * finish button is pressed. bindView sets an empty title and then calls initViews, which looks up
 * the views and renders the text.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;

public class StrategyFragment extends BaseFragment {

    private TextView tvBtgame1;
    private TextView tvBtgame2;
    private Button btnFinish;

    @Override
    protected String getBaseFragmentTag(){
        return "玩转BT手游";
    }

    @OnClick(R.id.btn_finish)
    public void btnFinish() {
        pop();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // An empty string is passed, so the action bar shows no title text.
        initActionBackBarAndTitle("");
        initViews();
    }

    private void initViews() {
        tvBtgame1 = findViewById(R.id.tv_btgame_1);
        tvBtgame2 = findViewById(R.id.tv_btgame_2);
        btnFinish = findViewById(R.id.btn_finish);

        // Html.fromHtml turns the markup stored in the string resource into styled text, so
        // formatting tags in the resource appear as styling rather than as raw text.
        tvBtgame1.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.tv_btgame_1)));
        tvBtgame2.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.tv_btgame_2)));
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_strategy_new;
    }
}
