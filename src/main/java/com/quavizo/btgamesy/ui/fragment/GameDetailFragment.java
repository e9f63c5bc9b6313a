/*
 * Shows one game's details and drives its APK download. bindView reads the game id, looks up the
 * header, description and download views, sets up the news list, selects the first tab and
 * requests the game info. The response either fills the page through setGameDetailViews or
 * switches to the error page, whose tap retries the request. gameInfoBean, set only by a
 * successful response, is the state that attend, download and the status updates read, and they do
 * nothing until it exists. Download state reaches refresh from the shared DownloadManager, both
 * directly and through downloadListener, and login changes arrive in update because the fragment
 * observes UserInfoModel.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.OnRecyclerViewItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.cache.CacheManager;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.DownloadManagerModel;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.model.cachebean.CacheGameBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.GameNewsHolder;
import com.quavizo.btgamesy.ui.holder.GameServerHolder;
import com.quavizo.btgamesy.utils.ApkUtils;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.logger.Logger;
import com.quavizo.btgamesy.widget.imageview.BaseImageView;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GameDetailFragment extends BaseFragment implements Observer {
    /**
     * Read from the arguments in bindView; it stays null for a fragment built without arguments
     * and is then passed as-is to the info request and the gift page.
     */
    private String gameid;

    @Override
    protected String getBaseFragmentTag() {
        return "游戏内页";
    }

    /**
     * The id travels in the arguments bundle under "gameid", which bindView reads back, so it
     * comes back with the fragment's arguments rather than living only in a field.
     */
    public static GameDetailFragment newInstance(String gameid) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.fl_correct_page)
    FrameLayout flCorrectPage;
    @Bind(R.id.fl_error_page)
    FrameLayout flErrorPage;
    //头布局
    private RoundImageView ivGameImage;
    private TextView tvGameName;
    private TextView tvGameType;
    private TextView tvGameSize;
    private TextView tvGameRate;
    private TextView tvGetGift;

    private FrameLayout flActivity;
    private TextView tvActivityContent;
    private TextView tvAttend;

    private BaseImageView ivDes1;
    private BaseImageView ivDes2;
    private BaseImageView ivDes3;
    private TextView tvDes;
    private WebView mWebView;

    protected ArrayList<String> mUrls;
    /**
     * Maps the tapped screenshot to its index in mUrls, 0 to 2, and opens the picture viewer
     * there; a tap on iv_des_2, for example, opens it at index 1. Does nothing until a first
     * successful load has created mUrls.
     */
    View.OnClickListener imageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mUrls != null) {
                int pager = 0;
                switch (view.getId()) {
                    case R.id.iv_des_1:
                        pager = 0;
                        break;
                    case R.id.iv_des_2:
                        pager = 1;
                        break;
                    case R.id.iv_des_3:
                        pager = 2;
                        break;
                }
                start(PictureFragment.newInstance(mUrls, pager));
            }
        }
    };
    //下载
    private FrameLayout flDownload;
    private ProgressBar downloadProgress;
    private ImageView ivDownload;
    private TextView tvDownload;

    //服务器
    @Bind(R.id.recyclerView_server)
    RecyclerView recyclerViewServer;
    /**
     * Replaced with a new adapter on every successful load, because the server grid's column count
     * follows the list size.
     */
    BaseRecyclerAdapter mServerAdapter;

    //游戏活动
    @Bind(R.id.recyclerView_activity)
    RecyclerView recyclerViewActivity;
    /**
     * Created once in initList over an empty list and refilled in place on each load.
     */
    BaseRecyclerAdapter mActivityAdapter;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_detail;
    }

    /**
     * Order matters: the views and lists must exist before switchTab and the request that later
     * fills them, and gameid must be read before initData sends it. The observer registered last
     * is removed again in onDestroy.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("游戏详情");
        flCorrectPage.setVisibility(View.VISIBLE);
        flErrorPage.setVisibility(View.GONE);
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
        }
        initViews();
        initList();
        // Starts on the first tab.
        switchTab(tvGameBT);
        initData();
        UserInfoModel.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
        // The task keeps running, but no longer calls back into this page.
        DownloadInfo downloadInfo = gameInfoBean == null ? null : DownloadService.getDownloadManager().getDownloadInfo(gameInfoBean.getGame_download());
        // Clears the listener only while it is still this page's own, so a listener that another
        // page attached to the same task stays in place.
        if (downloadInfo != null && downloadInfo.getListener() == downloadListener) {
            downloadInfo.setListener(null);
        }
    }

    @OnClick(R.id.iv_share)
    public void share() {
        start(new InviteFriendsFragment());
    }

    @OnClick(R.id.tv_get_gift)
    public void getGift() {
        start(GameGiftFragment.newInstance(gameid));
    }

    @OnClick(R.id.fl_error_page)
    public void onClickErrorPage() {
        getGameInfo();
    }

    @OnClick(R.id.tv_attend)
    public void attend() {
        if (gameInfoBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("gamename", gameInfoBean.getGamename());
            bundle.putString("gameicon", gameInfoBean.getGameicon());
            bundle.putString("gametype", gameInfoBean.getGenre_name());
            bundle.putString("gamesize", gameInfoBean.getApksize());
            bundle.putString("gamerate", gameInfoBean.getPayrate());
            bundle.putString("title", gameInfoBean.getHd_biaoti());
            bundle.putString("time", gameInfoBean.getHd_riqi());
            bundle.putString("content", gameInfoBean.getHd_neirong());
            bundle.putString("gamecategory", gameInfoBean.getIs_btgame01());
            start(GameActivitiesFragment.newInstance(bundle));
        }
    }

    /**
     * restoreTabs first greys all labels, hides all underlines and collapses all panels, so only
     * the clicked tab ends up highlighted; an id outside the three cases leaves every panel
     * hidden.
     */
    @OnClick({R.id.tv_game_bt, R.id.tv_game_activity, R.id.tv_game_info})
    public void switchTab(View view) {
        restoreTabs();
        switch (view.getId()) {
            case R.id.tv_game_bt:
                tvGameBT.setTextColor(Color.parseColor("#2CCFC9"));
                lineTab1.setVisibility(View.VISIBLE);
                flBT.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_game_activity:
                tvGameActivity.setTextColor(Color.parseColor("#2CCFC9"));
                lineTab2.setVisibility(View.VISIBLE);
                flTopUpActivity.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_game_info:
                tvGameInfo.setTextColor(Color.parseColor("#2CCFC9"));
                lineTab3.setVisibility(View.VISIBLE);
                flIntroduce.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void restoreTabs() {
        tvGameBT.setTextColor(Color.parseColor("#1B1B1B"));
        tvGameActivity.setTextColor(Color.parseColor("#1B1B1B"));
        tvGameInfo.setTextColor(Color.parseColor("#1B1B1B"));
        lineTab1.setVisibility(View.INVISIBLE);
        lineTab2.setVisibility(View.INVISIBLE);
        lineTab3.setVisibility(View.INVISIBLE);
        // Panels use GONE so hidden ones take no space, while the underlines use INVISIBLE and
        // keep their layout space.
        flBT.setVisibility(View.GONE);
        flTopUpActivity.setVisibility(View.GONE);
        flIntroduce.setVisibility(View.GONE);
    }

    @Bind(R.id.fl_bt)
    ViewGroup flBT;
    @Bind(R.id.fl_top_up_activities)
    ViewGroup flTopUpActivity;
    @Bind(R.id.fl_introduce)
    ViewGroup flIntroduce;

    @Bind(R.id.line_tab_1)
    View lineTab1;
    @Bind(R.id.line_tab_2)
    View lineTab2;
    @Bind(R.id.line_tab_3)
    View lineTab3;

    @Bind(R.id.tv_game_bt)
    TextView tvGameBT;
    @Bind(R.id.tv_game_activity)
    TextView tvGameActivity;
    @Bind(R.id.tv_game_info)
    TextView tvGameInfo;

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

    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof UserInfoBean) {
            setGameDownloadStatus(gameInfoBean);
        }
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recyclerViewActivity.setLayoutManager(linearLayoutManager);
        List<GameInfoBean.NewslistBean> mNewsList = new ArrayList<>();
        mActivityAdapter = new BaseRecyclerAdapter<>(mNewsList, R.layout.item_game_news, GameNewsHolder.class);
        recyclerViewActivity.setAdapter(mActivityAdapter);

        // Tapping a news row opens that article by its id; rows whose data is not a news item are
        // ignored.
        mActivityAdapter.setmOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                if (data != null && data instanceof GameInfoBean.NewslistBean) {
                    GameInfoBean.NewslistBean newslistBean = (GameInfoBean.NewslistBean) data;
                    start(ActivityInfoFragment.newInstance(newslistBean.getId()));
                }
            }
        });
    }

    /**
     * Views outside the bound fields are looked up by hand; the three screenshots share
     * imageListener, which tells them apart by id.
     */
    private void initViews() {
        ivGameImage = findViewById(R.id.iv_game_image);
        tvGameName = findViewById(R.id.tv_game_name);
        tvGameType = findViewById(R.id.tv_game_type);
        tvGameSize = findViewById(R.id.tv_game_size);
        tvGameRate = findViewById(R.id.tv_game_rate);
        tvGetGift = findViewById(R.id.tv_get_gift);

        flActivity = findViewById(R.id.fl_activity);
        tvActivityContent = findViewById(R.id.tv_activity_content);
        tvAttend = findViewById(R.id.tv_attend);

        mWebView = findViewById(R.id.webView);

        ivDes1 = findViewById(R.id.iv_des_1);
        ivDes2 = findViewById(R.id.iv_des_2);
        ivDes3 = findViewById(R.id.iv_des_3);
        tvDes = findViewById(R.id.tv_des);
        flDownload = findViewById(R.id.fl_download);
        downloadProgress = findViewById(R.id.download_progress);
        ivDownload = findViewById(R.id.iv_download);
        tvDownload = findViewById(R.id.tv_download);

        ivDes1.setOnClickListener(imageListener);
        ivDes2.setOnClickListener(imageListener);
        ivDes3.setOnClickListener(imageListener);
    }

    /**
     * Holds the last successful response.
     */
    GameInfoBean gameInfoBean;

    /**
     * A null response changes nothing. Size and rate get fixed decorations: apksize "35" shows as
     * "35M" and payrate "10" as "1:10".
     */
    private void setGameDetailViews(GameInfoBean data) {
        if (data != null) {
            gameInfoBean = data;
            ivGameImage.loadImageDefault(data.getGameicon());
            tvGameName.setText(data.getGamename());
            tvGameType.setText(data.getGenre_name());
            tvGameSize.setText(data.getApksize() + "M");
            tvGameRate.setText("1:" + data.getPayrate());
            if (data.getServerlist() != null) {
                List<GameInfoBean.ServerlistBean> list = new ArrayList<>();
                // Shows at most two servers: with five servers only entries 0 and 1 are kept, with
                // two or fewer all are kept.
                if (data.getServerlist().size() > 2) {
                    list.add(data.getServerlist().get(0));
                    list.add(data.getServerlist().get(1));
                } else {
                    list.addAll(data.getServerlist());
                }
                // One column per shown server, so two servers sit side by side; an empty list
                // still gets a span of 1, since GridLayoutManager rejects a span below 1.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, Math.max(1, list.size()));
                recyclerViewServer.setLayoutManager(gridLayoutManager);
                mServerAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_game_server, GameServerHolder.class);
                recyclerViewServer.setAdapter(mServerAdapter);
            }
            // Expects fl_zuigaobili as a decimal integer string, and a non-numeric value throws
            // NumberFormatException. A positive value shows the activity banner with
            // fl_zuigaobili_text formatted into R.string.activity_content and read as HTML; zero
            // or less hides it.
            if (Integer.parseInt(data.getFl_zuigaobili()) > 0) {//如有活动，显示顶部
                flActivity.setVisibility(View.VISIBLE);
                tvActivityContent.setText(Html.fromHtml(_mActivity.getString(R.string.activity_content, data.getFl_zuigaobili_text())));
            } else {
                flActivity.setVisibility(View.GONE);
            }
            showHtmlPage(data.getBt_tequan());
            if (data.getNewslist() != null) {
                // Clears before adding so a reload does not append a second copy of the news.
                mActivityAdapter.clear();
                mActivityAdapter.addAll(data.getNewslist());
                mActivityAdapter.notifyDataSetChanged();
            }
            ivDes1.loadImageNoFade(data.getGameshoot1(), R.mipmap.ic_image_default_2);
            ivDes2.loadImageNoFade(data.getGameshoot2(), R.mipmap.ic_image_default_2);
            ivDes3.loadImageNoFade(data.getGameshoot3(), R.mipmap.ic_image_default_2);
            // mUrls keeps the three screenshot URLs in the order of ivDes1 to ivDes3, matching the
            // indices imageListener passes to the viewer.
            if (mUrls == null) {
                mUrls = new ArrayList<>();
            }
            mUrls.clear();
            mUrls.add(data.getGameshoot1());
            mUrls.add(data.getGameshoot2());
            mUrls.add(data.getGameshoot3());
            tvDes.setText("        " + data.getGamedes());

            setGameDownloadStatus(data);
        }
    }

    /**
     * Shared by every task this page starts or re-attaches, and compared by identity in onDestroy.
     * Progress redraws the button, finish hands the saved file to the installer, and an error only
     * shows a toast.
     */
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            refresh(downloadInfo);
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            File file = new File(downloadInfo.getTargetPath());
            ApkUtils.install(mContext, file);
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Only for a logged-in user with loaded data: looks up the task by download URL, draws its
     * current state at once, then attaches downloadListener in place of whatever listener the task
     * had, so later progress reaches this page.
     */
    private void setGameDownloadStatus(GameInfoBean data) {
        if (data != null && UserInfoModel.getInstance().isLogined()) {
            String downloadUrl = data.getGame_download();
            Logger.e("downloadUrl:" + downloadUrl);
            DownloadManager downloadManager = DownloadService.getDownloadManager();
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
            if (downloadInfo != null) {
                refresh(downloadInfo);
                downloadInfo.setListener(downloadListener);
            }
        }
    }

    @OnClick({R.id.fl_download, R.id.download_progress})
    public void download() {
        if (checkLogin()) {
            if (gameInfoBean != null) {
                String downloadUrl = gameInfoBean.getGame_download();
                if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.startsWith("http://")) {
                    DownloadManager downloadManager = DownloadService.getDownloadManager();
                    DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
                    if (downloadInfo == null || downloadInfo.getState() == DownloadManager.NONE || downloadInfo.getState() == DownloadManager.PAUSE || downloadInfo.getState() == DownloadManager.ERROR) {
                        fileDownload(downloadUrl, gameInfoBean.getGamename(), gameInfoBean);
                    } else if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {
                        downloadManager.pauseTask(downloadUrl);
                    } else if (downloadInfo.getState() == DownloadManager.FINISH) {
                        CacheGameBean cache = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                        String packageName = null;
                        if (cache != null) {
                            packageName = cache.getGamePackageName();
                        }
                        // Opening needs a package name cached for this task and that package
                        // installed on the device.
                        if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                            ApkUtils.open(_mActivity, packageName);
                        } else {
                            File file = new File(downloadInfo.getTargetPath());
                            if (file.exists()) {
                                ApkUtils.install(mContext, file);
                            } else {
                                // The finished file is missing, so the task runs again with this
                                // page listening.
                                downloadManager.restartTask(downloadInfo.getUrl());
                                downloadInfo.setListener(downloadListener);
                            }
                        }
                    }
                    // When no task existed before this tap, downloadInfo is still null and refresh
                    // returns at once; the new task's progress arrives through downloadListener
                    // instead.
                    refresh(downloadInfo);
                } else {
                    UIHelper.showToast("下载链接不合法");
                }
            }
        }
    }


    /**
     * 显示正文详情
     *
     * @param data
     */
    private void showHtmlPage(String data) {
        // JavaScript stays off and the page fits a single column without zoom; with a null base
        // URL the HTML string is shown as inline content.
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(false); // 设置不支持js
        ws.setAllowFileAccess(true); // 设置允许访问文件数据
        //设置不支持缩放
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置文本编码
        ws.setDefaultTextEncodingName("utf-8");
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * Also reached from the error page's retry tap. Success with data switches to the content page
     * and fills it; a bad state or missing data shows the error page and the server's message; a
     * request failure shows the error page after the base callback's own handling.
     */
    public void getGameInfo() {
        HttpApiHolder.getInstance().getGameInfo(this, gameid, "1", "1", null, new DataCallBack() {
            @Override
            public void onData(String data) {
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                // GameInfoBean for the data field rather than a plain map.
                Type type = new TypeToken<BaseBean<GameInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<GameInfoBean> temp = gson.fromJson(data, type);
                if (temp.isStateOK() && temp.getData() != null) {
                    showCorrectPage();
                    setGameDetailViews(temp.getData());
                } else {
                    showErrorPage();
                    UIHelper.showToast(temp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showErrorPage();
            }
        });
    }

    /**
     * Caches the game's name, icon, URL, id and package before adding the task; the FINISH
     * branches read the package name back from this cache by task key. The task is keyed by
     * taskKey, which download passes as the game name, while the request is tagged with the URL.
     * DownloadManagerModel is then told that a download was added.
     */
    private void fileDownload(String url, String taskKey, GameInfoBean gameInfoBean) {
        DownloadManager downloadManager = DownloadService.getDownloadManager();
        BaseRequest request = OkGo.get(url).tag(url);
        CacheGameBean data = new CacheGameBean();
        data.setGamename(gameInfoBean.getGamename());
        data.setGameicon(gameInfoBean.getGameicon());
        data.setGameDownloadUrl(url);
        data.setGameid(gameInfoBean.getGameid());
        data.setGamePackageName(gameInfoBean.getPackagename());
        CacheManager.getInstance().cacheDownloadData(data);
        downloadManager.addTask(taskKey, url, request, downloadListener);
        DownloadManagerModel.getInstance().notifyDownload(DownloadManagerModel.ACTION_ADD_DOWNLOAD);
    }

    /**
     * Null-safe. Progress is read as a fraction: 0.4567 sets the bar to (int) 45.67 = 45 of 100
     * and the label to 已下载45.67% through the #0.00 format.
     */
    private void refresh(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.getState() == DownloadManager.DOWNLOADING || downloadInfo.getState() == DownloadManager.WAITING) {
            float progress = downloadInfo.getProgress();
            downloadProgress.setVisibility(View.VISIBLE);
            ivDownload.setVisibility(View.GONE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (progress * 100));
            DecimalFormat df = new DecimalFormat("#0.00");
            tvDownload.setText("已下载" + df.format(progress * 100) + "%");
        } else if (downloadInfo.getState() == DownloadManager.NONE) {
            float progress = downloadInfo.getProgress();
            downloadProgress.setVisibility(View.VISIBLE);
            ivDownload.setVisibility(View.GONE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (progress * 100));
            tvDownload.setText("继续下载...");
        } else if (downloadInfo.getState() == DownloadManager.PAUSE) {
            float progress = downloadInfo.getProgress();
            downloadProgress.setVisibility(View.VISIBLE);
            ivDownload.setVisibility(View.GONE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (progress * 100));
            tvDownload.setText("暂停中...");
        } else if (downloadInfo.getState() == DownloadManager.ERROR) {
            downloadProgress.setVisibility(View.VISIBLE);
            ivDownload.setVisibility(View.GONE);
            tvDownload.setText("下载错误");
        } else if (downloadInfo.getState() == DownloadManager.FINISH) {
            CacheGameBean cache = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
            String packageName = null;
            if (cache != null) {
                packageName = cache.getGamePackageName();
            }
            downloadProgress.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                tvDownload.setText("打开");
            } else {
                File file = new File(downloadInfo.getTargetPath());
                if (file.exists()) {
                    tvDownload.setText("安装");
                } else {
                    ivDownload.setVisibility(View.VISIBLE);
                    tvDownload.setText("下载");
                }
            }
        }
    }
}
