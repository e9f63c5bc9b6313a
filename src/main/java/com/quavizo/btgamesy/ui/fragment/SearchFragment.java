/*
 * Runs the game search screen: a list of recommended games is shown while the box is empty, and a
 * paged, pull-to-refresh list of results is shown once a search returns games. bindView finds the
 * views, builds both adapters, then loads the recommended list, in that order because each step
 * uses what the one before set up. Typing schedules a search 500 ms after the last edit, while the
 * send or Enter key and the search button search at once. Every search resets page to 1 and calls
 * getGameList. page, params and isRefresh are shared by the scroll listener and the request
 * callbacks: page goes up at each bottom reached, drops back after a failed load, and is -1 once a
 * later page came back empty.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.OnRecyclerViewItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.model.bean.SearchGameBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.GameListHolder;
import com.quavizo.btgamesy.ui.holder.RecommendHolder;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.logger.Logger;
import com.quavizo.btgamesy.utils.utilcode.KeyboardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 搜索界面
 * @ClassName: SearchFragment
 */
public class SearchFragment extends BaseFragment implements OnGameDetail {
    /**
     * 搜索框
     */
    private EditText etSearch;

    private LRecyclerView mLRecyclerView;
    private LinearLayout llRecommended;
    private RecyclerView recommendRecyclerView;

    /**
     * Handler,用户判断在一定时间内无操作则进行提交搜索
     */
    private Handler mHandler = new Handler();

    /**
     * 判断等待时间
     */
    long delayMillis = 500;

    /**
     * mAdapter holds the search results and is wrapped by mLRecyclerViewAdapter, so changes to it
     * are announced through the wrapper; mRecommendAdapter holds recommended games and is set on
     * its list directly.
     */
    private BaseRecyclerAdapter mAdapter,mRecommendAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Set by pull-to-refresh so that the next reply or error for the current page stops the
     * refresh animation; whichever comes first clears it.
     */
    private boolean isRefresh = false;

    /**
     * Page to load next, starting at 1; -1 means a later page came back empty, which onBottom
     * treats as the end until a refresh or a new search sets it back to 1.
     */
    private int page = 1;
    /**
     * Rows asked for per page, also handed to the footer state helper.
     */
    private int pageCount = 12;

    private Map<String,String> params;

    @Override
    protected String getBaseFragmentTag() {
        return "搜索界面";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("");
        initViews();
        initL();
        getSearchList();
    }

    private void initL() {
        /**
         * 推荐游戏列表
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recommendRecyclerView.setLayoutManager(layoutManager);
        List<SearchGameBean> list = new ArrayList<>();
        mRecommendAdapter = new BaseRecyclerAdapter<>(list,R.layout.item_recommend, RecommendHolder.class);
        recommendRecyclerView.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The check guards the cast; the detail page is opened with that item's game id.
                if(data != null && data instanceof SearchGameBean){
                    SearchGameBean searchGameBean = (SearchGameBean) data;
                    start(GameDetailFragment.newInstance(searchGameBean.getGameid()));
                }
            }
        });

        /**
         * 游戏列表
         */
        LinearLayoutManager lLayoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(lLayoutManager);
        List<GameInfoBean> gameInfoBeen = new ArrayList<>();
        // The fragment is stored on the adapter under tag_first; it implements OnGameDetail, whose
        // goGameDetail opens a game's detail page.
        mAdapter = new BaseRecyclerAdapter<>(gameInfoBeen,
                R.layout.item_game_center, GameListHolder.class).setTag(R.id.tag_first,this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1, so the footer goes back to Normal even if it
                // showed TheEnd.
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                isRefresh = true;
                page = 1;
                getGameList();
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                // page is below 0 only after a later page came back empty; the footer then shows
                // TheEnd and nothing is requested.
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.TheEnd, null);
                } else {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // A load that is already running is not started twice.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.Loading, null);
                    // Example: from page 2, reaching the bottom sets page to 3 and requests it; if
                    // that request fails, the callback puts page back to 2.
                    page++;
                    getGameList();
                }
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void goGameDetail(String gameid) {
        start(GameDetailFragment.newInstance(gameid));
    }

    private void initViews() {
        etSearch = findViewById(R.id.et_search);
        mLRecyclerView = findViewById(R.id.lRecyclerView);
        llRecommended = findViewById(R.id.ll_recommended);
        recommendRecyclerView = findViewById(R.id.RecyclerView);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While isSearchClick is true, one text change schedules nothing and only clears
                // the flag.
                if(!isSearchClick){
                    // Cancelling the pending run before scheduling a new one means only the last
                    // edit within delayMillis searches: typing three letters 200 ms apart gives
                    // one search, 500 ms after the third.
                    mHandler.removeCallbacks(searchRunnable);
                    String value = etSearch.getText().toString().trim();
                    // Clearing the box cancels the pending search and brings the recommended list
                    // back; the results list is hidden, not emptied.
                    if(TextUtils.isEmpty(value)){
                        llRecommended.setVisibility(View.VISIBLE);
                        mLRecyclerView.setVisibility(View.GONE);
                    }else{
                        mHandler.postDelayed(searchRunnable,delayMillis);
                    }
                }else{
                    isSearchClick = false;
                }
            }
        });

        etSearch.setOnEditorActionListener((v,actionId,event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                KeyboardUtils.hideSoftInput(_mActivity,etSearch);
                /*关闭输入法 搜索*/
                gameSearch();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search.
            return false;
        });

        hideSoftInput();
    }

    /**
     * 监听时间,要执行的方法
     */
    Runnable searchRunnable = () -> {
        gameSearch();
    };

    @Override
    public int getContentLayout() {
        return R.layout.fragment_search;
    }

    /**
     * 点击搜索按钮进行判断
     */
    private void gameSearch() {
        // Allows more pages to load again after an earlier search reached its end; with empty text
        // only a toast is shown and no request is made.
        mLRecyclerView.setNoMore(false);
        String value = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            UIHelper.showToast("搜索不能为空...");
        } else {
            doSearchGame(value);
        }
    }
    @OnClick({R.id.tv_search})
    public void tvSearch(){
        gameSearch();
    }
    /**
     * 进行提交搜索请求
     *
     * @param value 值
     */
    private void doSearchGame(String value) {
        if (params == null) {
            params = new TreeMap<>();
        }
        // Clearing drops every key from the earlier request, so the new one carries only gamename
        // plus the page keys, starting from page 1.
        params.clear();
        page = 1;
        params.put("gamename", value);
        getGameList();
    }

    /**
     * 获取游戏列表
     */
    private void getGameList() {
        // A pull-to-refresh before any search reaches here with no params, and then asks for the
        // list without a game name.
        if (params == null) {
            params = new TreeMap<>();
        }
        // page and pagecount are put as strings on every call, replacing the previous values.
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        if(page ==1){
            mLRecyclerView.setNoMore(false);
        }
        // A reply for a page that a new search or a refresh has since replaced is dropped.
        final int requestPage = page;
        // order, word and genre_id are read from params, but this class only ever puts gamename,
        // page and pagecount, so those three go as null.
        HttpApiHolder.getInstance().getGameList(this, params.get("order"), params.get("gamename"),
                params.get("word"), params.get("genre_id"), params.get("page"), params.get("pagecount"), new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        if (requestPage != page) return;
                        if (isRefresh) {
                            isRefresh = false;
                            mLRecyclerView.refreshComplete();
                        }
                        // The TypeToken keeps the generic element type, so Gson builds
                        // GameInfoBean items instead of generic maps.
                        Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {}.getType();
                        Gson gson = new Gson();
                        BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);
                        if (data.isStateOK() && data.getData() != null) {
                            // Page 1 replaces the list and later pages append: a page-2 reply adds
                            // its rows below the 12 rows of page 1.
                            if (page == 1) mAdapter.clear();
                            mAdapter.addAll(data.getData());
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                            //有搜索结果时，隐藏推荐游戏列表，显示游戏列表。
                            llRecommended.setVisibility(View.GONE);
                            mLRecyclerView.setVisibility(View.VISIBLE);
                        } else if (data.isStateOK() && data.getData() == null) {
                            // OK with no data on page 1 empties the list. On a later page, page
                            // becomes -1 and the footer stays as it is until the next onBottom
                            // sets it to TheEnd.
                            if (page == 1) {
                                mAdapter.clear();
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                                UIHelper.showToast("没有搜索到您想要的游戏");
                            } else {
                                UIHelper.showToast("没有更多记录了");
                                page = -1;
                            }
                        } else {
                            // A non-OK state shows the server message and leaves the list
                            // unchanged. A failed next page is asked for again at the next bottom.
                            UIHelper.showToast(data.getMsg());
                            if (page > 1) page--;
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The parent's error handling runs before the stale-reply check, so it
                        // also runs for replies that are then dropped.
                        super.onError(throwable);
                        if (requestPage != page) return;
                        // On failure, a running refresh animation is still stopped, and a failed
                        // next page is asked for again at the next bottom.
                        if(isRefresh){
                            isRefresh = false;
                            mLRecyclerView.refreshComplete();
                        }
                        if (page > 1) page--;
                        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                    }
                });
    }
    /**
     * Fills the recommended list once, at bind time. A non-OK state or missing data leaves the
     * list empty. Errors get only DataCallBack's default onError.
     */
    private void getSearchList(){
        HttpApiHolder.getInstance().getSearchList(this, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<List<SearchGameBean>>>(){}.getType();
                Gson gson = new Gson();
                BaseBean<List<SearchGameBean>> data = gson.fromJson(json,type);
                if(data.isStateOK() && data.getData() != null){
                    mRecommendAdapter.clear();
                    mRecommendAdapter.addAll(data.getData());
                    mRecommendAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private boolean isSearchClick = false;


}
