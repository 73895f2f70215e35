/*
 * Shows the installed version on an about screen, asks the server whether a newer build exists,
 * and lets the user download and install it. initViews fires the version check. A positive answer
 * stores the update log and download link and reveals the update marker, after which tapping the
 * version row opens the update dialog. Confirming runs a storage permission request, then a
 * FileDownloader task. Its notification listener reports progress through the shared
 * downloadListener helper, installs the finished APK, or routes errors to a retry dialog, a toast
 * or the browser. downloadTaskId links a started task to cancelDownload, which tears down the task
 * and its notifications.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.VersionEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.CenteredDialog;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.VessionUpdateDialog;
import com.belvalin.hospitalsupervision.widget.download.DownloadNotifier;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Implements CustomAdapt so AutoSize adapts this screen by the values from getSizeInDp and
 * isBaseOnWidth instead of the global defaults.
 */
public class AboutYbtActivity extends com.belvalin.hospitalsupervision.ui.activity.BaseActivity implements CustomAdapt {

    /**
     * Both views are filled in by AboutYbtActivity_ViewBinding; view_is_update is only ever made
     * visible by the version check, never hidden again here.
     */
    @BindView(R.id.tv_curr_version)
    TextView tv_curr_version;
    @BindView(R.id.view_is_update)
    View view_is_update;

    /**
     * Set only when the server's updateStatus is "1" or "2". btnClick ignores taps while it is
     * false, so the dialog cannot open before a successful check.
     */
    private boolean hasUpdate;
    /**
     * updateLog and downloadUrl are copied from any non-null server reply, even when no update is
     * flagged.
     */
    private String updateLog;
    private String downloadUrl;
    /**
     * Kept as a field so the download error handler can dismiss the dialog that started the
     * download.
     */
    private VessionUpdateDialog updateDialog;
    /**
     * Held in a field because its own button listeners, created before it is assigned, cancel it
     * through this reference.
     */
    private Dialog errorDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_ybt;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tv_curr_version.setText(DensityUtils.getVersionName(context));

        // The displayed name and the values sent to the server come from the same DensityUtils
        // lookups, so the screen and the check agree.
        checkVersion(DensityUtils.getVersionCode(context) + "", DensityUtils.getVersionName(context));
    }

    @OnClick(R.id.lv_version)
    public void btnClick(View view) {
        if (!hasUpdate) {
            return;
        }
        // Always opens the dialog with mustUpdate false, so confirming dismisses it before the
        // download begins.
        showUpdateDialog(updateLog, downloadUrl, false);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    /*
     *   检测版本更新
     */
    private void checkVersion(String vesionCode, String versionName) {
        // The request is bound to the activity through RxLifecycleHelper; onFailure does nothing,
        // so a failed check leaves hasUpdate false and the marker hidden.
        RetrofitManager.getInstance().createService(HospitalApi.class).versionIn(vesionCode, versionName, "0")
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new DataObserver<VersionEntity>(this){

                    @Override
                    public void onSuccess(VersionEntity versionEntity) {
                        // A null body leaves every field unchanged, the same as no update.
                        if(versionEntity == null)return;
                        AboutYbtActivity.this.updateLog = versionEntity.getUpdateLog();
                        AboutYbtActivity.this.downloadUrl = versionEntity.getDownloadUrl();

                        String updateStatus = versionEntity.getUpdateStatus();
                        // Only "1" and "2" count as an update; any other value, null included,
                        // leaves hasUpdate as it was, since "1".equals(null) is false.
                        if ("1".equals(updateStatus) || "2".equals(updateStatus)) {
                            hasUpdate = true;
                            view_is_update.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {

                    }
                });
    }

    /**
     * 显示更新dialog
     *
     * @param updateMessage String
     * @param downloadUrl   String
     * @param mustUpdate    boolean
     */
    private void showUpdateDialog(String updateMessage, final String downloadUrl, boolean mustUpdate) {
        // A fresh dialog is built on every call and replaces the field, so the error handler only
        // sees the most recent one.
        updateDialog = new VessionUpdateDialog(this, updateMessage, mustUpdate);
        updateDialog.setListener(new DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAction(int actionId) {
                if (!mustUpdate) {
                    //如果是强制更新，则不隐藏dialog
                    updateDialog.dismiss();
                }
                // Whether or not the dialog was dismissed, the permission check and download
                // always follow.
                checkStoragePermissionAndDownload(downloadUrl);
            }
        });
        // Outside taps and the back key cannot close the dialog, so it closes only through its own
        // buttons.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    /**
     * 检查存储权限，然后才能下载文件
     *
     * @param downloadUrl String
     */
    private void checkStoragePermissionAndDownload(String downloadUrl) {
        // RxPermissions emits one Boolean that is true only if both read and write storage are
        // granted. downloadApk handles the denied case itself, and stream errors go to
        // handleStorageError.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    downloadApk(downloadUrl, granted);
                }, throwable -> {
                    handleStorageError(throwable);
                });
    }

    /**
     * Logs the stack trace and shows a generic failure toast. The throws clause is allowed because
     * it is called from an Rx Consumer lambda, which may throw Exception.
     */
    private void handleStorageError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtils.show(context, "下载失败");
    }

    /**
     * 下载apk文件
     *
     * @param downloadUrl String
     * @param granted     boolean，文件存储权限是否允许
     */
    private void downloadApk(String downloadUrl, Boolean granted) throws Exception {
        // Permission is checked first, then the URL; each failure shows its own toast and starts
        // no task.
        if (granted) {
            if (StringUtils.isNotEmpty(downloadUrl)) {
                ToastUtils.show(context, "正在下载，您可以在任务栏查看下载进度");

                // The file lands at the cache directory's /ybt/apk folder under the name
                // FileUtils.appendContextSuffix derives from the URL.
                String fileNameWithSuffix = FileUtils.appendContextSuffix(context, downloadUrl);
                String path = FileUtils.getCacheDirectoryPath(context, "/ybt/apk") + "/" + fileNameWithSuffix;
                // start() returns the task id, which is stored so cancelDownload can pause the
                // same task. Force re-download fetches again even if a file already exists at
                // path, and up to 3 automatic retries are allowed.
                downloadTaskId = FileDownloader.getImpl()
                        .create(downloadUrl)
                        .setPath(path)
                        .setForceReDownload(true)
                        .setAutoRetryTimes(3)
                        .setListener(new FileDownloadNotificationListener(downloadListener) {
                            @Override
                            protected void error(BaseDownloadTask fileDownloadTask, Throwable throwable) {
                                // Each override calls super first so the notification helper still
                                // sees the event.
                                super.error(fileDownloadTask, throwable);
                                // Socket errors and unresolvable hosts get a retry dialog, running
                                // out of storage gets only a toast, and every other error opens a
                                // fixed download page in the browser.
                                if (throwable instanceof SocketException || throwable instanceof UnknownHostException) {
                                    //隐藏更新对话框
                                    if (updateDialog != null && updateDialog.isShowing()) {
                                        updateDialog.dismiss();
                                    }
                                    //显示下载错误对话框
                                    CenteredDialog.Builder2 builder = new CenteredDialog.Builder2(AboutYbtActivity.this);
                                    // Outside taps and back cannot close this dialog. Cancel just
                                    // closes it, while confirm closes it and reruns the whole
                                    // permission-and-download path with the same URL.
                                    errorDialog = builder.setContentLayout(R.layout.layout_download_error_dialog)
                                            .setTheme(R.style.myDialogTheme)
                                            .setCanceledOnTouchOutside2(false)
                                            .setCancelable2(false)
                                            .setClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    errorDialog.cancel();
                                                }
                                            })
                                            .setClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    errorDialog.cancel();
                                                    checkStoragePermissionAndDownload(downloadUrl);
                                                }
                                            }).build();
                                    errorDialog.show();
                                } else if (throwable instanceof FileDownloadOutOfSpaceException) {
                                    ToastUtils.show(context, "手机存储空间不足，请先清理后在下载");
                                } else {
                                    ToastUtils.show(context, "自动下载发生异常，即将为您跳转至浏览器中后请手动下载");
                                    // An ACTION_VIEW intent on a fixed web address, independent of
                                    // downloadUrl, lets the user fetch the package by hand.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("https://www.pgyer.com/zhyb");
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            protected void completed(BaseDownloadTask fileDownloadTask) {
                                super.completed(fileDownloadTask);
                                // An empty target path counts as failure. Otherwise the task and
                                // all notifications are cleared first, then the installer is
                                // launched and every activity tracked by AppManager is finished.
                                if (StringUtils.isNotEmpty(fileDownloadTask.getTargetFilePath())) {
                                    cancelDownload();
                                    File apkFile = new File(fileDownloadTask.getTargetFilePath());
                                    DensityUtils.installApk(context, apkFile);
                                    AppManager.getInstance().finishAllActivity();
                                } else {
                                    ToastUtils.show(context, "安装失败，未找到安装文件,请重新下载");
                                }
                            }

                            @Override
                            protected void warn(BaseDownloadTask fileDownloadTask) {
                                super.warn(fileDownloadTask);
                            }

                            @Override
                            protected com.liulishuo.filedownloader.notification.BaseNotificationItem create(BaseDownloadTask fileDownloadTask) {
                                // Each task gets its own DownloadNotifier keyed by the task id and
                                // titled with the app name.
                                return new DownloadNotifier(fileDownloadTask.getId(), DensityUtils.getAppName(context), "下载中,请稍等");
                            }
                        }).start();
            } else {
                ToastUtils.show(context, "文件下载地址为空");
            }
        } else {
            ToastUtils.show(context, "下载失败，请先确认已开启文件存储权限");
        }
    }
    /**
     * Stays 0 until a download starts, and cancelDownload does nothing while it is 0; it is not
     * reset after cancelling.
     */
    private int downloadTaskId = 0;

    /**
     * Pauses the tracked task, clears the helper's notification items, then cancels every
     * notification this app has posted, not only the download one.
     */
    public void cancelDownload() {
        if (downloadTaskId != 0) {
            FileDownloader.getImpl().pause(downloadTaskId);
            downloadListener.clear();

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        }
    }

    /**
     * Shared by every listener created in downloadApk, so clearing it in cancelDownload drops the
     * notification items of all of them.
     */
    private final FileDownloadNotificationHelper<DownloadNotifier> downloadListener = new FileDownloadNotificationHelper<>();

    @Override
    protected void initImmersionBar() {
        // Pads the status bar using the layout's top_view.
        ImmersionBar.with(this).statusBarView(R.id.top_view).init();
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, AutoSize treats 640 dp as the design height of this screen.
        return 640;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
