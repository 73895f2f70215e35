/*
 * Shows record files of the kind given by fromType and lets the user preview, download and collect
 * or uncollect them. initView reads fromType, wires row and child-view clicks and fetches the
 * first page of 20. lazyLoad and becoming visible again fetch that same page and replace the list.
 * Downloads ask for storage permissions first, then run through FileDownloader with one
 * notification per task. Collect toggles call addRecordFile and then either update the row in
 * place or remove it, depending on fromType. The files list is shared between the adapter and
 * these callbacks.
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
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.adapter.UseOrCollectAdapter;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.LFile;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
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
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseOrCollectFileFragment extends BaseFragment2 {
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * Every loadFiles call passes these two values, so only the first 20 files are fetched.
     */
    private final int pageStart = 1;
    private final int pageSize = 20;

    /**
     * Read from the arguments in initView and sent as "type" when listing; it stays 0 when there
     * are no arguments.
     */
    public int fromType;
    private final List<LFile> files = new ArrayList<>();
    private UseOrCollectAdapter adapter;
    /**
     * One helper for every download started here, so all download notifications go through it.
     */
    private final FileDownloadNotificationHelper<DownloadNotifier> notificationHelper =
            new FileDownloadNotificationHelper<>();

    private boolean loading = true;

    public UseOrCollectFileFragment() {
    }

    /**
     * fromType travels in the arguments, which initView reads back.
     */
    public static UseOrCollectFileFragment newInstance(int fromType) {
        UseOrCollectFileFragment fragment = new UseOrCollectFileFragment();

        Bundle args = new Bundle();
        args.putInt("fromType", fromType);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * 下载
     */
    private void requestDownload(final LFile file) {
        // Asks for both storage permissions together; the Consumer receives true only when all are
        // granted.
        new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        startDownload(file, aBoolean);
                    }
                }, UseOrCollectFileFragment.this::onDownloadError);

    }

    private void loadFiles(int pageIndex, int pageSize) {
        // Shows the loading state before the request; a success replaces it with the data, and a
        // failure replaces it with the error view.
        showLoadingView(mRecyclerView, adapter);

        Map<String, String> params = new HashMap<>();
        params.put("type", "" + fromType);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .getRecordFiles(CacheManager2.getInstance(context).getAccessToken(), params)
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new DataObserver<List<LFile>>(activity) {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        loading = false;

                        // Clears the rows first so the error view doesn't appear beside stale
                        // items.
                        adapter.setNewData(null);
                        showLoadError(mRecyclerView, adapter, e);
                    }

                    @Override
                    public void onSuccess(List<LFile> data) {
                        // Refills the shared list in place and passes that same list to the
                        // adapter, so the later index lookups in toggleCollect search what is
                        // displayed.
                        files.clear();
                        files.addAll(data);
                        loading = false;

                        adapter.setNewData(files);
                    }
                });
    }

    /**
     * flag comes from the caller: a file with isCollected 2 gets flag 1 and is set to 0 on
     * success, and any other value gets flag 0 and is set to 2.
     */
    private void toggleCollect(final LFile entity,
                               final int flag, final int position) {
        Map<String, String> params = new HashMap<>();
        // The type here is always "2", unlike loadFiles, which sends fromType.
        params.put("type", "2");
        params.put("fileId", entity.getId());
        params.put("flag", flag + "");
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .addRecordFile(CacheManager2.getInstance(context).getAccessToken(), params)
                .compose(RxLifecycleHelper.bindActivity(activity))
                .subscribe(new ResultObserver(activity, "处理中") {
                    @Override
                    public void onFailure(ResponeThrowable e) {
                        ToastUtils.show(context, e.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(context, "操作成功");

                        // When fromType is 1, the row stays and only its collected state flips; it
                        // is redrawn at the clicked position.
                        if (fromType == 1) {
                            entity.setIsCollected(flag == 0 ? 2 : 0);
                            adapter.notifyItemChanged(position);
                        } else {
                            // Other lists drop the row, looked up again by item because earlier
                            // removals may have shifted positions since the click.
                            int index = files.indexOf(entity);
                            if (index >= 0) {
                                files.remove(index);
                                adapter.notifyItemRemoved(index);
                            }
                        }
                    }
                });
    }

    /**
     * aBoolean is the combined permission result; false skips the download and only shows a toast.
     */
    private void startDownload(final LFile file, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            ToastUtils.show(context, "正在下载，您可以在任务栏查看下载进度");

            // FileUtils decides where the file is stored; download errors delete whatever was
            // written at this path.
            final String path = FileUtils.getShareFilePath(file);

            FileDownloader.getImpl()
                    .create(file.getFile_url())
                    .setPath(path)
                    .setListener(new FileDownloadNotificationListener(notificationHelper) {
                        @Override
                        protected BaseNotificationItem create(BaseDownloadTask task) {
                            // One notifier per task id, titled with the file name.
                            return new DownloadNotifier(task.getId(),
                                    file.getName(), "下载中,请稍等");
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);

                            LogUtils.d("下载成功，存储地址为：" + task.getTargetFilePath());
                            ToastUtils.show(context, "下载成功，存储地址为：" + task.getTargetFilePath());
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);

                            // Removes a partly written file so a failed download leaves nothing
                            // behind.
                            File f = new File(task.getTargetFilePath());
                            if (f.exists()) f.delete();

                            String info;
                            // Socket and unknown-host errors get a network message, out-of-space
                            // errors a storage message, and anything else a generic retry message.
                            if (e instanceof SocketException || e instanceof UnknownHostException) {
                                info = "网络连接异常，请稍后下载";
                            } else if (e instanceof FileDownloadOutOfSpaceException) {
                                info = "手机存储空间不足，请先清理后在下载";
                            } else {
                                info = "下载发生异常，请稍后再试";
                            }

                            ToastUtils.show(context, info);
                        }
                    })
                    .start();
        } else {
            ToastUtils.show(context, "下载失败，请先确认已开启文件存储权限");
        }
    }

    /**
     * Handles a failure of the permission request: prints the trace and shows a toast.
     */
    private void onDownloadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtils.show(context, "下载失败");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_use_or_collect_file;
    }

    @Override
    public void initView() {
        // Without arguments fromType keeps its default of 0.
        if (getArguments() != null) {
            fromType = getArguments().getInt("fromType", 0);
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration.Builder2(activity)
                .drawable(R.drawable.ic_list_divider).margin(R.dimen.dp_15, R.dimen.dp_15).build();
        mRecyclerView.addItemDecoration(decoration);

        adapter = new UseOrCollectAdapter(activity, files);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LFile entity = (LFile) adapter.getItem(position);
                Intent intent = new Intent();

                // file_type 1 opens the image preview, 3 or 4 the media preview, and any other
                // value the general file preview.
                if (entity.getFile_type() == 1) {
                    intent.setClass(context, PreviewImageActivity.class);
                } else if (entity.getFile_type() == 3 || entity.getFile_type() == 4){
                    intent.setClass(context, PreviewMediaActivity.class);
                } else {
                    intent.setClass(context, PreviewFileActivity.class);
                }
                intent.putExtra("file", entity);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LFile file = (LFile) UseOrCollectFileFragment.this.adapter.getItem(position);

                int id = view.getId();
                switch (id) {
                    case R.id.lv_file_download:
                        // A null item is checked only on the download path; the collect and more
                        // cases read the row as it is.
                        if (file == null) return;
                        if (StringUtils.isNotEmpty(file.getFile_url())) {
                            requestDownload(file);
                        } else {
                            ToastUtils.show(context, "下载地址为空");
                        }
                        break;
                    case R.id.lv_file_collect:
                        // A file with isCollected 2 is sent with flag 1 (uncollect), and any other
                        // value with flag 0.
                        toggleCollect(file, file.getIsCollected() == 2 ? 1 : 0, position);
                        break;

                    case R.id.rl_more:
                        // Only the adapter's selection state changes here; no request is made.
                        UseOrCollectFileFragment.this.adapter.toggleSelected(position);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // The first load happens here; lazyLoad and onHiddenChanged repeat it.
        loadFiles(pageStart, pageSize);
    }

    /**
     * Reloads the first page again, replacing the current rows.
     */
    @Override
    public void lazyLoad() {
        loadFiles(pageStart, pageSize);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Refreshes the first page each time the fragment is shown again, so collect changes made
        // elsewhere appear.
        if (!hidden) loadFiles(pageStart, pageSize);
    }
}
