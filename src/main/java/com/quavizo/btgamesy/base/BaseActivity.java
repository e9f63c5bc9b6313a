package com.quavizo.btgamesy.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.LoginFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * @Description: Activity基类
 * Sets getContentLayout() as the content, binds it with ButterKnife, then calls bindView.
 */
public abstract class BaseActivity extends SupportActivity {

    public abstract BasePresenter getPresenter();

    public abstract void bindView(Bundle savedInstanceState);

    public abstract int getContentLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        ButterKnife.bind(this);
        bindView(savedInstanceState);
    }

    /**
     * true when a user is logged in. Otherwise opens the login page and returns false.
     */
    public boolean checkLogin() {
        if (UserInfoModel.getInstance().isLogined()) {
            return true;
        }
        FragmentHolderActivity.startFragmentInActivity(this, new LoginFragment());
        return false;
    }
}
