/*
 * Lists the entries under one parent folder, whose id arrives through newInstance. Each load
 * requests page 1 of 20 from the server and replaces the adapter's data with the result. Tapping a
 * row opens either a nested FolderActivity for that entry or a preview screen. The row buttons do
 * three things: request storage permission and start a download with a progress notification;
 * toggle the collected state on the server, then locally; or open a folder or toggle a file's
 * selection. The same first-page request runs on creation, on reload() and whenever the fragment
 * is shown again after being hidden.
 */
package com.belvalin.hospitalsupervision.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.FileDownloader;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.FolderAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.LFile;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.ui.activity.FolderActivity;
import com.belvalin.hospitalsupervision.ui.activity.PreviewFileActivity;
import com.belvalin.hospitalsupervision.ui.activity.PreviewImageActivity;
import com.belvalin.hospitalsupervision.ui.activity.PreviewMediaActivity;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ItemDecoration.DividerItemDecoration;
import com.belvalin.hospitalsupervision.widget.download.DownloadNotifier;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareFolderFragment extends BaseFragment2 {
    /**
     * Bundle key for the parent folder id; the same "fatherId" string is the extra key when a
     * nested FolderActivity is opened.
     */
    private static final String PARAM_FATHER_ID = "fatherId";
    private String fatherId;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private FolderAdapter adapter;
    private final List<LFile> fileList = new ArrayList<>();
    /**
     * Every loadFiles call in this class passes firstPage and pageSize, so each request asks for
     * page 1 with 20 entries.
     */
    private final int firstPage = 1;
    private final int pageSize = 20;
    private final int initialOffset = 0;
    /**
     * A single notification helper shared by every download this fragment starts; each task's
     * FileDownloadNotificationListener is built on it.
     */
    private final com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper<DownloadNotifier> downloadListeners = new com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper<>();

    private boolean loading = true;

    public ShareFolderFragment() {

    }

    /**
     * @param fatherId 父文件id
     */
    public static ShareFolderFragment newInstance(String fatherId) {
        ShareFolderFragment fragment = new ShareFolderFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FATHER_ID, fatherId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_folder;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // fatherId falls back to "" when the key is absent; with no arguments at all it stays
            // null and is still put into the request parameters.
            fatherId = getArguments().getString(PARAM_FATHER_ID, "");
        }
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration.Builder2(activity)
                .drawable(R.drawable.ic_list_divider)
                .margin(R.dimen.dp_15, R.dimen.dp_15)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);

        // The adapter starts on fileList; loadFiles later swaps its data for the server's list
        // through setNewData.
        adapter = new FolderAdapter(activity, fileList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                LFile file = (LFile) adapter.getItem(position);
                // Rows with kc_type 0 open as another folder listing, passing their own id as the
                // new parent; every other row goes to a preview screen.
                if (file.getKc_type() == 0) {
                    intent.setClass(context, FolderActivity.class);
                    intent.putExtra("fatherId", file.getId());
                    intent.putExtra("title", file.getName());
                } else {
                    // file_type picks the preview: 1 opens PreviewImageActivity, 3 or 4 open
                    // PreviewMediaActivity, and any other value, such as 2, opens
                    // PreviewFileActivity. Example: a row with kc_type 1 and file_type 4 goes to
                    // the media preview, with the whole LFile passed as the "file" extra.
                    intent.setClass(context, file.getFile_type() == 1 ?
                            PreviewImageActivity.class : (file.getFile_type() == 3 ||
                            file.getFile_type() == 4) ?
                            PreviewMediaActivity.class : PreviewFileActivity.class);
                    intent.putExtra("file", file);
                }
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row through the fragment's adapter field, because the callback
                // parameter with the same name shadows it.
                LFile file = (LFile) ShareFolderFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.lv_file_download://下载
                        //权限判断和申请
                        if (file == null)
                            return;
                        // A download starts only when the row has a non-empty URL; otherwise a
                        // toast reports the empty address.
                        if (StringUtils.isNotEmpty(file.getFile_url())) {
                            requestDownload(file);
                        } else {
                            ToastUtils.show(context, "下载地址为空");
                        }
                        break;

                    case R.id.lv_file_collect://收藏
                        // The flag sent is the target state: isCollected 2 sends flag 1, and any
                        // other value sends flag 0. Example: a row with isCollected 0 sends flag
                        // 0, and on success updateCollectState sets it to 2; a later tap sends
                        // flag 1 and sets it back to 0.
                        updateCollectState(file, file.getIsCollected() == 2 ? 1 : 0, position);
                        break;

                    case R.id.rl_more:
                        // Folders open exactly as they do on a row tap; files instead toggle their
                        // row selection in the adapter.
                        if(file.getKc_type() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(context, FolderActivity.class);
                            intent.putExtra("fatherId", file.getId());
                            intent.putExtra("title", file.getName());
                            startActivity(intent);
                        } else {
                            ShareFolderFragment.this.adapter.toggleSelectedPosition(position);
                        }
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

        // The first fetch runs only after the adapter is attached, because loadFiles passes
        // adapter to showLoading and, on success, to setNewData.
        loadFiles(firstPage, pageSize);
    }

    /**
     * Sends type "0", the parent id and both page numbers as strings, together with the cached
     * access token. Either callback clears loading. A failure hands the error to showError, and a
     * success replaces the whole list with the returned page instead of appending to it.
     */
    private void loadFiles(int pageIndex, int pageSize) {
        showLoading(mRecyclerView, adapter);
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("fatherId", fatherId);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getRecordFiles(CacheManager2.getInstance(context).getAccessToken(), params)
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new DataObserver<List<LFile>>(activity) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        loading = false;
                        showError(mRecyclerView, adapter, e);
                    }

                    @Override
                    public void onSuccess(List<LFile> data) {
                        loading = false;
                        adapter.setNewData(data);
                    }
                });
    }



    /**
     * Sends type "2" with the file id and flag. The local isCollected value and the row change
     * only after the server reports success, and notifyItemChanged then redraws just that row; a
     * failure only shows the error message.
     */
    private void updateCollectState(final LFile file, int flag, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("fileId", file.getId());
        params.put("flag", "" + flag);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .addRecordFile(CacheManager2.getInstance(context).getAccessToken(), params)
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new ResultObserver(activity,"处理中") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(context, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        ToastUtils.show(context, "操作成功");
                        // flag 0 stores 2 and flag 1 stores 0, mirroring how the click handler
                        // derived flag from isCollected.
                        file.setIsCollected(flag == 0 ? 2 : 0);
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Requests read and write storage together. RxPermissions emits true only when both are
     * granted, and startDownload decides from that value; an error in the permission stream goes
     * to onDownloadError instead.
     */
    private void requestDownload(final LFile file) {
        new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        startDownload(file, granted);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShareFolderFragment.this.onDownloadError(throwable);
                    }
                });
    }

    @Override
    public void reload() {
        loadFiles(firstPage, pageSize);
    }

    /**
     * Refetches page 1 each time the fragment becomes visible again; becoming hidden triggers
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadFiles(firstPage, pageSize);
        }
    }

    /**
     * With permission, the file is saved to the path from FileUtils.getShareFilePath, and the task
     * reports through a notification listener built on downloadListeners. Without permission, no
     * task is created and only a toast is shown.
     */
    private void startDownload(LFile file, Boolean granted) throws Exception {
        if (granted) {//申请权限成功
            LogUtils.d("文件下载地址：" + file.getFile_url());

            ToastUtils.show(context, "正在下载，您可以在任务栏查看下载进度");
            final String savePath = FileUtils.getShareFilePath(file);
            final com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(file.getFile_url())
                    .setPath(savePath)
                    .setListener(new com.liulishuo.filedownloader.notification.FileDownloadNotificationListener(downloadListeners) {
                        @Override
                        protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                            // super.completed and super.error keep the library listener's own
                            // notification handling before the toasts run.
                            super.completed(task);
                            LogUtils.d("下载成功，存储地址为：" + task.getTargetFilePath());
                            ToastUtils.show(context, "下载成功，存储地址为：" + task.getTargetFilePath());
                        }

                        @Override
                        protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                            super.error(task, e);
                            // This local File shadows the LFile parameter; it deletes whatever was
                            // written at the target path, so a failed download leaves no file
                            // behind.
                            File file = new File(task.getTargetFilePath());
                            if(file.exists()) {
                                file.delete();
                            }

                            String errorMsg;
                            // Checked in order: socket or unknown-host errors give the network
                            // message, timeouts give the timeout message, a full disk gives the
                            // storage message, and anything else gives a generic message.
                            if(e instanceof SocketException || e instanceof UnknownHostException) {
                                errorMsg = "网络连接异常，请稍后下载";
                            } else if (e instanceof SocketTimeoutException) {
                                errorMsg = "连接超时，请稍后再试";
                            } else if(e instanceof FileDownloadOutOfSpaceException) {
                                errorMsg = "手机存储空间不足，请先清理后在下载";
                            } else {
                                errorMsg = "下载发生异常，请稍后再试";
                            }
                            ToastUtils.show(context, errorMsg);
                        }

                        @Override
                        protected com.liulishuo.filedownloader.notification.BaseNotificationItem create(com.liulishuo.filedownloader.BaseDownloadTask task) {
                            // Here file is still the LFile parameter; the notification uses the
                            // task id and the file's name.
                            return new DownloadNotifier(task.getId(), file.getName(), "下载中,请稍等");
                        }
                    });
            task.start();
        } else {
            ToastUtils.show(context, "下载失败，请先确认已开启文件存储权限");
        }
    }

    /**
     * Prints the stack trace and shows a generic failure toast.
     */
    private void onDownloadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtils.show(context, "下载失败");
    }

}
