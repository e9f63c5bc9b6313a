/*
 * Runs the rebate application screen: it shows the user's account and balance, loads the games
 * eligible for a reward, and lets the user pick a game, a recharge period and optionally a past
 * server/role record from three list dialogs before submitting. The selections live in
 * currentRewardGameInfoBean, daysBean and jiangliJiluBean, and the period and server dialogs read
 * their items from the chosen game, so the game comes first. The game list reloads on
 * pull-to-refresh, on each UserInfoModel notification, and when a screen opened through start
 * returns the matching result. A successful submit clears the form and opens the new application's
 * detail.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.MainActivity;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.RewardGameInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.holder.ChooseGameHolder;
import com.quavizo.btgamesy.ui.holder.ChooseServerHolder;
import com.quavizo.btgamesy.ui.holder.ChooseTimeHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.utils.utilcode.SizeUtils;
import com.quavizo.btgamesy.widget.CommonDialog;
import com.quavizo.btgamesy.widget.imageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.yokeyword.fragmentation.SupportFragment;

public class ApplyRewardFragment extends BaseFragment implements Observer {

    /**
     * Every screen opened through start is launched with this request code, and onActivityResult
     * reloads the game list only when it comes back together with resultCode 2001.
     */
    public final static int requestCode = 2000;
    public final static int resultCode = 2001;

    /**
     * This is the only view bound through ButterKnife; every other view field is looked up in
     * initViews.
     */
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvApplyRecord;
    private CircleImageView ivPersonImage;
    private TextView tvAccount;
    private TextView tvPtbCount;
    private TextView btnRecharge;
    private LinearLayout llChooseGame;
    private TextView tvGameName;
    private ImageView ivChooseGame;
    private LinearLayout llChooseTime;
    private TextView ivRechargeTime;
    private ImageView ivChooseTime;
    private TextView tvTimeNote;
    private EditText etAmount;
    private EditText etGameServer;
    private TextView tvHistory;
    private EditText etRoleName;
    private LinearLayout llRoleId;
    private EditText etRoldId;
    private Button btnCommit;

    /**
     * Replaced as a whole by each successful list load and null until then, in which case the game
     * dialog refuses to open.
     */
    List<RewardGameInfoBean> rewardGameInfoBeanList;
    /**
     * Selection state shared by the dialogs and commit: the game chosen in the game dialog, the
     * chosen recharge period of that game, and the last picked server/role record; clearViewStatus
     * resets them.
     */
    RewardGameInfoBean currentRewardGameInfoBean;
    RewardGameInfoBean.DaysBean daysBean;
    RewardGameInfoBean.JiangliJiluBean jiangliJiluBean;

    /**
     * Shows the chosen game's fl_jiaoseid text as the label of the role id row.
     */
    private TextView tvRoleId;


    @Override
    protected String getBaseFragmentTag() {
        return "返利申请页面";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_apply_reward;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The toolbar form depends on the host, using the same MainActivity check that start uses
        // to choose how to open screens.
        if (_mActivity instanceof MainActivity) {
            initActionBackBarAndTitle("返利申请", false);
        } else {
            initActionBackBarAndTitle("返利申请");
        }
        // Views must be looked up before setUserInfo or any callback writes to them.
        initViews();

        // Registers for UserInfoModel notifications; onDestroy removes the registration so that
        // update no longer reaches this fragment's views.
        UserInfoModel.getInstance().addObserver(this);
        setUserInfo();
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull reloads both the game list and the account texts, and getGameReward's callbacks
        // end the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            getGameReward();
            setUserInfo();
        });

        getGameReward();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Called on each UserInfoModel change, so both the account texts and the game list follow
        // the current user.
        setUserInfo();
        getGameReward();
    }

    private void setUserInfo() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no user info, the account and balance texts keep whatever they showed before.
        if (userInfoBean != null) {
            tvAccount.setText(userInfoBean.getUsername());
            tvPtbCount.setText(userInfoBean.getPingtaibi());
        }
    }

    private void initViews() {
        tvApplyRecord = findViewById(R.id.tv_apply_record);
        ivPersonImage = findViewById(R.id.iv_person_image);
        tvAccount = findViewById(R.id.tv_account);
        tvPtbCount = findViewById(R.id.tv_ptb_count);
        btnRecharge = findViewById(R.id.btn_recharge);
        llChooseGame = findViewById(R.id.ll_choose_game);
        tvGameName = findViewById(R.id.tv_game_name);
        ivChooseGame = findViewById(R.id.iv_choose_game);
        llChooseTime = findViewById(R.id.ll_choose_time);
        ivRechargeTime = findViewById(R.id.iv_recharge_time);
        ivChooseTime = findViewById(R.id.iv_choose_time);
        tvTimeNote = findViewById(R.id.tv_time_note);
        etAmount = findViewById(R.id.et_amount);
        etGameServer = findViewById(R.id.et_game_server);
        tvHistory = findViewById(R.id.tv_history);
        etRoleName = findViewById(R.id.et_role_name);
        llRoleId = findViewById(R.id.ll_role_id);
        etRoldId = findViewById(R.id.et_rold_id);
        btnCommit = findViewById(R.id.btn_commit);
        tvRoleId = findViewById(R.id.tv_role_id);
    }

    /**
     * Both recharge and rewardRecord go through the overridden start, so returning from those
     * screens with resultCode 2001 reloads the game list.
     */
    @OnClick(R.id.btn_recharge)
    public void recharge() {
        this.start(new RechargeFragment());
    }

    @OnClick(R.id.ll_choose_game)
    public void chooseGame() {
        showChooseGameDialog();
    }

    @OnClick(R.id.ll_choose_time)
    public void chooseTime() {
        showChooseTimeDialog();
    }

    /**
     * The tv_history view opens the server/role record dialog; ViewBinder calls this method by
     * this name.
     */
    @OnClick(R.id.tv_history)
    public void chooseServer() {
        showChooseServerDialog();
    }

    @OnClick(R.id.tv_apply_record)
    public void rewardRecord() {
        this.start(new RewardRecordFragment());
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        // The checks run in a fixed order, and the first missing value is toasted and stops the
        // submit: game, recharge period, amount, server, role name. For example, with a game and
        // period chosen but an amount of three spaces, trim gives an empty string and only the
        // amount prompt appears.
        if (currentRewardGameInfoBean == null) {
            UIHelper.showToast("请选择游戏");
            return;
        }
        String gameid = currentRewardGameInfoBean.getGameid();
        if (daysBean == null) {
            UIHelper.showToast("请选择充值时间");
            return;
        }
        String day = String.valueOf(daysBean.getDay());

        String total = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(total)) {
            UIHelper.showToast("请输入充值金额");
            return;
        }
        String youxiqufu = etGameServer.getText().toString().trim();
        if (TextUtils.isEmpty(youxiqufu)) {
            UIHelper.showToast("请输入游戏区服");
            return;
        }
        String jueseming = etRoleName.getText().toString().trim();
        if (TextUtils.isEmpty(jueseming)) {
            UIHelper.showToast("请输入角色名");
            return;
        }
        // Read without a check, so an empty role id is sent even while the role id row is visible.
        String jueseid = etRoldId.getText().toString().trim();

        // The values are sent as typed and jiangliJiluBean is not read, so edits made after
        // picking a record are what the request carries.
        applyGameReward(gameid, day, total, youxiqufu, jueseming, jueseid);

    }


    @Override
    public void start(SupportFragment toFragment) {
        // Inside MainActivity, the target screen is hosted by FragmentHolderActivity through an
        // activity result; otherwise the fragmentation library's startForResult is used. Both
        // branches pass request code 2000.
        if (_mActivity instanceof MainActivity) {
            FragmentHolderActivity.startFragmentForResult(_mActivity, toFragment, requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameters shadow the constants, so the this-qualified names are needed to compare
        // against 2000 and 2001; any other pair is ignored.
        if (requestCode == this.requestCode && resultCode == this.resultCode) {
            getGameReward();
        }
    }

    /**
     * No request is sent without user info, and the spinner is stopped. On success the list is
     * replaced, and the data may be null. On a server-side failure the previous list stays and the
     * server message is toasted. Both callbacks stop the spinner.
     */
    public void getGameReward() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().getGameRewardList(this,
                    userInfoBean.getUsername(),
                    userInfoBean.getToken(),
                    new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            // The TypeToken keeps the nested generic type, so Gson builds the list
                            // elements as RewardGameInfoBean objects.
                            Type listType = new TypeToken<BaseBean<List<RewardGameInfoBean>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<List<RewardGameInfoBean>> responseBean = gson.fromJson(data, listType);

                            //判断网络请求数据是否成功
                            if (responseBean.isStateOK()) {
                                // A success with null data sets the list back to null, after which
                                // the game dialog shows its no-games toast.
                                rewardGameInfoBeanList = responseBean.getData();
                            } else {
                                UIHelper.showToast(responseBean.getMsg());
                            }

                            // The null check covers a callback that arrives after unbind has
                            // cleared the field.
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }
                    });
        } else if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Posts the filled form with the current user's name and token; without user info nothing is
     * sent and the user gets no message.
     */
    public void applyGameReward(String gameid, String day, String total, String youxiqufu, String jueseming, String jueseid) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().applyGameReward(this,
                    userInfoBean.getUsername(),
                    userInfoBean.getToken(),
                    gameid,
                    day,
                    total,
                    youxiqufu,
                    jueseming,
                    jueseid,
                    new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            Type type = new TypeToken<BaseBean<IDInfo>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<IDInfo> responseBean = gson.fromJson(data, type);

                            //判断网络请求数据是否成功
                            if (responseBean.isStateOK() && responseBean.getData() != null) {
                                String id = responseBean.getData().getId();

                                // Clearing before navigating leaves an empty form, game included,
                                // when the user returns from the detail screen.
                                clearViewStatus(true);

                                // Opened through the overridden start, so this screen also carries
                                // request code 2000.
                                start(GameRewardDetailFragment.newInstance(true, id));
                            } else {
                                UIHelper.showToast(responseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Failures only go to DataCallBack's default handling, and the form is
                            // left as it was.
                            super.onError(throwable);

                        }
                    });
        }
    }

    /**
     * Gson fills this from the submit response's data object; only its id field is read.
     */
    class IDInfo {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Resets the form. When isContainsGame is true, as after a successful submit, the chosen game
     * is cleared too; false is passed by the game dialog, which assigns the new game right after.
     * In both cases the period text, the note, the four input fields, the role id row and both
     * selection fields are reset.
     */
    private void clearViewStatus(boolean isContainsGame) {
        if (isContainsGame) {
            tvGameName.setText("");
            currentRewardGameInfoBean = null;
        }

        ivRechargeTime.setText("");
        tvTimeNote.setVisibility(View.GONE);
        etAmount.getText().clear();
        etGameServer.getText().clear();
        etRoleName.getText().clear();
        etRoldId.getText().clear();
        llRoleId.setVisibility(View.GONE);

        daysBean = null;
        jiangliJiluBean = null;


    }

    /*********************************************** 选择游戏 dialog ************************************************/
    CommonDialog chooseGameDialog;
    RecyclerView chooseGameRecyclerView;
    BaseRecyclerAdapter chooseGameAdapter;

    /**
     * The dialog is built once on first use and then reused, and each show reloads its adapter
     * from rewardGameInfoBeanList. A null list toasts and returns, while an empty list still opens
     * an empty dialog.
     */
    private void showChooseGameDialog() {
        if (rewardGameInfoBeanList == null) {
            UIHelper.showToast("您当前没有可申请奖励的游戏");
            return;
        }
        if (chooseGameDialog == null) {
            // The width is the screen width minus 12 dp, and the height wraps the list, centered
            // on screen.
            chooseGameDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_list, null),
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 12f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            TextView tvTitle = chooseGameDialog.findViewById(R.id.tv_title);
            tvTitle.setText("请选择游戏");
            chooseGameRecyclerView = chooseGameDialog.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
            chooseGameRecyclerView.setLayoutManager(layoutManager);
            List<RewardGameInfoBean> list = new ArrayList<>();
            chooseGameAdapter = new BaseRecyclerAdapter(list, R.layout.item_type_text, ChooseGameHolder.class);
            chooseGameRecyclerView.setAdapter(chooseGameAdapter);
            chooseGameAdapter.setmOnItemClickListener((view, position, data) -> {

                if (data != null && data instanceof RewardGameInfoBean) {

                    if (chooseGameDialog != null && chooseGameDialog.isShowing()) {
                        chooseGameDialog.dismiss();
                    }

                    // Picking the game that is already chosen, compared by gameid, keeps the
                    // entered form; a different game first clears the period, the fields and the
                    // record.
                    if (currentRewardGameInfoBean == null || !((RewardGameInfoBean) data).getGameid().equals(currentRewardGameInfoBean.getGameid())) {
                        //清空其他视图状态
                        clearViewStatus(false);
                        //修改当前选择的游戏信息
                        currentRewardGameInfoBean = (RewardGameInfoBean) data;
                        tvGameName.setText(currentRewardGameInfoBean.getGamename());

                        // The role id row shows only when the game supplies a non-empty
                        // fl_jiaoseid, and its label and input hint come from that game.
                        llRoleId.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(currentRewardGameInfoBean.getFl_jiaoseid())) {
                            llRoleId.setVisibility(View.GONE);
                        }
                        tvRoleId.setText(currentRewardGameInfoBean.getFl_jiaoseid());
                        etRoldId.setHint(currentRewardGameInfoBean.getFl_jiaoseidnote());
                    }


                }

            });
        }
        // Clearing before addAll keeps items from an earlier load from showing twice.
        chooseGameAdapter.clear();
        chooseGameAdapter.addAll(rewardGameInfoBeanList);
        chooseGameAdapter.notifyDataSetChanged();

        chooseGameDialog.show();
    }

    /************************************* 选择充值时间 dialog ***************************************************/
    CommonDialog chooseTimeDialog;
    RecyclerView chooseTimeRecyclerView;
    BaseRecyclerAdapter chooseTimeAdapter;

    private void showChooseTimeDialog() {
        // Without a chosen game or its days list, the tap does nothing and shows no message.
        if (currentRewardGameInfoBean == null || currentRewardGameInfoBean.getDays() == null) {
            return;
        }
        if (chooseTimeDialog == null) {
            chooseTimeDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_list, null),
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 12f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            TextView tvTitle = chooseTimeDialog.findViewById(R.id.tv_title);
            tvTitle.setText("请选择充值时间");
            chooseTimeRecyclerView = chooseTimeDialog.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
            chooseTimeRecyclerView.setLayoutManager(layoutManager);
            List<RewardGameInfoBean.DaysBean> list = new ArrayList<>();
            chooseTimeAdapter = new BaseRecyclerAdapter(list, R.layout.item_type_text, ChooseTimeHolder.class);
            chooseTimeRecyclerView.setAdapter(chooseTimeAdapter);
            chooseTimeAdapter.setmOnItemClickListener((view, position, data) -> {
                if (data != null && data instanceof RewardGameInfoBean.DaysBean) {
                    // The chosen period shows its title_day and title_note, and the note stays
                    // visible until clearViewStatus hides it.
                    daysBean = (RewardGameInfoBean.DaysBean) data;
                    ivRechargeTime.setText(daysBean.getTitle_day());
                    tvTimeNote.setVisibility(View.VISIBLE);
                    tvTimeNote.setText(daysBean.getTitle_note());
                }
                // The dialog closes on every item click, including one whose data is not a period.
                if (chooseTimeDialog != null && chooseTimeDialog.isShowing()) {
                    chooseTimeDialog.dismiss();
                }
            });
        }
        chooseTimeAdapter.clear();
        // Items come from the game chosen now, so after switching games the reused dialog lists
        // the new game's periods.
        chooseTimeAdapter.addAll(currentRewardGameInfoBean.getDays());
        chooseTimeAdapter.notifyDataSetChanged();

        chooseTimeDialog.show();
    }

    /*************************************** 选择游戏区服/角色 dialog **********************************************/
    CommonDialog chooseServerDialog;
    RecyclerView chooseServerRecyclerView;
    BaseRecyclerAdapter chooseServerAdapter;

    private void showChooseServerDialog() {
        // Opens only when the chosen game has a jiangli_jilu list; otherwise the tap does nothing.
        if (currentRewardGameInfoBean == null || currentRewardGameInfoBean.getJiangli_jilu() == null) {
            return;
        }
        if (chooseServerDialog == null) {
            chooseServerDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_list, null),
                    ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 12f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            TextView tvTitle = chooseServerDialog.findViewById(R.id.tv_title);
            tvTitle.setText("请选择游戏区服");
            chooseServerRecyclerView = chooseServerDialog.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
            chooseServerRecyclerView.setLayoutManager(layoutManager);
            List<RewardGameInfoBean.JiangliJiluBean> list = new ArrayList<>();
            // setTag returns the adapter, which is why the game name is attached under tag_first
            // in the same expression.
            chooseServerAdapter = new BaseRecyclerAdapter(list, R.layout.item_server_list, ChooseServerHolder.class).setTag(R.id.tag_first, currentRewardGameInfoBean.getGamename());
            chooseServerRecyclerView.setAdapter(chooseServerAdapter);
            chooseServerAdapter.setmOnItemClickListener((view, position, data) -> {
                if (data != null && data instanceof RewardGameInfoBean.JiangliJiluBean) {
                    // A record fills the server, role name and role id fields, and the cursor is
                    // placed at the end of both role fields so the user can keep editing.
                    jiangliJiluBean = (RewardGameInfoBean.JiangliJiluBean) data;

                    etGameServer.setText(jiangliJiluBean.getYouxiqufu());
                    etRoleName.setText(jiangliJiluBean.getJueseming());
                    etRoleName.setSelection(etRoleName.getText().length());
                    etRoldId.setText(jiangliJiluBean.getJueseid());
                    etRoldId.setSelection(etRoldId.getText().length());
                }
                if (chooseServerDialog != null && chooseServerDialog.isShowing()) {
                    chooseServerDialog.dismiss();
                }
            });
        }
        chooseServerAdapter.clear();
        // As in the other dialogs, the contents are reloaded from the currently chosen game on
        // every show.
        chooseServerAdapter.addAll(currentRewardGameInfoBean.getJiangli_jilu());
        chooseServerAdapter.notifyDataSetChanged();

        chooseServerDialog.show();
    }

}
