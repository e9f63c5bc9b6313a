/*
 * Feedback screen that validates the typed text and posts it for the logged-in user. Clicking
 * commit runs the validation in commit, which hands the text to sendFeedBack. That method sends
 * the user's name, token and content to the HTTP API and parses the reply into a BaseBean. The
 * fragment closes itself only when the reply reports an OK state.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;

import java.lang.reflect.Type;

public class FeedbackFragment extends BaseFragment {

    /**
     * The two fields are package-visible so the generated binder can assign them by name.
     */
    @Bind(R.id.tv_instructions)
    TextView tvInstructions;

    @Bind(R.id.et_feedback)
    TextView etFeedBack;

    @Override
    protected String getBaseFragmentTag() {
        return "客服_问题反馈";
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        // Trimming first means input made only of spaces counts as empty and is rejected by the
        // check below.
        String feedback = etFeedBack.getText().toString().trim();

        if (TextUtils.isEmpty(feedback)) {
            UIHelper.showToast("请输入您要反馈的问题");
            return;
        }

        // The length is counted in chars after trimming, so "  abc  " counts as 3 and is rejected.
        if (feedback.length() < 15) {
            UIHelper.showToast("请详细描述您的问题，至少15字");
            return;
        }

        sendFeedBack(feedback);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("客服中心");

        // The string resource holds HTML markup, which Html.fromHtml turns into styled text for
        // the instructions view.
        tvInstructions.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.feedback_instructions)));

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_feedback;
    }


    /**
     * Nothing is sent when UserInfoModel has no user info, and the user gets no message in that
     * case.
     */
    public void sendFeedBack(String content) {
        UserInfoBean infoBean = UserInfoModel.getInstance().getUserInfo();
        if (null != infoBean) {

            HttpApiHolder.getInstance().feedback(this, infoBean.getUsername(), infoBean.getToken(), content, new DataCallBack() {
                @Override
                public void onData(String data) {
                    Type type = new TypeToken<BaseBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(data, type);
                    // Only an OK state gives a toast and pops this fragment; any other state
                    // leaves the screen open with the typed text.
                    if (bean.isStateOK()) {
                        UIHelper.showToast("您的反馈已提交");
                        FeedbackFragment.this.pop();
                    }
                }
            });

        }

    }


}
