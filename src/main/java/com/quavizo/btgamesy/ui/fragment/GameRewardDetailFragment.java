/*
 * Shows one rebate application record fetched by id and returns a result code when leaving.
 * newInstance puts the id and a success flag in the arguments. bindView reads them, finds the
 * views, shows the success banner only for a successful application and requests the detail with
 * the stored username and token. Leaving through the back button or pop reports
 * ApplyRewardFragment.resultCode to the host activity or the previous fragment.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.GameRewardDetailInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.Utils;

import java.lang.reflect.Type;

/**
 * 游戏返利详情页
 */
public class GameRewardDetailFragment extends BaseFragment {

    private LinearLayout flApplySuccess;
    private TextView tvActivityName;
    private TextView tvAccount;
    private TextView tvPayTotal;
    private TextView tvGameTime;
    private TextView tvServer;
    private TextView tvRoleName;
    private TextView tvSrtRoleId;
    private TextView tvRoleId;
    private TextView tvApplyTime;

    private Button btnBack;
    private Button btnContactKefu;

    private String id;
    /**
     * False unless the arguments say otherwise; controls the success banner and how toKefu
     * navigates.
     */
    private boolean isApplySuccess;
    private View rlRoleId;

    @Override
    protected String getBaseFragmentTag() {
        return "申请记录详情页";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public static GameRewardDetailFragment newInstance(boolean isApplySuccess, String id) {
        GameRewardDetailFragment fragment = new GameRewardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isApplySuccess", isApplySuccess);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Calls the overridden pop below, so the back button also reports the result code.
     */
    @OnClick(R.id.btn_back)
    public void back() {
        pop();
    }

    @OnClick(R.id.btn_contact_kefu)
    public void toKefu() {
        // After a successful application this screen is replaced by the support page; otherwise
        // the support page is pushed on top and this screen stays beneath it.
        if (isApplySuccess) {
            startWithPop(new KefuCenterFragment());
        } else {
            start(new KefuCenterFragment());
        }
    }

    @Override
    public void pop() {
        // With no previous fragment in the stack the result goes to the activity through
        // setResult; otherwise it is passed to the previous fragment. Either way the code is set
        // before super.pop runs.
        if (getPreFragment() == null) {
            _mActivity.setResult(ApplyRewardFragment.resultCode);
        } else {
            setFragmentResult(ApplyRewardFragment.resultCode, null);
        }
        super.pop();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("申请详情");
        if (getArguments() != null) {
            id = getArguments().getString("id");
            isApplySuccess = getArguments().getBoolean("isApplySuccess");
        }

        // initViews must precede the visibility toggle, which reads flApplySuccess.
        initViews();
        flApplySuccess.setVisibility(isApplySuccess ? View.VISIBLE : View.GONE);
        getGameRewardDetail();
    }

    private void initViews() {
        flApplySuccess = findViewById(R.id.fl_apply_success);
        tvActivityName = findViewById(R.id.tv_activity_name);
        tvAccount = findViewById(R.id.tv_account);
        tvPayTotal = findViewById(R.id.tv_pay_total);
        tvGameTime = findViewById(R.id.tv_game_time);
        tvServer = findViewById(R.id.tv_server);
        tvRoleName = findViewById(R.id.tv_role_name);
        tvSrtRoleId = findViewById(R.id.tv_srt_role_id);
        tvRoleId = findViewById(R.id.tv_role_id);
        tvApplyTime = findViewById(R.id.tv_apply_time);
        btnBack = findViewById(R.id.btn_back);
        btnContactKefu = findViewById(R.id.btn_contact_kefu);
        rlRoleId = findViewById(R.id.rl_role_id);
    }

    private void setViewValue(GameRewardDetailInfoBean data) {
        if (data != null) {
            tvActivityName.setText(data.getGamename());
            tvAccount.setText(data.getUsername());
            tvPayTotal.setText(data.getChongzhijine());
            tvGameTime.setText(data.getChongzhiriqi());
            tvServer.setText(data.getYouxiqufu());
            tvRoleName.setText(data.getJueseming());
            tvSrtRoleId.setText(data.getFl_jiaoseid());
            tvRoleId.setText(data.getJueseid());

            // addtime is in seconds and is scaled to milliseconds for formatting; for example 1500
            // becomes 1500000. A non-numeric value makes parseLong throw NumberFormatException.
            long ms = Long.parseLong(data.getAddtime()) * 1000L;
            tvApplyTime.setText(Utils.formatTimeStamp(ms, "yyyy-MM-dd HH:mm:ss"));

            // The role-id row is hidden when fl_jiaoseid is empty, though its text is still set
            // just above.
            if (TextUtils.isEmpty(data.getFl_jiaoseid())) {
                rlRoleId.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_reward_detail;
    }

    public void getGameRewardDetail() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // Without stored user info no request is made and the fields stay unfilled.
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().getGameRewardDetail(this, userInfoBean.getUsername(), userInfoBean.getToken(), id, new DataCallBack() {
                @Override
                public void onData(String json) {

                    Type type = new TypeToken<BaseBean<GameRewardDetailInfoBean>>() {
                    }.getType();

                    Gson gson = new Gson();
                    BaseBean<GameRewardDetailInfoBean> data = gson.fromJson(json, type);

                    // Fields are filled only when the state is OK and data is present; otherwise
                    // the server message is toasted and the fields stay unfilled.
                    if (data.isStateOK() && data.getData() != null) {
                        setViewValue(data.getData());
                    } else {
                        UIHelper.showToast(data.getMsg());
                    }
                }
            });
        }
    }
}
