/*
 * Shows a protocol document in a WebView and lets the user tick that it has been read, download it
 * to the app's cache directory, and go on to a signing screen. Intent extras read in initViews
 * supply the document URL and name, plus the iszxy and xid values that are later passed on to
 * HorizontalScreenSignActivity. A download first requests storage permission, then runs through
 * FileDownloader with a notification helper, and its result is reported by a dialog or a toast. An
 * RxBus subscription made at start lets another screen close this one, and onDestroy disposes it
 * and pauses a started download.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.FileDownloader;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.utils.CustomWebChromeClient;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.download.DownloadNotifier;
import com.belvalin.hospitalsupervision.widget.dialog.CenteredDialog;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.OneBtnTipDialog;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;

import java.net.SocketException;
import java.net.UnknownHostException;

public class ProtocolSignInfoActivity extends BaseActivity {

    @BindView(R.id.id_progress_bar)
    ProgressBar id_progress_bar;

    @BindView(R.id.id_web_view)
    WebView id_web_view;

    @BindView(R.id.img_protocol_isRead)
    ImageView img_protocol_isRead;

    /**
     * Starts true, so commit is allowed until the user taps the read icon; each tap in btnClick
     * flips it and swaps the icon.
     */
    private boolean isRead = true;

    private String protocolUrl;
    private String isZxy;
    private String xid;
    private String protocolName;

    private io.reactivex.disposables.Disposable disposable;

    private Dialog errorDialog;

    /**
     * Holds the id returned when the download task starts; 0 means no download was started, which
     * is the check cancelDownload relies on.
     */
    private int downloadId = 0;

    /**
     * The download listener reports each task's progress to this helper, which keeps one
     * notification item per task; cancelDownload clears it.
     */
    private final FileDownloadNotificationHelper<DownloadNotifier> notifiers = new FileDownloadNotificationHelper<>();


    /**
     * 监听进度改变
     */
    private void updateProgress(WebView view, int progress) {
        // unbind nulls the bound views, so a progress callback that arrives afterwards does
        // nothing.
        if (id_progress_bar != null) {
            //网页加载完毕，关闭ProgressBar
            if (progress == 100) {
                id_progress_bar.setVisibility(View.GONE);
            } else {
                //开始加载网页时显示进度条
                if (View.INVISIBLE == id_progress_bar.getVisibility()) {
                    id_progress_bar.setVisibility(View.VISIBLE);
                }
                //更新进度
                id_progress_bar.setProgress(progress);
            }
        }
    }

    //处理事件
    private void handleEvent(BusEvent baseEvent) throws Exception {
        // Only an event with code 10025 is acted on; every other event on the bus is ignored.
        if (baseEvent.getCode() == 10025) {
            finish();
        }
    }

    //尝试下载 pdf 文件 即协议
    private void downloadProtocol(String fileUrl, String protocolName) {
        // RxPermissions emits a single boolean that is true only if both storage permissions are
        // granted. That boolean goes to startDownload, and an error in the request goes to
        // logError, which shows a toast.
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> startDownload(fileUrl, protocolName, granted)
                        , this::logError);

    }

    //下载文件 并检查存储权限
    private void startDownload(String fileUrl, String protocolName, Boolean granted) throws Exception {
        // Checks run in order: a denied permission shows one toast, and an empty URL shows
        // another. Only when both checks pass is a task created.
        if (granted) {
            if (StringUtils.isNotEmpty(fileUrl)) {
                String fileName = FileUtils.buildFileName(context, fileUrl,protocolName);
                // The file goes into a protocol subfolder of the cache directory, under a name
                // that FileUtils builds from the URL and the protocol name.
                String savePath = FileUtils.getCacheDirectoryPath(context, "/hospitalsupervises/protocol") + "/" + fileName;
                // setForceReDownload(true) fetches the file again even if it already exists at
                // savePath. setAutoRetryTimes(3) lets the library retry up to three times before
                // error is called. The returned id is kept for cancelDownload.
                downloadId = FileDownloader.getImpl().create(fileUrl)
                        .setPath(savePath)
                        .setForceReDownload(true)
                        .setAutoRetryTimes(3)
                        .setListener(new FileDownloadNotificationListener(notifiers) {
                            @Override
                            protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                                // The super call lets the notification helper update the task's
                                // notification before any UI is shown.
                                super.error(task, e);
                                // Network failures get a dialog that can't be dismissed by back or
                                // an outside touch. Confirm calls downloadProtocol again, which
                                // asks for permission and starts a new task; cancel only closes
                                // the dialog.
                                if( e instanceof SocketException || e instanceof UnknownHostException){
                                    CenteredDialog.Builder2 build = new CenteredDialog.Builder2(ProtocolSignInfoActivity.this);
                                    errorDialog = build.setContentLayout(R.layout.layout_download_error_dialog)
                                            .setTheme(R.style.myDialogTheme)
                                            .setCanceledOnTouchOutside2(false)
                                            .setCancelable2(false)
                                            .setClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    errorDialog.cancel();
                                                }
                                            })
                                            .setClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    errorDialog.cancel();
                                                    downloadProtocol(fileUrl,protocolName);
                                                }
                                            }).build();
                                    errorDialog.show();
                                }else if(e instanceof FileDownloadOutOfSpaceException){
                                    ToastUtils.show(context, "\u624b\u673a\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u5148\u6e05\u7406\u540e\u5728\u4e0b\u8f7d");
                                }else {
                                    ToastUtils.show(context, "\u81ea\u52a8\u4e0b\u8f7d\u53d1\u751f\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                }
                            }

                            @Override
                            protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                                super.completed(task);
                                // The success dialog is shown only when the task reports a
                                // non-empty target path.
                                if(StringUtils.isNotEmpty(task.getTargetFilePath()))
                                    showSuccessDialog(task.getTargetFilePath());
                            }

                            @Override
                            protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                                super.warn(task);
                            }

                            // Called by the helper for each new task to build its notification
                            // item, keyed by the task id and titled with the app name.
                            @Override
                            protected com.liulishuo.filedownloader.notification.BaseNotificationItem create(com.liulishuo.filedownloader.BaseDownloadTask task) {
                                return new DownloadNotifier(task.getId(),
                                        DensityUtils.getAppName(context),
                                        "\u4e0b\u8f7d\u4e2d,\u8bf7\u7a0d\u7b49");
                            }
                        }).start();
            } else {
                ToastUtils.show(context, "\u6587\u4ef6\u4e0b\u8f7d\u5730\u5740\u4e3a\u7a7a");
            }
        } else {
            ToastUtils.show(context, "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u5148\u786e\u8ba4\u5df2\u5f00\u542f\u6587\u4ef6\u5b58\u50a8\u6743\u9650");
        }
    }

    /**
     * Handles errors from the permission request: it prints the stack trace and shows a toast.
     */
    private void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtils.show(context, "\u4e0b\u8f7d\u5931\u8d25");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol_sign_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        protocolUrl = getIntent().getStringExtra("protocolUrl");
        protocolName = getIntent().getStringExtra("protocolName");
        LogUtils.d("........" + protocolUrl);
        isZxy = getIntent().getStringExtra("iszxy");
        // The extras are read before initWebView because the WebView load needs protocolUrl. The
        // bus subscription is kept in disposable so that onDestroy can dispose it.
        xid = getIntent().getStringExtra("xid");

        //设置 webView 加上进度更新
        initWebView();

        //监听事件
        disposable = RxBus.getInstance().subscribeOfType(BusEvent.class, this::handleEvent, ProtocolSignInfoActivity::logErrorSecond);


    }


    //设置 webView 加上进度更新
    private void initWebView() {
        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient(this);
        // Progress from the chrome client is forwarded to updateProgress, which drives the top
        // progress bar.
        customWebChromeClient.setProgressListener((view, progress) -> updateProgress(view,progress));
        id_web_view.setWebChromeClient(customWebChromeClient);
        id_web_view.getSettings().setDefaultTextEncodingName("utf-8");
        id_web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不适用缓存，只从网络获取数据
        id_web_view.getSettings().setJavaScriptEnabled(true);  //支持js
        // The page is not loaded directly: the encoded document URL is appended to a viewer URL
        // from resources. Uri.encode escapes reserved characters, so for example "a/b.pdf" becomes
        // "a%2Fb.pdf".
        id_web_view.loadUrl(getString(R.string.pdf_viewer_url) + Uri.encode(protocolUrl));
    }

    //下载成功提示语弹框
    public void showSuccessDialog(String downPath) {
        // Back and outside touches are disabled, so the saved path stays on screen until the
        // dialog's own button is used.
        OneBtnTipDialog oneBtnDialog = new OneBtnTipDialog(this, "\u534f\u8bae\u4e0b\u8f7d\u6210\u529f\uff0c\u5b58\u50a8\u5730\u5740\u4e3a\uff1a" + downPath, "\u786e\u5b9a");
        oneBtnDialog.setCancelable(false);
        oneBtnDialog.setCanceledOnTouchOutside(false);
        oneBtnDialog.show();
    }

    @OnClick({R.id.img_protocol_isRead, R.id.btn_commit,R.id.img_download})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.img_download:
                showDownloadConfirm();
                break;
            case R.id.img_protocol_isRead://是否勾选 确定自己已看完该协议
                // Flips the flag and sets the matching selected or unselected icon, keeping the
                // image in step with isRead.
                isRead = !isRead;
                img_protocol_isRead.setImageResource(isRead ? R.drawable.icon_protocol_selected : R.drawable.icon_protocol_unselected);
                break;
            case R.id.btn_commit://跳转到横向页面进行签署
                // While unticked, commit only shows a toast. Otherwise iszxy, xid and protocolName
                // are forwarded to the signing screen, but protocolUrl is not.
                if (!isRead) {
                    ToastUtils.show(context, "\u8bf7\u5148\u52fe\u9009\u534f\u8bae");
                } else {
                    Intent intent = new Intent(context, HorizontalScreenSignActivity.class);
                    intent.putExtra("iszxy", isZxy);
                    intent.putExtra("xid", xid);
                    intent.putExtra("protocolName", protocolName);
                    startActivity(intent);
                }
                break;
            default:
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

    //下载二次确认
    public void showDownloadConfirm() {
        // Only onAction starts the download, and it ignores which button index is passed; onCancel
        // leaves everything as it is.
        TwoBtnTipDialog twoBtnDialog = new TwoBtnTipDialog(this, "\u60a8\u786e\u5b9a\u8981\u4e0b\u8f7d\u8be5\u534f\u8bae\u561b\uff1f\u70b9\u51fb\u786e\u5b9a\u540e\uff0c\u60a8\u53ef\u4ee5\u5728\u901a\u77e5\u680f\u67e5\u770b\u8be5\u534f\u8bae\u7684\u4e0b\u8f7d\u8fdb\u5ea6", "\u53d6\u6d88", "\u786e\u5b9a");
        twoBtnDialog.setListener(new DialogActionListener() {
            @Override
            public void onAction(int which) {
                twoBtnDialog.dismiss();
                downloadProtocol(protocolUrl, protocolName);
            }

            @Override
            public void onCancel() {

            }
        });
        twoBtnDialog.show();
    }

    //取消下载
    public void cancelDownload() {
        // Acts only if a task was started. pause stops the task, clear drops the helper's items,
        // and cancelAll removes every notification this app has posted, not only the download's.
        if (downloadId != 0) {
            FileDownloader.getImpl().pause(downloadId);
            notifiers.clear();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }

    }

    /**
     * Static so it can be passed as a method reference to the RxBus subscription; it only prints
     * the stack trace.
     */
    private static void logErrorSecond(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is disposed only when RxBus reports subscribers. cancelDownload then
        // runs on every destroy.
        if (RxBus.getInstance().hasSubscribers()) {
            RxBus.getInstance().disposeSubscription(disposable);//注销订阅
        }
        cancelDownload();
    }
}
