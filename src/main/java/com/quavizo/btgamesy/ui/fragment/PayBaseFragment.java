/*
 * Shows a payment-success dialog from a base fragment whose subclasses supply the amount and the
 * java.util.Observer update method. The fragment subscribes to the UserInfoModel singleton in
 * onCreate and unsubscribes in onDestroy, so notifications reach it only while it exists. A
 * subclass stores the paid amount in strAmount and then calls showPaySuccessDialog with a payway
 * code. The code picks recharge or exchange texts and actions, shows the dialog, then calls
 * getUserInfo.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.model.PersonalCenterModel;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.utils.utilcode.SizeUtils;
import com.quavizo.btgamesy.widget.CommonDialog;

import java.util.Observer;

public abstract class PayBaseFragment extends BaseFragment implements Observer {
    /**
     * Must be set before showPaySuccessDialog: null or empty means no dialog is built and
     * getUserInfo is not called. It is formatted into the money line.
     */
    public String strAmount;

    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvText;
    private TextView tvLook;
    private TextView tvCancel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoModel.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the addObserver in onCreate, so the singleton stops holding and notifying
        // this fragment once it is destroyed.
        UserInfoModel.getInstance().deleteObserver(this);
    }

    /**
     * @param payway: 1、3-充值,5-兑换
     */
    public void showPaySuccessDialog(String payway) {
        if (!TextUtils.isEmpty(strAmount)) {
            // Width is the screen width minus 24dp, e.g. 1080px at density 3 gives 1080 - 72 =
            // 1008px. The height -2 equals WRAP_CONTENT.
            final CommonDialog paySuccessDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_recharge_success, null), ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24), -2, Gravity.CENTER);
            // Outside taps are ignored, so the dialog closes only through its two buttons.
            paySuccessDialog.setCanceledOnTouchOutside(false);
            tvTitle = paySuccessDialog.findViewById(R.id.tv_title);
            tvMoney = paySuccessDialog.findViewById(R.id.tv_money);
            tvText = paySuccessDialog.findViewById(R.id.tv_text);
            tvLook = paySuccessDialog.findViewById(R.id.tv_look);
            tvCancel = paySuccessDialog.findViewById(R.id.tv_cancel);
            // Codes "1" and "3" both mean recharge and "5" means exchange. Any other code keeps
            // the layout's default texts and still shows the dialog, with only the cancel button
            // wired.
            if ("1".equals(payway) || "3".equals(payway)) {
                tvTitle.setText("充值成功");
                tvText.setVisibility(View.GONE);
                tvLook.setText("立即查看");
                tvCancel.setText("再充一笔");

                // The amount goes into a string resource that is parsed as HTML, so the resource's
                // markup styles the number.
                tvMoney.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.tv_money, strAmount)));
                tvLook.setOnClickListener(v -> {
                    if (paySuccessDialog != null && paySuccessDialog.isShowing()) {
                        paySuccessDialog.dismiss();
                    }
                    // The host activity is finished and then the personal center is notified with
                    // an empty bean.
                    _mActivity.finish();
                    PersonalCenterModel.getInstance().notifyPersonalCenter(new PersonalCenterModel.PersonCenterBean());
                });
            } else if ("5".equals(payway)) {
                tvTitle.setText("兑换成功");
                tvText.setVisibility(View.VISIBLE);
                tvLook.setText("前往分享");
                tvCancel.setText("继续兑换");

                tvMoney.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.tv_money_coin, strAmount)));
                tvLook.setOnClickListener(v -> {
                    if (paySuccessDialog != null && paySuccessDialog.isShowing()) {
                        paySuccessDialog.dismiss();
                    }
                    ((BaseFragment) getParentFragment()).start(new InviteFriendsFragment());

                });
            }

            // For every payway the cancel button only closes the dialog and leaves the user on
            // this screen.
            tvCancel.setOnClickListener(v -> {
                if (paySuccessDialog != null && paySuccessDialog.isShowing()) {
                    paySuccessDialog.dismiss();
                }

            });
            paySuccessDialog.show();

            // Runs right after show(), whether or not the payway matched a known code.
            getUserInfo();
        }
    }


}
