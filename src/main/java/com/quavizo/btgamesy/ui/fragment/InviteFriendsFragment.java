/*
 * Shows the current user's invite statistics and lets the user share an invite link. On binding,
 * the fragment registers as an observer of UserInfoModel and requests invite data. It fetches
 * again on each model notification until onDestroy unregisters it, and a good reply is parsed with
 * Gson and kept in inviteInfoBean. Once that data exists, the invite button opens a bottom share
 * dialog whose buttons send per-platform title, text, URL and icon to a UMeng ShareAction or copy
 * text to the clipboard. Long-pressing the dialog's QR code opens a second dialog that saves the
 * image to the cache image folder and the gallery.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.cache.CacheManager;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.InviteInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.BitmapUtils;
import com.quavizo.btgamesy.utils.ImageUtils;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.Utils;
import com.quavizo.btgamesy.utils.logger.Logger;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.widget.CommonDialog;

import java.lang.reflect.Type;
import java.util.Observable;
import java.util.Observer;

/**
 * 邀请好友
 */

public class InviteFriendsFragment extends BaseFragment implements Observer {

    /**
     * Assigned by the view binder's bind and set back to null by its unbind, so both fields are
     * usable only while views are bound.
     */
    @Bind(R.id.tv_count_people)
    TextView tvCountPeople;
    @Bind(R.id.tv_sum_gold)
    TextView tvSumGold;

    /**
     * Null until the first successful reply and never set back to null afterwards. This is what
     * gates showShareDialog.
     */
    InviteInfoBean inviteInfoBean;

    /**
     * Both dialogs are created lazily on first use and then kept for the fragment's lifetime.
     */
    private CommonDialog shareDialog;
    private CommonDialog saveDialog;
    /**
     * Image the save button writes. It is replaced on every long press of the QR code.
     */
    private Bitmap qrBitmap;

    @Override
    protected String getBaseFragmentTag() {
        return "邀请好友";
    }

    /**
     * No presenter is used, and the fragment calls HttpApiHolder directly.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Runs only when checkLogin returns true, and even then nothing appears until invite data has
     * loaded.
     */
    @OnClick(R.id.btn_invite_friends)
    public void inviteFriends() {
        if (checkLogin()) {
            showShareDialog();
        }
    }

    /**
     * Opens the order record screen on its gold tab, again only after checkLogin returns true.
     */
    @OnClick(R.id.tv_reward_detail)
    public void rewardDetail() {
        if (checkLogin()) {
            start(OrderRecordFragment.newInstance(OrderRecordFragment.TAB_GOLD));
        }
    }

    /**
     * The initial fetch covers a user who is already known. Each later UserInfoModel notification
     * reaches update, and the observer registered here is removed in onDestroy.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("");
        UserInfoModel.getInstance().addObserver(this);
        getInviteData();
    }

    /**
     * Null data is ignored, so the previous bean and texts stay in place. Storing the bean is what
     * enables the share dialog.
     */
    public void setViewData(InviteInfoBean data) {
        if (data != null) {
            inviteInfoBean = data;
            tvCountPeople.setText(data.getCount());
            tvSumGold.setText(data.getSum());
        }
    }

    /**
     * Unregistering keeps UserInfoModel from holding this fragment and calling update after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_invite_friends;
    }

    /**
     * Ignores both arguments, so any notification reloads the invite data.
     */
    @Override
    public void update(Observable observable, Object data) {
        getInviteData();
    }

    /**
     * Does nothing when UserInfoModel has no user, leaving the counters unchanged until a later
     * notification. The reply is decoded as a BaseBean wrapping InviteInfoBean. If the state is
     * not OK or the data is missing, the server's message is shown as a toast instead.
     */
    private void getInviteData() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().getInviteData(null, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
                @Override
                public void onData(String data) {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson can
                    // build the nested InviteInfoBean rather than a plain map.
                    Type type = new TypeToken<BaseBean<InviteInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<InviteInfoBean> bean = gson.fromJson(data, type);
                    if (bean.isStateOK() && bean.getData() != null) {
                        setViewData(bean.getData());
                    } else {
                        UIHelper.showToast(bean.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Chooses the title and description pair for the platform from invite_info, and every branch
     * uses the same URL and icon. Any platform other than these four is ignored. inviteInfoBean
     * must be set, which holds whenever the share dialog exists.
     */
    private void inviteFriendShare(Context mContext, SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            share(mContext, platform, inviteInfoBean.getInvite_info().getWx_title(), inviteInfoBean.getInvite_info().getWx_description(), inviteInfoBean.getInvite_info().getUrl(), inviteInfoBean.getInvite_info().getIcon());
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            share(mContext, platform, inviteInfoBean.getInvite_info().getWx_group(), inviteInfoBean.getInvite_info().getWx_group(), inviteInfoBean.getInvite_info().getUrl(), inviteInfoBean.getInvite_info().getIcon());
        } else if (platform == SHARE_MEDIA.QZONE) {
            share(mContext, platform, inviteInfoBean.getInvite_info().getQqzone_title(), inviteInfoBean.getInvite_info().getQqzone_description(), inviteInfoBean.getInvite_info().getUrl(), inviteInfoBean.getInvite_info().getIcon());
        } else if (platform == SHARE_MEDIA.QQ) {
            share(mContext, platform, inviteInfoBean.getInvite_info().getQq_title(), inviteInfoBean.getInvite_info().getQq_description(), inviteInfoBean.getInvite_info().getUrl(), inviteInfoBean.getInvite_info().getIcon());
        }
    }

    /**
     * The context is cast to Activity, so it must be one. The listener reports success, failure or
     * cancel as both a log line and a toast. Null or empty title, text, URL or image are left off
     * the action instead of being passed as blanks, and the image string is wrapped in a UMImage.
     */
    private void share(Context mContext, SHARE_MEDIA platform, String mTitle, String mText, String mTargeUrl, String mImage) {
        ShareAction action = new ShareAction((Activity) mContext);
        action.setPlatform(platform);
        action.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logger.e("分享成功");
                UIHelper.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger.e("分享失败");
                UIHelper.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Logger.e("分享取消");
                UIHelper.showToast("分享取消");
            }
        });
        if (!TextUtils.isEmpty(mTitle)) action.withTitle(mTitle);
        if (!TextUtils.isEmpty(mText)) action.withText(mText);
        if (!TextUtils.isEmpty(mTargeUrl)) action.withTargetUrl(mTargeUrl);
        if (!TextUtils.isEmpty(mImage)) {
            action.withMedia(new UMImage(mContext, mImage));
        }
        action.share();
    }

    /**
     * Has no effect before the invite reply arrives. For example, a tap during loading shows
     * nothing, and the user must tap again.
     */
    public void showShareDialog() {
        if (inviteInfoBean != null) {
            // The dialog and its button listeners are built once and then reused. Button handlers
            // read the invite data at click time.
            if (shareDialog == null) {
                // Bottom-anchored dialog as wide as the screen and as tall as its content.
                shareDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_invite_friend, null), ScreenUtils.getScreenWidth(_mActivity), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                // Each share button starts the share first, then dismisses the dialog if it is
                // still showing.
                ButterKnife.findById(shareDialog, R.id.btn_share_circle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteFriendShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE);
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                });
                ButterKnife.findById(shareDialog, R.id.btn_share_wechat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteFriendShare(mContext, SHARE_MEDIA.WEIXIN);
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                });
                ButterKnife.findById(shareDialog, R.id.btn_share_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteFriendShare(mContext, SHARE_MEDIA.QQ);
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                });
                ButterKnife.findById(shareDialog, R.id.btn_share_qzone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviteFriendShare(mContext, SHARE_MEDIA.QZONE);
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                });
                ButterKnife.findById(shareDialog, R.id.btn_share_copy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the clipboard text as the copy title, an optional description
                        // line, and the URL, each on its own line. For example, title "Join", an
                        // empty description and URL "u" give "Join\nu". The toast appears only
                        // when copyString reports success, but the dialog closes either way.
                        String copyStr = inviteInfoBean.getInvite_info().getCopy_title();
                        if (!TextUtils.isEmpty(inviteInfoBean.getInvite_info().getCopy_description())) {
                            copyStr = copyStr + "\n" + inviteInfoBean.getInvite_info().getCopy_description();
                        }
                        copyStr = copyStr + "\n" + inviteInfoBean.getInvite_info().getUrl();
                        if (Utils.copyString(mContext, copyStr)) {
                            UIHelper.showToast("链接已复制");
                        }
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                });
            }
            // The QR code is drawn on every show, from the current invite URL at the size the layout
            // gives the view (it is not measured before the first show).
            ImageView iv_qr_code = ButterKnife.findById(shareDialog, R.id.iv_qr_code);
            // The bitmap is final so the long-press listener captures this call's image. Setting
            // the listener again on each show replaces the old one, so a long press always offers
            // the newest QR code.
            final Bitmap bitmap = BitmapUtils.createQRImage(_mActivity, inviteInfoBean.getInvite_info().getUrl(), iv_qr_code.getLayoutParams().width, iv_qr_code.getLayoutParams().height);
            iv_qr_code.setImageBitmap(bitmap);
            iv_qr_code.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showSave(bitmap);
                    return false;
                }
            });
            shareDialog.show();
        }
    }

    /**
     * Opens a bottom, screen-wide dialog that offers to save the given QR bitmap or cancel.
     */
    private void showSave(final Bitmap bitmap) {
        // Built once; the save handler saves the bitmap of the latest call.
        qrBitmap = bitmap;
        if (saveDialog == null) {
            saveDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_tip, null), ScreenUtils.getScreenWidth(_mActivity), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ButterKnife.findById(saveDialog, R.id.tv_save_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every save uses this same file name in the same cache image folder.
                    String fileName = "btgame_share.png";
                    String filePath = CacheManager.getInstance().getImageDir().getPath();
                    String path = ImageUtils.saveBitmap(qrBitmap, filePath, fileName);
                    // A null or empty path from saveBitmap counts as failure. On success, the
                    // saved file is passed to showImageToGallery before the toast.
                    if (!TextUtils.isEmpty(path)) {
                        ImageUtils.showImageToGallery(_mActivity, path, fileName);
                        UIHelper.showToast("二维码保存成功");
                    } else {
                        UIHelper.showToast("保存失败");
                    }

                    // The dialog closes after both success and failure.
                    if (saveDialog != null && saveDialog.isShowing()) {
                        saveDialog.dismiss();
                    }
                }
            });

            ButterKnife.findById(saveDialog, R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (saveDialog != null && saveDialog.isShowing()) {
                        saveDialog.dismiss();
                    }
                }
            });
        }
        saveDialog.show();
    }
}
