/*
 * Lists every task held by the shared download manager. Each row shows progress, speed and an
 * action button whose label follows the task state. A toggle turns every button into a delete
 * action. bindView gets the manager and its task list, registers the fragment for the executor's
 * all-tasks-ended callback, builds the adapter and reports to DownloadManagerModel that downloads
 * were read. Each bound row installs a fresh MyDownloadListener tagged with its holder, so
 * progress callbacks redraw that row. The adapter holds the same list as the fragment, so a delete
 * through it also shrinks the list that onAllTaskEnd and onDestroy walk.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.lzy.okserver.task.ExecutorWithListener;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.cache.CacheManager;
import com.quavizo.btgamesy.model.DownloadManagerModel;
import com.quavizo.btgamesy.model.cachebean.CacheGameBean;
import com.quavizo.btgamesy.utils.ApkUtils;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.utilcode.FileUtils;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.utils.utilcode.SizeUtils;
import com.quavizo.btgamesy.widget.CommonDialog;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

import java.io.File;
import java.util.List;

public class DownloadManagerFragment extends BaseFragment implements ExecutorWithListener.OnAllTaskEndListener {

    @Bind(R.id.tv_manager)
    TextView tvManager;
    /**
     * When true, refresh() styles every button as delete and onClick opens the delete dialog
     * instead of acting on the task.
     */
    private boolean isManager = false;

    @Override
    protected String getBaseFragmentTag() {
        return "下载管理";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("我的下载");
        downloadManager = DownloadService.getDownloadManager();

        // The same list object is later handed to the adapter, so both see removals.
        allTask = downloadManager.getAllTask();
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        // Must run after allTask is set, because the adapter is built from it.
        initList();
        DownloadManagerModel.getInstance().notifyDownload(DownloadManagerModel.ACTION_READ_DOWNLOAD);
    }

    @OnClick(R.id.tv_manager)
    public void manager() {
        isManager = !isManager;
        // The label names the action that leaves the current mode.
        tvManager.setText(!isManager ? "管理" : "取消");
        // Rebinding every row lets refresh() apply or drop the delete styling.
        downloadAdapter.notifyDataSetChanged();
    }

    @Bind(R.id.recyclerView)
    RecyclerView downloadRecyclerView;

    DownloadAdapter downloadAdapter;

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        downloadRecyclerView.setLayoutManager(layoutManager);

        downloadAdapter = new DownloadAdapter(_mActivity, allTask);
        downloadRecyclerView.setAdapter(downloadAdapter);
        // Placed after the adapter is created, since setEmptyImage() reads its item count.
        setEmptyImage();
    }

    private DownloadManager downloadManager;
    private List<DownloadInfo> allTask;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in bindView(). Without it the executor keeps this fragment
        // as a listener. The tasks drop the rows' listeners too.
        downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        for (DownloadInfo downloadInfo : allTask) {
            if (downloadInfo.getListener() instanceof MyDownloadListener) {
                downloadInfo.setListener(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The installed-package check and the file-existence check in refresh() can change while
        // the fragment is hidden, so rows are redrawn on return; the null check covers a resume
        // before initList() has run.
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_download_manager;
    }

    @Override
    public void onAllTaskEnd() {
        // Success needs every task in FINISH; an empty list keeps true and shows the all-complete
        // toast. With states FINISH, PAUSE, FINISH the loop stops at the second task and the
        // partial toast is shown.
        boolean allSuccess = true;
        for (DownloadInfo downloadInfo : allTask) {
            if (downloadInfo.getState() != DownloadManager.FINISH) {
                allSuccess = false;
                break;
            }
        }
        if (allSuccess) {
            Toast.makeText(_mActivity, "所有下载任务完成", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(_mActivity, "所有下载线程结束，部分下载未完成", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Adapter over the task list; each bind attaches the holder's listener to the task.
     */
    class DownloadAdapter extends RecyclerView.Adapter {
        Context mContext;
        List<DownloadInfo> allTask;

        public DownloadAdapter(Context mContext, List<DownloadInfo> allTask) {
            this.mContext = mContext;
            this.allTask = allTask;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DownloadHolder(LayoutInflater.from(_mActivity).inflate(R.layout.item_download_manager, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadHolder downloadHolder = (DownloadHolder) holder;
            DownloadInfo downloadInfo = allTask.get(position);
            // The cache may hold no entry for this key; setData() then clears the name.
            CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
            // setData() must come before setDownloadInfo(), because setDownloadInfo() calls
            // refresh(), which reads apkInfo in the FINISH state; reversed, a recycled row would
            // be judged by the previous game's package.
            downloadHolder.setData(apkInfo);
            downloadHolder.setDownloadInfo(downloadInfo);
            // A new listener replaces the task's current one, so progress now reaches the holder
            // showing this position.
            MyDownloadListener downloadListener = new MyDownloadListener();
            downloadListener.setUserTag(holder);   //设置tag，用于刷新进度，避免列表刷新错位
            downloadInfo.setListener(downloadListener);
        }


        @Override
        public int getItemCount() {
            // A null list shows zero rows rather than failing.
            return allTask == null ? 0 : allTask.size();
        }

        /**
         * Removes the first entry equal to the given info from the shared list, then rebinds all
         * rows; an info not in the list leaves it unchanged.
         */
        public void deleteItem(DownloadInfo downloadInfo) {
            allTask.remove(downloadInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * One row's views plus the task and cached game bean currently bound to it; the button click
     * acts on that task according to its state.
     */
    class DownloadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CacheGameBean apkInfo;
        private LinearLayout llItemDownload;
        private RoundImageView icon;
        private TextView name;
        private TextView tvProgress;
        private ProgressBar pbProgress;
        private TextView downloadSize;
        private TextView netSpeed;
        DownloadInfo downloadInfo;
        private TextView tvDownload;

        public DownloadHolder(View itemView) {
            super(itemView);
            llItemDownload = itemView.findViewById(R.id.ll_item_download);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            tvProgress = itemView.findViewById(R.id.tvProgress);
            pbProgress = itemView.findViewById(R.id.pbProgress);
            downloadSize = itemView.findViewById(R.id.downloadSize);
            netSpeed = itemView.findViewById(R.id.netSpeed);
            tvDownload = itemView.findViewById(R.id.tv_download);

            // Only the button gets this listener, which is why onClick checks its id.
            tvDownload.setOnClickListener(this);
        }

        public void setDownloadInfo(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            refresh();
        }

        /**
         * Redraws sizes, speed text, button label and colours, and progress from the task's
         * current values. For a finished task the button offers open when the package is
         * installed, install when the file still exists, and download when the file is gone.
         */
        public void refresh() {
            //==============从DownloadManager中获取的数据=====================
            String currentSize = Formatter.formatFileSize(_mActivity, downloadInfo.getDownloadLength());
            String totalSize = Formatter.formatFileSize(_mActivity, downloadInfo.getTotalLength());
            downloadSize.setText(currentSize + "/" + totalSize);

            if (downloadInfo.getState() == DownloadManager.NONE) {
                netSpeed.setText("停止");
                tvDownload.setText("继续");
                tvDownload.setBackgroundResource(R.mipmap.ic_green_stroke);
                tvDownload.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else if (downloadInfo.getState() == DownloadManager.PAUSE) {
                netSpeed.setText("暂停中");
                tvDownload.setText("继续");
                tvDownload.setBackgroundResource(R.mipmap.ic_green_stroke);
                tvDownload.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else if (downloadInfo.getState() == DownloadManager.ERROR) {
                netSpeed.setText("下载出错");
                tvDownload.setText("出错");
                tvDownload.setBackgroundResource(R.mipmap.ic_green_stroke);
                tvDownload.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else if (downloadInfo.getState() == DownloadManager.WAITING) {
                netSpeed.setText("等待中");
                tvDownload.setText("等待");
                tvDownload.setBackgroundResource(R.mipmap.ic_green_stroke);
                tvDownload.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else if (downloadInfo.getState() == DownloadManager.FINISH) {
                String packageName = null;
                if (apkInfo != null) {
                    packageName = apkInfo.getGamePackageName();
                }

                if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                    tvDownload.setText("打开");
                    netSpeed.setText("下载完成");

                    tvDownload.setBackgroundResource(R.mipmap.ic_green_solid);
                    tvDownload.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    File targetFile = new File(downloadInfo.getTargetPath());
                    if (targetFile.exists()) {
                        tvDownload.setText("安装");
                        netSpeed.setText("下载完成");
                    } else {
                        tvDownload.setText("下载");
                        netSpeed.setText("文件已删除");
                    }
                    tvDownload.setBackgroundResource(R.mipmap.ic_green_solid);
                    tvDownload.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {
                // Network speed is bytes per second, formatted like a size with "/s" appended.
                String speed = Formatter.formatFileSize(_mActivity, downloadInfo.getNetworkSpeed());
                netSpeed.setText(speed + "/s");
                tvDownload.setText("暂停");
                tvDownload.setBackgroundResource(R.mipmap.ic_green_stroke);
                tvDownload.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }

            // Progress is rounded to two decimals. For example 0.123456 becomes 1234.56, rounds to
            // 1235, then 12.35, and is shown as "12.35%".
            tvProgress.setText(Math.round(downloadInfo.getProgress() * 10000) * 1.0f / 100 + "%");
            // Downloaded and total lengths are narrowed to int for the bar, so the fill is their
            // ratio while both fit in int range.
            pbProgress.setMax((int) downloadInfo.getTotalLength());
            pbProgress.setProgress((int) downloadInfo.getDownloadLength());

            // Applied last so the delete styling overrides whatever the state branch set.
            if (isManager) {
                tvDownload.setText("删除");
                tvDownload.setBackgroundResource(R.mipmap.ic_red_stroke);
                tvDownload.setTextColor(_mActivity.getResources().getColor(R.color.color_red));
            }
        }


        /**
         * A null bean clears the name and the package checks, so a recycled row keeps nothing of
         * the previous game.
         */
        public void setData(CacheGameBean apkInfo) {
            // Kept for the FINISH checks in refresh() and onClick().
            this.apkInfo = apkInfo;
            if (apkInfo != null) {
                icon.loadImageDefault(apkInfo.getGameicon());

                name.setText(apkInfo.getGamename());
            } else {
                icon.setImageDrawable(null);
                name.setText("");
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == tvDownload.getId()) {
                if (isManager) {
                    // The dialog receives this row's URL and path; the row itself is removed only
                    // if the user confirms.
                    showDeleteDialog(downloadInfo.getUrl(), downloadInfo.getTargetPath());
                } else {
                    switch (downloadInfo.getState()) {
                        case DownloadManager.NONE:
                        case DownloadManager.PAUSE:
                        case DownloadManager.ERROR:
                            // NONE, PAUSE and ERROR re-add the task with its stored request and
                            // the row's current listener, so progress keeps reaching this holder.
                            downloadManager.addTask(downloadInfo.getUrl(), downloadInfo.getRequest(), downloadInfo.getListener());
                            break;
                        case DownloadManager.FINISH:

                            String packageName = null;
                            if(apkInfo != null){
                                packageName = apkInfo.getGamePackageName();
                            }

                            if(!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity,packageName)){
                                ApkUtils.open(_mActivity,packageName);
                            }else{
                                File file = new File(downloadInfo.getTargetPath());
                                if(file.exists()){
                                    ApkUtils.install(_mActivity,file);

                                    // Reloads the cached bean after starting the install, so the
                                    // row's name, icon and package are current for the next
                                    // refresh.
                                    CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                                    setData(apkInfo);
                                } else {
                                    // The finished file no longer exists, so the task is restarted
                                    // from its URL.
                                    downloadManager.restartTask(downloadInfo.getUrl());
                                }
                            }
                            break;
                        case DownloadManager.DOWNLOADING:
                            downloadManager.pauseTask(downloadInfo.getUrl());
                            break;
                        default:
                            break;
                    }

                    // Redraws the row from the task's state right after the action, without
                    // waiting for a listener callback.
                    refresh();
                }
            }
        }
    }

    /**
     * Built on first use and reused; the cancel listener is attached only at creation.
     */
    private CommonDialog deleteDialog;

    public void showDeleteDialog(String url, String targetPath) {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_game_delete, null), ScreenUtils.getScreenWidth(_mActivity) - SizeUtils.dp2px(_mActivity, 24), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            deleteDialog.setCanceledOnTouchOutside(false);

            View btnCancel = ButterKnife.findById(deleteDialog, R.id.btn_cancel);
            btnCancel.setOnClickListener((view) -> {
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
            });
        }

        // The confirm listener is set again on every show because it captures this call's url and
        // targetPath; reusing the first one would act on the first row chosen.
        View btnConfirm = ButterKnife.findById(deleteDialog, R.id.btn_confirm);
        btnConfirm.setOnClickListener((view) -> {


            // Order: drop the task from the manager, remove its row, update the empty view, then
            // delete the file; a failed file delete shows no message.
            downloadManager.removeTask(url);
            downloadAdapter.deleteItem(downloadManager.getDownloadInfo(url));
            setEmptyImage();

            boolean isdeletesuccess = FileUtils.deleteFile(targetPath);
            if (isdeletesuccess) {
                UIHelper.showToast("本地文件删除成功");
            }

            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Bind(R.id.iv_no_data)
    ImageView iv_no_data;
    @Bind(R.id.layout_no_data)
    View layoutNoData;

    /**
     * Shows the placeholder only when the adapter has no rows; it is called after the list is
     * built and after each delete.
     */
    private void setEmptyImage() {
        if (downloadAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_download);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the holder from the user tag that onBindViewHolder set, and does nothing on progress
     * or finish when no tag is present.
     */
    private class MyDownloadListener extends DownloadListener {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            if (getUserTag() != null) {
                DownloadHolder holder = (DownloadHolder) getUserTag();
                holder.refresh();
            }
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            if (getUserTag() != null) {
                DownloadHolder holder = (DownloadHolder) getUserTag();
                // A finished download opens the installer for its file at once, then reloads the
                // cached bean into the row.
                ApkUtils.install(_mActivity, new File(downloadInfo.getTargetPath()));

                CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                holder.setData(apkInfo);
            }
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            // Errors with a null message show no toast.
            if (errorMsg != null) Toast.makeText(_mActivity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
