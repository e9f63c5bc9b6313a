/*
 * Base for every screen fragment. onAttach stores the context, and onCreateView keeps the inflated
 * root in mRootView, so findViewById and the title-bar helpers can be used inside bindView. The
 * loading dialog, the subscription group and the root view are fields shared by the helpers and
 * the lifecycle methods, and the dialog and subscription group are created only when first needed.
 * OkGoHelper.httpPost drives loading and loadingComplete around a request when it is given this
 * fragment. getUserInfo uses the HTTP helper and passes a successful answer to UserInfoModel.
 */
package com.quavizo.btgamesy.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.LoginFragment;

import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportFragment;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description: Fragment基类
 * Inflates getContentLayout(), binds it with ButterKnife, then calls bindView. Requests sent with
 * this fragment are unsubscribed in onDestroy, so their callbacks never reach a destroyed screen.
 */
public abstract class BaseFragment extends SupportFragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;

    /**
     * Null until onCreateView, so a findViewById call made before that throws a
     * NullPointerException.
     */
    private View mRootView;

    /**
     * Stays null until the first addSubscrebe, and onDestroy checks for that.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Created on the first loading call and then reused, so this fragment never has more than one
     * dialog.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * 页面名称
     */
    protected abstract String getBaseFragmentTag();

    public abstract BasePresenter getPresenter();

    public abstract void bindView(Bundle savedInstanceState);

    public abstract int getContentLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view itself.
        mRootView = inflater.inflate(getContentLayout(), container, false);
        // Binding happens before bindView, so the annotated fields are already set when the
        // subclass uses them.
        ButterKnife.bind(this, mRootView);
        bindView(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops ButterKnife's view references, because the fragment object can outlive its view
        // while it sits on the back stack.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            // Once unsubscribed, a CompositeSubscription unsubscribes anything added later at
            // once, so a late addSubscrebe cannot deliver either.
            mCompositeSubscription.unsubscribe();
        }
        // Closes a dialog that is still showing: after the unsubscribe, no OkGoHelper callback
        // will reach loadingComplete to close it.
        loadingComplete();
    }

    /**
     * Looks the id up in this screen's view; bindView may use it, before the view is attached.
     */
    public <T extends View> T findViewById(int id) {
        // The cast to T is unchecked, so a wrong view type fails with ClassCastException at the
        // caller's assignment.
        return mRootView.findViewById(id);
    }

    /**
     * 标题栏：返回 + 标题，返回键弹出当前页面
     */
    public void initActionBackBarAndTitle(String title) {
        initActionBackBarAndTitle(title, true);
    }

    /**
     * @param showBack false 不显示返回（如首页各tab）
     */
    public void initActionBackBarAndTitle(String title, boolean showBack) {
        // The layout must contain tv_title and tv_back, or these lookups return null and the calls
        // below throw.
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvBack = findViewById(R.id.tv_back);
        if (showBack) {
            tvBack.setVisibility(View.VISIBLE);
            // pop() removes this fragment from the Fragmentation stack of its activity.
            tvBack.setOnClickListener(v -> pop());
        } else {
            // GONE rather than INVISIBLE, so the hidden back button takes up no space next to the
            // title.
            tvBack.setVisibility(View.GONE);
        }
    }

    /**
     * true when a user is logged in. Otherwise opens the login page and returns false.
     */
    public boolean checkLogin() {
        if (UserInfoModel.getInstance().isLogined()) {
            return true;
        }
        // Uses _mActivity, which SupportFragment sets on attach, so this must run while the
        // fragment is attached.
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new LoginFragment());
        return false;
    }

    /**
     * Shows a loading dialog with the tips (empty tips: the spinner alone) until loadingComplete.
     */
    public void loading(String tips) {
        if (mLoadingDialog == null) {
            // setCanceledOnTouchOutside(false) stops taps outside from closing the dialog, but the
            // dialog is still cancelable with the back key.
            mLoadingDialog = new ProgressDialog(_mActivity);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Runs even when the dialog is already showing, so a second loading call only swaps the
        // text.
        mLoadingDialog.setMessage(tips);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void loadingComplete() {
        // Does nothing when the dialog was never created or is hidden, so OkGoHelper and onDestroy
        // can both call it in any order.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Keeps a request's subscription until onDestroy.
     */
    public void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 刷新用户信息（平台币、金币等），由 UserInfoModel 通知各页面
     */
    public void getUserInfo() {
        // Null while no one is logged in, and then no request is sent.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        // Sends the stored username and token; the answer comes back through onData.
        HttpApiHolder.getInstance().getUserinfo(this, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
            @Override
            public void onData(String json) {
                // The anonymous TypeToken subclass keeps the generic type BaseBean<UserInfoBean>,
                // so Gson builds data as a UserInfoBean rather than a map.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> data = new Gson().fromJson(json, type);
                // notifyUser copies into the logged-in user, so a logout meanwhile drops the answer.
                if (data.isStateOK() && data.getData() != null && UserInfoModel.getInstance().isLogined()) {
                    UserInfoModel.getInstance().notifyUser(data.getData());
                }
            }
        });
    }

    /**
     * 全屏显示与否
     */
    public void full(boolean enable) {
        // FLAG_FULLSCREEN applies to the whole activity window, so it stays on for other fragments
        // in the same activity until full(false) is called.
        if (enable) {
            _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
