/*
 * Shows the user agreement by loading a bundled HTML asset into the WebView that the binder places
 * in mWebView.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BasePresenter;

public class AgreementFragment extends H5WebFragment{

    @Bind(R.id.webView)
    public WebView mWebView;

    @Override
    protected String getBaseFragmentTag() {
        return "用户服务协议";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        initActionBackBarAndTitle("用户协议");


        // mWebView must already be bound when bindView runs; the page is read from the app's
        // assets folder, not from the network.
        mWebView.loadUrl("file:///android_asset/agreement.html");
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_agreement;
    }
}
