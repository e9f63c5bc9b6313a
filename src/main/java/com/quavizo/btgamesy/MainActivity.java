/*
 * Hosts the app's bottom tabs and keeps one lazily created fragment per tab in a shared container,
 * hiding the old one and showing the new one. mContent holds the visible fragment, and
 * lastClickButton holds the tab to restore when a login-gated tab is refused. The activity
 * observes two singleton models: personal-center data switches to the mine tab, and new messages
 * show an unread dot. bindView also checks the server for a newer version, then offers to download
 * and install it. The preference keys downLoadApkPath and isDownLoadApk link the version check,
 * the update button and the download callbacks.
 */
package com.quavizo.btgamesy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.quavizo.btgamesy.base.BaseActivity;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.db.MessageBean;
import com.quavizo.btgamesy.db.MessageDb;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.MessageModel;
import com.quavizo.btgamesy.model.PersonalCenterModel;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.VersionBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.push.DemoPushService;
import com.quavizo.btgamesy.push.PushIntentService;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.ApplyRewardFragment;
import com.quavizo.btgamesy.ui.fragment.GameDetailFragment;
import com.quavizo.btgamesy.ui.fragment.HomeFragment;
import com.quavizo.btgamesy.ui.fragment.MessageFragment;
import com.quavizo.btgamesy.ui.fragment.MineFragment;
import com.quavizo.btgamesy.ui.fragment.ServerInfoFragment;
import com.quavizo.btgamesy.ui.fragment.StrategyFragment;
import com.quavizo.btgamesy.utils.ApkUtils;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.utilcode.AppsUtils;
import com.quavizo.btgamesy.utils.utilcode.FileUtils;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.utils.utilcode.SizeUtils;
import com.quavizo.btgamesy.widget.CommonDialog;
import com.quavizo.btgamesy.widget.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener,Observer{

	@Bind(R.id.tab_home_page)
	public RadioButton tabHomePage;
	@Bind(R.id.tab_server_page)
	public RadioButton tabServerPage;
	@Bind(R.id.tab_message_page)
	public RadioButton tabMessagePage;
	@Bind(R.id.tab_mine_page)
	public RadioButton tabMinePage;
	@Bind(R.id.tab_apply_rebates_page)
	public RelativeLayout tabApplyRebatesPage;
	@Bind(R.id.tab_fanli_page)
	public RadioButton tabFanliPage;
	@Bind(R.id.ll_tab_message)
	public RelativeLayout llTabMessage;
	@Bind(R.id.view_download_tip)
	public View viewDownloadTips;
	@Bind(R.id.radiogroup)
	RadioGroup mRadioGroup;
	@Bind(R.id.ctv_my_game)
	CheckedTextView ctvMyGame;

	/**
	 * These are the five radio buttons that clearStatus toggles; the two RelativeLayout tabs are
	 * not in the list.
	 */
	private List<RadioButton> radioButtonList;

	/**
	 * The last tab the user actually reached; a login-gated tab that is refused checks this one
	 * again.
	 */
	RadioButton lastClickButton;
	BaseFragment homeFragment;//首页
	BaseFragment newGameFragment;//开服信息
	BaseFragment mineFragment;//个人中心
	BaseFragment messageFragment;//消息中心
	BaseFragment myGameFragment;//我的游戏
	
	private BaseFragment mContent;//当前界面上显示的fragment
	/**
	 * The time in milliseconds of the back press that showed the exit toast; it starts at 0.
	 */
	private long exitTime;

	/**
	 * Built once on first use and reused, so repeated version checks only update its message text.
	 */
	private CommonDialog updataDialog;
	private NumberProgressBar progressBar;
	private TextView textView;
	private TextView tvNetSpeed;
	private CommonDialog downloadDialog;
	/**
	 * These four download-dialog views are found once when the dialog is built, and the download
	 * callbacks then write to them.
	 */
	private TextView count;

	@Nullable
	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the push SDK with the application context, then registers the service that
		// receives its intents.
		PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
		// Pairs with deleteObserver in onDestroy; without that, the singleton models would keep
		// calling a destroyed activity.
		PersonalCenterModel.getInstance().addObserver(this);
		MessageModel.getInstance().addObserver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PersonalCenterModel.getInstance().deleteObserver(this);
		MessageModel.getInstance().deleteObserver(this);
	}

	@Override
    public void bindView(Bundle savedInstanceState) {
		tabHomePage.setOnClickListener(this);
		tabServerPage.setOnClickListener(this);
		tabMinePage.setOnClickListener(this);
		tabApplyRebatesPage.setOnClickListener(this);
		tabFanliPage.setOnClickListener(this);
		llTabMessage.setOnClickListener(this);

		if (radioButtonList == null) {
			radioButtonList = new ArrayList<>();
		}
		radioButtonList.add(tabHomePage);
		radioButtonList.add(tabServerPage);
		radioButtonList.add(tabMessagePage);
		radioButtonList.add(tabMinePage);
		radioButtonList.add(tabFanliPage);
		// Opens the home tab first, so mContent is set before any launch extra opens another
		// screen on top.
		onClick(tabHomePage);
		// Each launch extra opens its own holder activity over this one. Both can fire from one
		// intent: the boolean flag opens StrategyFragment, and a non-empty gameid opens that
		// game's detail.
		if (getIntent() != null) {
			boolean jumpBT手游 = getIntent().getBooleanExtra("jumpBT手游", false);
			if (jumpBT手游) {
				openDiscount();
			}

			String gameid = getIntent().getStringExtra("gameid");
			if (!TextUtils.isEmpty(gameid)) {
				toGameDetail(gameid);
			}
		}


		// The unread dot appears only for a logged-in user whose local message store has at least
		// one unread message.
		if (MessageDb.getUnreadMessageCount() > 0 && UserInfoModel.getInstance().isLogined()) {
			viewDownloadTips.setVisibility(View.VISIBLE);
		}

		// Asks the server for the latest version each time bindView runs; the reply arrives in a
		// callback.
		getAppVersion();
	}

	public void openDiscount() {
		FragmentHolderActivity.startFragmentInActivity(this, new StrategyFragment());
	}

	public void toGameDetail(String gameid) {
		FragmentHolderActivity.startFragmentInActivity(this, GameDetailFragment.newInstance(gameid));
	}

	@Override
	public int getContentLayout() {
		return R.layout.activity_main;
	}

	@Override
	public void onClick(View view) {
		clearStatus(view);
		switch (view.getId()){
			case R.id.tab_home_page://首页

				if (homeFragment == null) {
					homeFragment = new HomeFragment();
				}
				changeTabFragment(homeFragment);
				break;
			case R.id.tab_server_page://开服信息
				if (newGameFragment == null) {
					newGameFragment = new ServerInfoFragment();
				}
				changeTabFragment(newGameFragment);
				break;
			case R.id.ll_tab_message:
			case R.id.tab_message_page://消息中心
				if (checkLogin()) {
					// Clearing and then checking the message button keeps the group right even
					// when the click came from the llTabMessage wrapper.
					mRadioGroup.clearCheck();
					mRadioGroup.check(R.id.tab_message_page);
					// Opening the message tab hides the unread dot.
					viewDownloadTips.setVisibility(View.GONE);
					if (messageFragment == null) {
						messageFragment = new MessageFragment();
					}
					changeTabFragment(messageFragment);
				} else {
					if (view instanceof RadioButton) {
						((RadioButton) view).setChecked(false);
					}
					if (lastClickButton != null) {
						lastClickButton.setChecked(true);
					}
					return;
				}
				break;
			case R.id.tab_apply_rebates_page:
			case R.id.tab_fanli_page://申请返利
				if (checkLogin()) {
					mRadioGroup.clearCheck();
					// The rebate tab is marked by ctvMyGame, not by a group button, so clearCheck
					// leaves no radio button checked.
					ctvMyGame.setChecked(true);
					if (myGameFragment == null) {
						myGameFragment = new ApplyRewardFragment();
					}
					changeTabFragment(myGameFragment);
				} else {
					if (view instanceof RadioButton) {
						((RadioButton) view).setChecked(false);
					}
					if (lastClickButton != null) {
						mRadioGroup.clearCheck();
						lastClickButton.setChecked(true);
					}
					return;
				}
				break;
			case R.id.tab_mine_page://个人中心
				if (mineFragment == null) {
					mineFragment = new MineFragment();
				}
				changeTabFragment(mineFragment);
				break;
		}
		// The wrapper is not a RadioButton, so the message radio button is recorded in its place.
		// A tabApplyRebatesPage click leaves lastClickButton unchanged.
		if (view.getId() == R.id.ll_tab_message) {
			lastClickButton = MainActivity.this.tabMessagePage;
		}
		if (view instanceof RadioButton) {
			lastClickButton = (RadioButton) view;
		}
	}

	/**
	 * These helpers route through onClick, so callers switch tabs with the same login checks and
	 * state updates as a tap.
	 */
	public void serverClick() {
		onClick(tabServerPage);
	}

	public void mineClick() {
		onClick(tabMinePage);
	}

	public void messageClick() {
		onClick(tabMessagePage);
	}

	public void applyRebatesClick() {
		onClick(tabApplyRebatesPage);
	}

	/**
	 * A RadioButton is checked and the other four in radioButtonList are unchecked; other views
	 * leave the buttons as they are. ctvMyGame is always unchecked, and the rebate case checks it
	 * again afterwards.
	 */
	private void clearStatus(View v) {
		if (v != null && v instanceof RadioButton) {

			RadioButton r = (RadioButton) v;
			for (RadioButton radioButton : radioButtonList) {
				radioButton.setChecked(r == radioButton);
			}
		}
		ctvMyGame.setChecked(false);
	}

	private void changeTabFragment(BaseFragment tagFragment) {
		// Choosing the tab already shown is a no-op, so no empty transaction is committed.
		if (mContent == tagFragment) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Fragments are hidden, not removed, so each tab keeps its state across switches. A
		// fragment is added on first use and only shown after that.
		if (!tagFragment.isAdded()) {    // 先判断是否被add过
			if (mContent != null) {
				transaction.hide(mContent);
			}
			// commitAllowingStateLoss lets this commit run after the state has been saved without
			// throwing, but the change can be lost on restore.
			transaction.add(R.id.fragment_container, tagFragment).commitAllowingStateLoss();
		} else {
			if (mContent != null) {
				transaction.hide(mContent);
			}
			transaction.show(tagFragment).commitAllowingStateLoss();
		}
		mContent = tagFragment;
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the visible fragment receives activity results; hidden tab fragments get none.
		if (mContent != null) {
			mContent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Because exitTime starts at 0, the first press always shows the toast. With a toast
			// at t, a press at t+1500 finishes the activity, while a press at t+2500 shows the
			// toast again.
			if (System.currentTimeMillis() - exitTime > 2000) {
				UIHelper.showToast("再按一次退出BT手游");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// The back press is consumed in both branches, so the default back handling never
			// runs.
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	public void update(Observable observable, Object o) {
		if (o != null) {
			// A personal-center update switches to the mine tab on whatever thread the model
			// notifies from.
			if (o instanceof PersonalCenterModel.PersonCenterBean) {
				mineClick();
			}

			if (o instanceof MessageBean) {
				// runOnUiThread is used because the dot is a view. The dot shows only while the
				// message tab is not visible and the user is logged in.
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mContent != messageFragment && UserInfoModel.getInstance().isLogined()) {
							viewDownloadTips.setVisibility(View.VISIBLE);
						}
					}
				});

			}
		}
	}

	/**
	 * Parses the reply into BaseBean<VersionBean> and compares its vercode with the installed
	 * version code. For example, a server 12 against an installed 11 opens the update dialog,
	 * while 11 against 11 does nothing.
	 */
	private void getAppVersion() {
		HttpApiHolder.getInstance().getAppVersion(null, new DataCallBack() {
			@Override
			public void onData(String response) {
				Type type = new TypeToken<BaseBean<VersionBean>>() {}.getType();
				Gson gson = new Gson();
				BaseBean<VersionBean> data = gson.fromJson(response, type);
				if (data.isStateOK()) {
					if (data.getData() != null) {
						int updateCode = data.getData().getVercode();
						int currentCode = AppsUtils.getAppInfo(MainActivity.this).getVersionCode();
						if (updateCode > currentCode) {
							SPUtils spUtils = new SPUtils(MainActivity.this, "BTGame_GeneralSettings");
							// A finished download of this same version stays marked, so the update button installs it.
							if (!spUtils.getString("downLoadApkPath").endsWith("_v" + updateCode + "_" + data.getData().getIsforce())) {
								// For vercode 12 and isforce 1, the required suffix is "_v12_1",
								// so a path left by a "_v11_1" download clears the flag and the
								// button downloads again.
								spUtils.putBoolean("isDownLoadApk", false);
							}
							showUpdataDialog(data.getData());
						}
					}
				}
			}
		});
	}

	/**
	 * Builds the dialog once and makes it non-cancelable; the update text is set again on each
	 * call. The update button installs a finished download if there is one, otherwise it opens the
	 * download dialog.
	 */
	private void showUpdataDialog(final VersionBean response) {
		if (updataDialog == null) {
			View updateDialogView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_update, null);
			updataDialog = new CommonDialog(this, updateDialogView,
					ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(MainActivity.this, 40),
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			updataDialog.setCanceledOnTouchOutside(false);
			updataDialog.setCancelable(false);

			View updateBtn = ButterKnife.findById(updataDialog, R.id.btn_update);
			updateBtn.setOnClickListener(view -> {
				SPUtils spUtils = new SPUtils(MainActivity.this, "BTGame_GeneralSettings");
				String target = spUtils.getString("downLoadApkPath");
				if (updataDialog != null && updataDialog.isShowing()) {
					updataDialog.dismiss();
				}
				// 已下载完成的安装包直接安装
				if (!TextUtils.isEmpty(target)) {
					File file = new File(target);
					boolean isDownLoadApk = spUtils.getBoolean("isDownLoadApk");
					// Both checks are needed: the flag becomes true only after a successful
					// download, and exists() covers an apk deleted since then.
					if (isDownLoadApk && file.exists()) {
						ApkUtils.install(MainActivity.this, file);
						return;
					}
				}

				showDownloadDialog(response);
			});
		}

		TextView updateMessage = ButterKnife.findById(updataDialog, R.id.tv_update_message);
		updateMessage.setText(response.getUpdateContent());

		updataDialog.show();
	}

	private void showDownloadDialog(final VersionBean response) {
		// Builds the dialog and caches its views once, but each call starts a new download.
		if (downloadDialog == null){
			View downLoadView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_download, null);
			downloadDialog = new CommonDialog(this, downLoadView,
					ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(MainActivity.this, 40),
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			downloadDialog.setCanceledOnTouchOutside(false);
			downloadDialog.setCancelable(false);
			View cancelBtn = ButterKnife.findById(downloadDialog, R.id.cancel);
			cancelBtn.setOnClickListener(view -> {
				// Cancels the running download by its tag (this activity), which stops the transfer.
				OkGo.getInstance().cancelTag(this);
				// After cancelling, it closes the dialog and finishes the activity as well.
				downloadDialog.dismiss();
				finish();
			});
			tvNetSpeed = ButterKnife.findById(downloadDialog, R.id.tvNetSpeed);
			count = ButterKnife.findById(downloadDialog, R.id.count);
			textView = ButterKnife.findById(downloadDialog, R.id.textview);
			textView.setText("已完成：0.00M/0.00M");
			progressBar = ButterKnife.findById(downloadDialog, R.id.progress);
		}
		downloadDialog.show();
		downloadApk(response);
	}

	private void downloadApk(VersionBean versionBean) {
		String appName = getResources().getString(R.string.app_name);
		final SPUtils spUtils = new SPUtils(MainActivity.this, "BTGame_GeneralSettings");
		// For example, the app name plus "_v12_0": this is the same suffix the version check
		// compares against.
		final String fileName =  appName + "_v" + versionBean.getVercode() + "_" + versionBean.getIsforce();
		OkGo.get(versionBean.getAppdir())
				.tag(this)
				.execute(new FileCallback(FileUtils.getApkDir(),fileName) {
					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
						count.setText("正在下载...");
						// Records the path and clears the flag before any bytes arrive, so an
						// interrupted download is never taken as complete.
						spUtils.putString("downLoadApkPath",FileUtils.getApkDir() + "/" + fileName);
						spUtils.putBoolean("isDownLoadApk", false);
					}

					@Override
					public void onSuccess(File file, Call call, Response response) {
						// file 即为文件数据，文件保存在指定目录
						count.setText("下载完成");
						// This is the only place the flag becomes true, and only after the file is
						// saved.
						spUtils.putBoolean("isDownLoadApk", true);
						showInstallDialog(file.getPath());
					}

					@Override
					public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
						super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
						// formatFileSize turns byte counts into readable sizes for the
						// "done/total" label and the speed label.
						String downloadLength = Formatter.formatFileSize(MainActivity.this.getApplicationContext(), currentSize);
						String totalLength = Formatter.formatFileSize(MainActivity.this.getApplicationContext(), totalSize);
						textView.setText(downloadLength + "/" + totalLength);
						String netSpeed = Formatter.formatFileSize(MainActivity.this.getApplicationContext(), networkSpeed);
						tvNetSpeed.setText(netSpeed + "/S");

						progressBar.setMax(100);
						// progress runs from 0 to 1 and is scaled to the 0–100 maximum, so 0.375
						// becomes 37.
						progressBar.setProgress((int) (progress * 100));
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						e.printStackTrace();
						count.setText("下载失败");
						// With the flag false, the next update button click downloads again
						// instead of installing.
						spUtils.putBoolean("isDownLoadApk", false);
					}
				});
	}

	private void showInstallDialog(final String filePath) {
		// Not cancelable, so the user must choose: "是" installs the file at filePath and "否"
		// finishes the activity.
		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
				.setTitle("提示")
				.setMessage("是否安装新版本？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						AppsUtils.installApp(MainActivity.this, filePath);
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						finish();
					}
				})
				.setCancelable(false)
				.create();

		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
}
