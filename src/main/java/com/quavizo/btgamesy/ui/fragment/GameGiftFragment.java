/*
 * Shows a game's gift packs and lets the user view or claim them. newInstance stores the game id
 * in the arguments, and bindView reads it back, finds the views, builds an empty list adapter and
 * calls getGameInfo. That request's callback switches between the content and error frames, fills
 * the header and list, and then shows the no-data layout when the list is empty. Tapping the error
 * frame repeats the same request. showGiftDetail and getCard are public so code outside this class
 * can open a gift's detail dialog or claim a code, which on success appears in a copyable dialog.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.GiftHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.Utils;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.utils.utilcode.SizeUtils;
import com.quavizo.btgamesy.widget.CommonDialog;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 领取礼包
 */
public class GameGiftFragment extends BaseFragment {
    private TextView tvGiftRecord;

    @Bind(R.id.fl_correct_page)
    FrameLayout flCorrectPage;
    @Bind(R.id.fl_error_page)
    FrameLayout flErrorPage;
    private RoundImageView ivGameImage;
    private TextView tvGameName;
    private TextView tvGiftCount;

    private String gameid;

    private RecyclerView recyclerViewGift;
    private BaseRecyclerAdapter mAdapter;

    /**
     * Built lazily on the first showGiftDetail call and reused afterwards; the three text fields
     * below belong to it.
     */
    CommonDialog cardDetailDialog;
    private TextView tvGiftContent;
    private TextView tvGiftUsage;
    private TextView tvGiftTime;

    private TextView tvClose2;

    /**
     * Reassigned each time showGiftDialog creates a new code dialog, so they refer to the most
     * recent one.
     */
    private TextView tvGift;
    private TextView cardCode;
    private TextView tvCopy;
    private TextView tvClose;

    @Override
    protected String getBaseFragmentTag() {
        return "游戏内页_礼包";
    }

    /**
     * The id travels in the arguments bundle so it survives re-creation of the fragment; bindView
     * reads it back under the same "gameid" key.
     */
    public static GameGiftFragment newInstance(String gameid) {
        GameGiftFragment fragment = new GameGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("领取礼包");

        // Starts from the content frame so the error frame is hidden before the first response
        // arrives.
        flErrorPage.setVisibility(View.GONE);
        flCorrectPage.setVisibility(View.VISIBLE);

        // Without arguments gameid stays null and is passed unchanged to getGameInfo's request.
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
        }

        // Order matters: initList needs recyclerViewGift from initViews, and the request started
        // by initData fills views and mAdapter, so both must already exist.
        initViews();
        initList();

        initData();
    }

    private void showCorrectPage() {
        flErrorPage.setVisibility(View.GONE);
        flCorrectPage.setVisibility(View.VISIBLE);
    }

    private void showErrorPage() {
        flErrorPage.setVisibility(View.VISIBLE);
        flCorrectPage.setVisibility(View.GONE);
    }

    private void initData() {

        getGameInfo();
    }


    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerViewGift.setLayoutManager(layoutManager);

        List<GameInfoBean.CardlistBean> list = new ArrayList<>();
        // The adapter starts empty and inflates item_gift rows through GiftHolder; this fragment
        // is stored on it under R.id.tag_first.
        mAdapter = new BaseRecyclerAdapter(list, R.layout.item_gift, GiftHolder.class).setTag(R.id.tag_first, this);
        recyclerViewGift.setAdapter(mAdapter);
    }

    private void initViews() {
        tvGiftRecord = findViewById(R.id.tv_gift_record);

        ivGameImage = findViewById(R.id.iv_game_image);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGiftCount = findViewById(R.id.tv_gift_count);

        recyclerViewGift = findViewById(R.id.recyclerView_gift);
    }

    private void setGameDetailViews(GameInfoBean data) {
        if (data != null) {
            ivGameImage.loadImageDefault(data.getGameicon());
            tvGameName.setText(data.getGamename());
            // The count is the list size, or 0 when the server sent no list; for example three
            // cards display "3".
            tvGiftCount.setText(data.getCardlist() == null ? String.valueOf(0) : String.valueOf(data.getCardlist().size()));

            // When the list is null the adapter keeps whatever rows it already had; otherwise its
            // rows are replaced wholesale and redrawn.
            if (data.getCardlist() != null) {
                mAdapter.clear();
                mAdapter.addAll(data.getCardlist());
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_get_gift;
    }

    @OnClick(R.id.fl_error_page)
    public void onClickErrorPage() {
        getGameInfo();
    }

    @OnClick(R.id.tv_gift_record)
    public void tvGiftRecord() {
        // Opens the user's gift list only when checkLogin passes.
        if (checkLogin()){
            start(new MyGiftFragment());
        }
    }

    @Bind(R.id.iv_no_data)
    ImageView iv_no_data;
    @Bind(R.id.layout_no_data)
    View layoutNoData;
    /**
     * Must run after the adapter is filled, since it decides from the current item count; zero
     * items shows the no-gift image.
     */
    private void setEmptyImage() {

        if (mAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_gift);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }

    }

    private void showGiftDialog(String card) {
        // A new dialog is created per call, sized to the screen width minus 24dp; on a 1080-pixel
        // screen at three pixels per dp that is 1080 - 72 = 1008 pixels wide. Touches outside do
        // not close it, so the buttons below are the way to close it.
        final CommonDialog cardDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_card, null), ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardDialog.setCanceledOnTouchOutside(false);

        tvGift = cardDialog.findViewById(R.id.tv_gift);
        cardCode = cardDialog.findViewById(R.id.card_code);
        tvCopy = cardDialog.findViewById(R.id.tv_copy);
        tvClose = cardDialog.findViewById(R.id.tv_close);

        cardCode.setText(card);

        // Dismisses the dialog before navigating so it does not remain over the gift list.
        tvGift.setOnClickListener((view) -> {
            if (cardDialog != null && cardDialog.isShowing()) {
                cardDialog.dismiss();
            }
            start(new MyGiftFragment());
        });

        tvCopy.setOnClickListener((view) -> {
            // The toast appears only when copyString reports success.
            if (Utils.copyString(_mActivity, card)) {
                UIHelper.showToast("礼包码已复制");
            }
        });

        tvClose.setOnClickListener((view) -> {
            if (cardDialog != null && cardDialog.isShowing()) {
                cardDialog.dismiss();
            }
        });

        cardDialog.show();
    }

    public void showGiftDetail(GameInfoBean.CardlistBean cardlistBean) {
        // The dialog and its views are built once; later calls only refresh the three texts, so
        // cardlistBean must be non-null on each call.
        if (cardDetailDialog == null) {
            cardDetailDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_gift_detail, null), ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            cardDetailDialog.setCanceledOnTouchOutside(false);

            tvGiftContent = cardDetailDialog.findViewById(R.id.tv_gift_content);
            tvGiftUsage = cardDetailDialog.findViewById(R.id.tv_gift_usage);
            tvGiftTime = cardDetailDialog.findViewById(R.id.tv_gift_time);
            tvClose2 = cardDetailDialog.findViewById(R.id.tv_close);

            tvClose2.setOnClickListener((view) -> {
                if (cardDetailDialog != null && cardDetailDialog.isShowing()) {
                    cardDetailDialog.dismiss();
                }
            });
        }

        tvGiftContent.setText(cardlistBean.getCardcontent());
        tvGiftUsage.setText(cardlistBean.getCardusage());
        tvGiftTime.setText(cardlistBean.getYouxiaoqi());

        cardDetailDialog.show();
    }

    public void getGameInfo() {
        // Requests the game info for gameid with two null parameters and "1"; the same callback
        // handles the first load and every retry from the error frame.
        HttpApiHolder.getInstance().getGameInfo(this, gameid, null, null, "1", new DataCallBack() {
            @Override
            public void onData(String json) {

                Type type = new TypeToken<BaseBean<GameInfoBean>>() {
                }.getType();

                Gson gson = new Gson();

                BaseBean<GameInfoBean> data = gson.fromJson(json, type);

                // A non-OK state switches to the error frame and toasts the server message; only
                // an OK response repopulates the views.
                if (data.isStateOK()) {
                    showCorrectPage();
                    setGameDetailViews(data.getData());
                    setEmptyImage();
                } else {
                    showErrorPage();
                    UIHelper.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures also land on the error frame, after the base handling runs.
                super.onError(e);
                showErrorPage();
            }
        });
    }

    /**
     * Does nothing unless checkLogin passes; the request sends the stored username and token with
     * the card id.
     */
    public void getCard(String cardid) {
        if (checkLogin()) {
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            HttpApiHolder.getInstance().getCardInfo(this, userInfoBean.getUsername(), userInfoBean.getToken(), cardid, new DataCallBack() {
                @Override
                public void onData(String json) {

                    Type type = new TypeToken<BaseBean<CardInfo>>() {
                    }.getType();

                    Gson gson = new Gson();
                    BaseBean<CardInfo> baseBean = gson.fromJson(json, type);

                    // An OK state is not enough: the payload must also be present before the code
                    // dialog opens, otherwise the server message is toasted.
                    if (baseBean.isStateOK() && baseBean.getData() != null) {

                        showGiftDialog(baseBean.getData().getCard());
                    } else {
                        UIHelper.showToast(baseBean.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Holds the single card field that Gson fills from the claim response's data object.
     */
    class CardInfo {
        private String card;

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }
    }
}
