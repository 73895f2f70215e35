/*
 * Displays a protocol document in a WebView and lets the user download it to device storage.
 * initViews reads the intent extras, shows the commitment-check button only in some states, and
 * loads the document through the PDF viewer prefix. The download icon leads through a confirmation
 * dialog, then a storage-permission request, then a FileDownloader task. That task's listener
 * keeps a notification-bar item through notificationItems. On completion it shows the saved path,
 * and on error it shows a retry dialog, a toast or the browser. onDestroy calls cancelDownload,
 * which uses downloadId and notificationItems to pause the task and clear notifications.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.CustomWebChromeClient;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.CenteredDialog;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.OneBtnTipDialog;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;
import com.belvalin.hospitalsupervision.widget.download.DownloadNotifier;

import java.net.SocketException;
import java.net.UnknownHostException;

public class ProtocolDetailActivity extends BaseActivity {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.btn_check_cns)
    Button btn_check_cns;

    @BindView(R.id.id_web_view)
    WebView id_web_view;

    @BindView(R.id.id_progress_bar)
    ProgressBar id_progress_bar;
    /**
     * Used twice: as the WebView document address and as the download source.
     */
    private String protocolUrl;
    private String status;
    private String cnuosAddr;
    private String protocolName;


    private String isZxy;
    private String protocolId;
    /**
     * Held in a field so the button listeners, created before build returns, can reach the dialog
     * when clicked.
     */
    private Dialog errorDialog;

    /**
     * 0 means no download has started yet. startDownload replaces it with the id returned by
     * start(), and cancelDownload checks it.
     */
    private int downloadId = 0;
    /**
     * Holds the notification items made by the listener's create method. cancelDownload clears it.
     */
    private final FileDownloadNotificationHelper<DownloadNotifier> notificationItems = new FileDownloadNotificationHelper<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        protocolUrl = getIntent().getStringExtra("protocolUrl");
        protocolName = getIntent().getStringExtra("protocolName");

        isZxy = getIntent().getStringExtra("iszxy");
        protocolId = getIntent().getStringExtra("xid");
        status = getIntent().getStringExtra("status");
        cnuosAddr = getIntent().getStringExtra("cnuosAddr");

        // The check button is shown only when status is "2" or "3" and cnuosAddr is not empty. For
        // any other status, or an empty address, its visibility stays as the layout sets it.
        if (("2".equals(status) || "3".equals(status))
                && StringUtils.isNotEmpty(cnuosAddr)) {
            btn_check_cns.setVisibility(View.VISIBLE);
        }

        LogUtils.d("........cnuosAddr:"+cnuosAddr +"......status:"+status);
        loadPdf();
    }

    /**
     * Back and outside touches cannot close this dialog, so the stored path stays on screen until
     * the user presses its button.
     */
    public void showSavedDialog(String url) {
        final OneBtnTipDialog dialog = new OneBtnTipDialog(this,
                "协议下载成功，存储地址为：" + url, "确定");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick({R.id.btn_confirm, R.id.img_download, R.id.btn_check_cns})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                finish();
                break;
            // img_download has no field in this class; its click only starts the download flow.
            case R.id.img_download:
                openLockPattern();
                break;
            case R.id.btn_check_cns:
                // Passes cnuosAddr under the same extra key that PromiseBookDetailActivity reads.
                Intent intent = new Intent(context, PromiseBookDetailActivity.class);
                intent.putExtra("cnuosAddr", cnuosAddr);
                startActivity(intent);
                break;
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

    /**
     * Only the confirm action dismisses the dialog and starts downloadWithPermission with this
     * protocol's URL and name.
     */
    public void openLockPattern() {
        final TwoBtnTipDialog dialog = new TwoBtnTipDialog(this,
                "您确定要下载该协议嘛？点击确定后，您可以在通知栏查看该协议的下载进度", "取消", "确定");
        dialog.setListener(new DialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAction(int type) {
                dialog.dismiss();
                downloadWithPermission(protocolUrl, protocolName);
            }
        });
        dialog.show();
    }

    private void downloadWithPermission(String url, String protocolName) {
        // Asks for both storage permissions. The single Boolean is true only if every one is
        // granted. Errors from the request, and anything startDownload throws inside the
        // subscriber, go to onDownloadError.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> startDownload(url, protocolName, aBoolean),
                        throwable -> onDownloadError(throwable));
    }

    private void startDownload(String url, String protocolName, Boolean aBoolean) throws Exception {
        // Checks run in order: permission first, then a non-empty URL. Each failure shows its own
        // toast and no task is created.
        if (aBoolean) {
            if (StringUtils.isNotEmpty(url)) {
                // The file goes into a fixed protocol folder under the directory FileUtils
                // returns, named from the URL and the protocol name.
                final String fileName =
                        FileUtils.buildFileName(context,
                                url, protocolName);
                final String path = FileUtils.getCacheDirectoryPath(context, "/hospitalsupervises/protocol") + "/" + fileName;

                // Forced re-download replaces any earlier copy at the same path. Up to three
                // automatic retries run before error is called.
                downloadId = FileDownloader.getImpl().create(url)
                        .setPath(path)
                        .setForceReDownload(true)
                        .setAutoRetryTimes(3)
                        .setListener(new FileDownloadNotificationListener(notificationItems) {
                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                // super lets the notification helper update its item before the
                                // error is sorted below.
                                super.error(task, e);
                                // 网络异常时弹出重试对话框
                                if (e instanceof SocketException || e instanceof UnknownHostException) {
                                    CenteredDialog.Builder2 builder = new CenteredDialog.Builder2(ProtocolDetailActivity.this);
                                    errorDialog = builder
                                            .setContentLayout(R.layout.layout_download_error_dialog)
                                            .setTheme(R.style.myDialogTheme)
                                            .setCanceledOnTouchOutside2(false)
                                            .setCancelable2(false)
                                            .setClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    errorDialog.cancel();
                                                }
                                            }).setClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    errorDialog.cancel();
                                                    // A retry goes through the permission request again
                                                    // and builds a new task, whose id overwrites
                                                    // downloadId.
                                                    downloadWithPermission(url, protocolName);
                                                }
                                            })
                                            .build();
                                    errorDialog.show();
                                } else if (e instanceof FileDownloadOutOfSpaceException) {
                                    ToastUtils.show(context,"手机存储空间不足，请先清理后在下载");
                                } else {
                                    ToastUtils.show(context,"自动下载发生异常，即将为您跳转至浏览器中后请手动下载");
                                    // Opens a fixed download page in the browser through
                                    // ACTION_VIEW so the user can download by hand.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("https://download.example/app");
                                    intent.setData(content_url);
                                    startActivity(intent);  //启动浏览器
                                }
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                super.completed(task);
                                // The saved-path dialog appears only when the task reports a
                                // non-empty target path.
                                if (StringUtils.isNotEmpty(task.getTargetFilePath())) {
                                    showSavedDialog(task.getTargetFilePath());
                                }
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {
                                super.warn(task);
                            }

                            @Override
                            protected BaseNotificationItem create(BaseDownloadTask task) {
                                // Each task gets its own DownloadNotifier keyed by the task id and
                                // titled with the app name.
                                return new DownloadNotifier(task.getId(), DensityUtils.getAppName(ProtocolDetailActivity.this.context), "下载中,请稍等");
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
     * Handles both permission-request failures and exceptions thrown by startDownload, then shows
     * a generic failure toast.
     */
    private void onDownloadError(Throwable e) throws Exception {
        e.printStackTrace();
        ToastUtils.show(context, "下载失败");
    }

    /**
     * Same WebView setup as the commitment viewer: progress goes to updateProgress, text defaults
     * to UTF-8, caching is off, JavaScript is on. Then the viewer prefix plus protocolUrl is
     * loaded, unencoded.
     */
    private void loadPdf() {
        CustomWebChromeClient mCustomWebChromeClient = new CustomWebChromeClient(this);
        mCustomWebChromeClient.setProgressListener((view, newProgress) -> updateProgress(view, newProgress));
        id_web_view.setWebChromeClient(mCustomWebChromeClient);
        id_web_view.getSettings().setDefaultTextEncodingName("utf-8");
        id_web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        id_web_view.getSettings().setJavaScriptEnabled(true);//设置支持JavaScript

        id_web_view.loadUrl(getString(R.string.pdf_viewer_url) + protocolUrl);
    }

    private void updateProgress(WebView view, int newProgress) {
        if (id_progress_bar != null) {
            // At 100 the bar is set GONE. Below 100, for example 55, an INVISIBLE bar is made
            // VISIBLE and set to 55, while a GONE bar only gets the value.
            if (newProgress == 100) {
                id_progress_bar.setVisibility(View.GONE);
            } else {
                if (View.INVISIBLE == id_progress_bar.getVisibility()) {
                    id_progress_bar.setVisibility(View.VISIBLE);
                }
                id_progress_bar.setProgress(newProgress);
            }
        }
    }

    /**
     * 取消通知栏
     */
    public void cancelDownload() {
        // Skipped when no download was ever started. pause stops the task and clear drops the
        // helper's items. cancelAll removes every notification this app has posted, not just the
        // download's.
        if (downloadId != 0) {
            FileDownloader.getImpl().pause(downloadId);
            notificationItems.clear();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing here stops a running download once the screen is destroyed.
        cancelDownload();
    }
}
