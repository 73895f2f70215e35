/*
 * Opens the LFile passed in the Intent's "file" extra. Document types load their view URL in a web
 * view; other types show a download bar. A click on the bar does one of two things. If no copy
 * exists at the path from FileUtils.getShareFilePath, it asks for storage read and write
 * permissions and downloads the file there. Otherwise it opens the existing copy with another app.
 * Every received file is reported to the server through addRecordFile. Download progress appears
 * in notifications tracked by downloadTasks, and a finished download switches the bar to its open
 * state and opens the file.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.LFile;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.ProgressWebView;
import com.belvalin.hospitalsupervision.widget.TitleView;
import com.belvalin.hospitalsupervision.widget.download.DownloadNotifier;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class PreviewFileActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.image_download)
    ImageView imageDownload;
    @BindView(R.id.text_download)
    TextView textDownload;

    /**
     * Holds the DownloadNotifier items for running tasks. FileDownloadNotificationListener adds
     * and updates entries through it.
     */
    private final FileDownloadNotificationHelper<DownloadNotifier> downloadTasks = new FileDownloadNotificationHelper<>();
    private final int fileType = 1;
    /**
     * Local share path, computed once in initViews. Both the bar's label and the click action
     * depend on whether a file exists here.
     */
    String filePath;

    private LFile file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_file;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        file = (LFile) getIntent().getSerializableExtra("file");
        if (file != null) {
            titleView.setTitle(file.getName());
            filePath = FileUtils.getShareFilePath(file); //下载的文件路径

            // Document types always go to the web view, whether or not a local copy exists.
            if (FileUtils.isDocumentFile(file.getFile_ext())) {
                loadWebUrl(file.getViewUrl(), true);
            } else {
                llDownload.setVisibility(View.VISIBLE);
                // An existing local copy hides the download icon and relabels the bar. completed()
                // applies the same state after a download.
                if (filePath != null && new File(filePath).exists()) {
                    imageDownload.setVisibility(View.GONE);
                    textDownload.setText(R.string.open_by_other_app);
                }

            }

            // Runs for every non-null file, document or not.
            reportFileAccess(file);
        }

    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @OnClick({R.id.rl_download})
    public void onClick(View view) {

        // openLockPattern is true when no local copy exists, so the click downloads; otherwise the
        // file at filePath is opened.
        if (view.getId() == R.id.rl_download) {
            if (openLockPattern()) {
                checkPermissionAndDownload(file);
            } else {
                FileUtils.openFileByPath(filePath, this);
            }
        }
    }

    /**
     * Sends type "1", the file id and flag "0" with the access token. Both callbacks are empty, so
     * the outcome never changes the screen.
     */
    private void reportFileAccess(LFile file) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("fileId", file.getId());
        params.put("flag", "0");

        RetrofitManager.getInstance().createService(HospitalApi.class)
                .addRecordFile(prefs.getAccessToken(), params)
                .compose(RxLifecycleHelper.bindActivity(this))
                .subscribe(new ResultObserver(this) {
                    @Override
                    public void onSuccess(BaseResponse data) {

                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {

                    }
                });
    }

    /**
     * isSuc is the RxPermissions result: true only when every requested permission was granted.
     * When it is false, a toast is shown and no download starts.
     */
    private void downloadFile(final LFile file, Boolean isSuc) throws Exception {

        if (isSuc) {
            ToastUtils.show(context, "正在下载，您可以在任务栏查看下载进度");
            // This uses the same FileUtils call that set filePath, so the download lands where
            // openLockPattern looks.
            String savePath = FileUtils.getShareFilePath(file);
            FileDownloader.getImpl().create(file.getFile_url())
                    .setPath(savePath)
                    .setListener(new FileDownloadNotificationListener(downloadTasks) {
                        @Override
                        protected BaseNotificationItem create(BaseDownloadTask task) {
                            return new DownloadNotifier(task.getId(), file.getName(), "下载中,请稍等");
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // super.error lets the notification helper update its entry first. The
                            // partial file is then deleted so that a later click downloads again
                            // instead of opening a broken copy.
                            super.error(task, e);
                            File errorFile = new File(task.getTargetFilePath());
                            if (errorFile.exists()) {
                                errorFile.delete();
                            }
                            // Socket and unknown-host errors get a network message, running out of
                            // space gets a storage message, and anything else gets a generic one.
                            if (e instanceof SocketException
                                    || e instanceof UnknownHostException) {
                                ToastUtils.show(PreviewFileActivity.this.context, "网络连接异常，请稍后下载");
                            } else if (e instanceof FileDownloadOutOfSpaceException) {
                                ToastUtils.show(PreviewFileActivity.this.context, "手机存储空间不足，请先清理后在下载");
                            } else {
                                ToastUtils.show(PreviewFileActivity.this.context, "下载发生异常，请稍后再试");
                            }
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {

                            // After the helper updates the notification, the bar gets the same
                            // state as an existing copy in initViews, and the new file opens at
                            // once.
                            super.completed(task);
                            LogUtils.d("下载成功，存储地址为：" + task.getTargetFilePath());
                            imageDownload.setVisibility(View.GONE);
                            textDownload.setText(R.string.open_by_other_app);
                            FileUtils.openFileByPath(task.getTargetFilePath(), PreviewFileActivity.this);

                        }
                    }).start();
        } else {
            ToastUtils.show(context, "下载失败，请先确认已开启文件存储权限");
        }
    }

    private void loadWebUrl(String url, boolean fromCache) {
        LogUtils.d("url:" + url);
        webView.setVisibility(android.view.View.VISIBLE);
        // The web view reports a desktop Chrome user-agent, and the request carries an empty
        // header map. Any exception from loadUrl is printed and not rethrown.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
        HashMap<String, String> headers = new HashMap<>();

        try {
            webView.loadUrl(url, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called when the permission stream itself errors, not when a download fails; download
     * failures go to the listener's error().
     */
    private void onDownloadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtils.show(context, "下载失败");

    }


    /**
     * 查看文件是否存在，不存在则下载
     */
    private boolean openLockPattern() {
        // A null path counts as missing, so the download branch runs.
        return filePath == null || !(new File(filePath).exists());
    }

    /**
     * 检查写入权限后下载
     */
    private void checkPermissionAndDownload(final LFile file) {
        // request may show the system dialog and then emits one Boolean, which decides in
        // downloadFile whether the download starts.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(o -> downloadFile(file, o), throwable -> onDownloadError(throwable));
    }
}
