/*
 * Main tabbed screen that hosts four fragments and checks for an app update at startup. initViews
 * builds the tab bar, picks the first tab from an optional NewsEntity intent extra, then calls
 * checkVersion. showTab and hideFragments share the lazily created fragment fields, and
 * currentTabIndex persists across recreation under the key "currTabIndex". The update path runs
 * checkVersion, showUpdateDialog, downloadWithPermission and downloadApk in turn. downloadApk's
 * listener drives a progress notification, offers a retry on network errors, and on completion
 * checks the APK's package name before installing and exiting.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.model.TabEntity;
import com.belvalin.hospitalsupervision.model.VersionEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.DataObserver;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.receiver.BusEvent;
import com.belvalin.hospitalsupervision.receiver.RxBus;
import com.belvalin.hospitalsupervision.ui.fragment.BaseFragment2;
import com.belvalin.hospitalsupervision.ui.fragment.ContactsFragment;
import com.belvalin.hospitalsupervision.ui.fragment.HomePageFragment;
import com.belvalin.hospitalsupervision.ui.fragment.MineFragment;
import com.belvalin.hospitalsupervision.ui.fragment.NoticeFragment;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.DensityUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.NewsIntentUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.CenteredDialog;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.VessionUpdateDialog;
import com.belvalin.hospitalsupervision.widget.download.DownloadNotifier;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * Each fragment is created on the first showTab call for its index and reused after that; null
     * means that tab has not been shown yet.
     */
    private HomePageFragment homePageFragment;
    private NoticeFragment noticeFragment;
    private ContactsFragment contactsFragment;
    private MineFragment mineFragment;
    @BindView(R.id.tb)
    CommonTabLayout tb;
    /**
     * Parallel arrays: index i gives the title, normal icon and selected icon of tab i, and that
     * index is also the showTab case number, so all three must keep the same length and order.
     */
    private final String[] tabTitles = {"工作", "公告", "通讯录", "我的"};
    private final int[] tabIconsNormal = {R.drawable.icon_work, R.drawable.icon_notice, R.drawable.icon_list, R.drawable.icon_mine};
    private final int[] tabIconsSelected = {R.drawable.icon_work_select, R.drawable.icon_notice_select, R.drawable.icon_list_select, R.drawable.icon_mine_select};
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Index of the visible tab, written by showTab and saved in onSaveInstanceState.
     */
    private int currentTabIndex;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Kept so errorHandle can hide the update dialog while the retry dialog is up and show it
     * again afterwards.
     */
    private VessionUpdateDialog versionUpdateDialog;
    /**
     * Kept as a field so the retry dialog's own button listeners can cancel it.
     */
    private Dialog errorDialog;
    private NewsEntity newsEntity;

    // 下载相关
    private int downloadId = 0;
    /**
     * Tracks the download's progress notification items; openLockPattern clears it.
     */
    private final FileDownloadNotificationHelper<DownloadNotifier> downloadProgress = new FileDownloadNotificationHelper<>();

    private FragmentManager fragmentManager;

    /**
     * Switches the content area to tab curPosition in one transaction: it hides every fragment
     * created so far, then adds the target on first use or shows it otherwise. For example, tab 2
     * after tab 0 hides homePageFragment and adds a new ContactsFragment.
     */
    private void showTab(int curPosition) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (curPosition) {
            case 0:
                if (homePageFragment == null) {
                    homePageFragment = HomePageFragment.newInstance();
                    transaction.add(R.id.content, homePageFragment);
                } else {
                    transaction.show(homePageFragment);
                }
                break;
            case 1:
                if (noticeFragment == null) {
                    noticeFragment = NoticeFragment.newInstance();
                    transaction.add(R.id.content, noticeFragment);
                } else {
                    transaction.show(noticeFragment);
                }

                break;
            case 2:
                if (contactsFragment == null) {
                    contactsFragment = ContactsFragment.newInstance();
                    transaction.add(R.id.content, contactsFragment);
                } else {
                    transaction.show(contactsFragment);
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            // An out-of-range index leaves every fragment hidden, but it is still stored in
            // currentTabIndex below.
            default:
                break;
        }
        currentTabIndex = curPosition;
        tb.setCurrentTab(currentTabIndex);
        // commitAllowingStateLoss lets this run from onRestoreInstanceState or onActivityResult
        // without throwing if state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only non-null fragments are hidden, because a tab's fragment stays null until showTab first
     * creates it.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Asks for both storage permissions through RxPermissions, whose request emits true only if
     * all of them are granted. downloadApk receives that flag, and an error in the stream goes to
     * onDownloadError.
     */
    private void downloadWithPermission(final String downloadUrl) {
        new com.tbruyelle.rxpermissions2.RxPermissions(MainActivity.this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(hasPermission -> downloadApk(downloadUrl, hasPermission), throwable -> onDownloadError(throwable));
    }


    /**
     * Starts the APK download only when permission was granted and the URL is non-empty; otherwise
     * it just shows a toast. The task is forced to download again even if the file exists, retries
     * automatically up to 3 times, and its id is kept in downloadId for openLockPattern.
     */
    private void downloadApk(String downloadUrl, Boolean hasPermission) throws Exception {
        if (hasPermission) {
            if (StringUtils.isNotEmpty(downloadUrl)) {
                ToastUtils.show(context, "正在下载，您可以在任务栏查看下载进度");
                String apkFileName = FileUtils.appendContextSuffix(context, downloadUrl);
                String apkFileParentPath = FileUtils.getCacheDirectoryPath(context, "/ybt/apk");
                // The target file sits in the cache subdirectory "/ybt/apk", named by
                // FileUtils.appendContextSuffix from the URL.
                String apkFilePath = apkFileParentPath + File.separator + apkFileName;

                // 创建下载对象
                downloadId = FileDownloader.getImpl().create(downloadUrl)
                        .setPath(apkFilePath)
                        .setForceReDownload(true)
                        .setAutoRetryTimes(3)
                        .setListener(new FileDownloadNotificationListener(downloadProgress) {
                            // Calls super first so the notification helper updates, then sorts the
                            // failure: SocketException and UnknownHostException get the retry
                            // dialog, out-of-space gets a toast, and anything else opens a fixed
                            // web page in the browser for a manual download.
                            @Override
                            protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                                super.error(baseDownloadTask, e);
                                if (e instanceof SocketException) {
                                    errorHandle();
                                } else if (e instanceof UnknownHostException) {
                                    errorHandle();
                                } else {
                                    if (e instanceof FileDownloadOutOfSpaceException) {
                                        ToastUtils.show(context, "手机存储空间不足，请先清理后在下载");
                                    } else {
                                        ToastUtils.show(context, "自动下载发生异常，即将为您跳转至浏览器中后请手动下载");
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse("https://www.pgyer.com/zhyb");
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }
                            }

                            // Calls super first so the notification finishes, then installs only
                            // if the downloaded file's package name matches this app's.
                            @Override
                            protected void completed(BaseDownloadTask baseDownloadTask) {
                                super.completed(baseDownloadTask);
                                String filePath = baseDownloadTask.getTargetFilePath();
                                if (StringUtils.isNotEmpty(filePath)) {
                                    // A file that fails the check is deleted, so the next attempt
                                    // starts from a fresh download.
                                    if (!isOwnPackageArchive(filePath)) {
                                        new File(filePath).delete();
                                        ToastUtils.show(context, "安装失败，安装文件校验未通过,请重新下载");
                                        return;
                                    }
                                    // Pauses the task and cancels all notifications before the
                                    // installer opens; the app is then exited, since the install
                                    // replaces it.
                                    openLockPattern();
                                    DensityUtils.installApk(context, new File(filePath));
                                    AppManager.getInstance().exitApp();
                                } else {
                                    ToastUtils.show(context, "安装失败，未找到安装文件,请重新下载");
                                }

                            }

                            // Shows a retry dialog in place of the update dialog. Both buttons
                            // restore the update dialog if it was showing, and only confirm starts
                            // the download again.
                            private void errorHandle() {
                                // Captured before the dismiss, because after dismiss isShowing
                                // would no longer report whether the dialog had been visible.
                                final boolean updateDialogWasShowing = versionUpdateDialog != null && versionUpdateDialog.isShowing();
                                if (updateDialogWasShowing) {
                                    versionUpdateDialog.dismiss();
                                }
                                CenteredDialog.Builder2 builder2 = new CenteredDialog.Builder2(MainActivity.this);
                                // The dialog can't be dismissed by touching outside or pressing
                                // back, so one of its two buttons must close it.
                                errorDialog = builder2.setContentLayout(R.layout.layout_download_error_dialog)
                                        .setTheme(R.style.myDialogTheme)
                                        .setCanceledOnTouchOutside2(false)
                                        .setCancelable2(false)
                                        .setClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                errorDialog.cancel();
                                                if (updateDialogWasShowing) {
                                                    versionUpdateDialog.show();
                                                }
                                            }
                                        })
                                        .setClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                errorDialog.cancel();
                                                if (updateDialogWasShowing) {
                                                    versionUpdateDialog.show();
                                                }
                                                // Retries through the permission request again, with
                                                // the same downloadUrl captured from the first call.
                                                downloadWithPermission(downloadUrl);
                                            }
                                        })
                                        .build();
                                errorDialog.show();
                            }

                            @Override
                            protected void warn(BaseDownloadTask baseDownloadTask) {
                                super.warn(baseDownloadTask);
                            }

                            // Builds the notification item for this task, keyed by the task id and
                            // titled with the app name.
                            @Override
                            protected BaseNotificationItem create(BaseDownloadTask baseDownloadTask) {
                                return new DownloadNotifier(
                                        baseDownloadTask.getId(),
                                        DensityUtils.getAppName(context),
                                        "下载中,请稍等"
                                );
                            }
                        })
                        .start();
            } else {
                ToastUtils.show(context, "文件下载地址为空");
            }
        } else {
            ToastUtils.show(context, "下载失败，请先确认已开启文件存储权限");
        }
    }

    /**
     * Sends the installed version code and name to the server and shows an update dialog according
     * to the reply. The request is tied to the activity's lifecycle through RxLifecycleHelper.
     */
    private void checkVersion(String versionCode, String versionName) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .versionIn(versionCode, versionName, "0")
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new DataObserver<VersionEntity>(MainActivity.this) {
                    @Override
                    public void onSuccess(VersionEntity data) {
                        if (data == null) {
                            return;
                        }
                        String hint = data.getUpdateLog();
                        String downloadUrl = data.getDownloadUrl();
                        // Update status "1" gives an optional update dialog and "2" a forced one;
                        // any other status shows no dialog.
                        if ("1".equals(data.getUpdateStatus())) {
                            showUpdateDialog(hint, downloadUrl, false);
                        } else if ("2".equals(data.getUpdateStatus())) {
                            showUpdateDialog(hint, downloadUrl, true);
                        }
                    }

                    // A failed check is ignored, so the user sees no dialog and no error.
                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {
                    }
                });

    }

    /**
     * The dialog can't be cancelled by back or an outside touch, so onAction is the only way
     * forward. In optional mode the action dismisses it, while in forced mode it stays on screen
     * during the download.
     */
    private void showUpdateDialog(String hintMsg, String downloadUrl, boolean needUpdateForce) {
        versionUpdateDialog = new VessionUpdateDialog(this, hintMsg, needUpdateForce);
        versionUpdateDialog.setListener(new DialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAction(int action) {
                if (!needUpdateForce) {
                    versionUpdateDialog.dismiss();
                }
                downloadWithPermission(downloadUrl);
            }
        });
        versionUpdateDialog.setCanceledOnTouchOutside(false);
        versionUpdateDialog.setCancelable(false);
        versionUpdateDialog.show();
    }

    /**
     * getPackageArchiveInfo returns null when the file can't be parsed as a package, so both an
     * unreadable file and a different package name give false.
     */
    private boolean isOwnPackageArchive(String apkPath) {
        PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return archiveInfo != null && getPackageName().equals(archiveInfo.packageName);
    }

    /**
     * Handles an error from the permission stream by logging it and showing a toast.
     */
    private void onDownloadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtils.show(context, "下载失败");
    }

    /**
     * Reports the news item as read using the stored access token. On a non-null success it posts
     * BusEvent 10016 on RxBus; failures are ignored.
     */
    private void markNewsRead(String newsId) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .updateReadFlag(prefs.getAccessToken(), newsId)
                .compose(RxLifecycleHelper.bindActivity(context))
                .subscribe(new ResultObserver(MainActivity.this) {
                    @Override
                    public void onFailure(ResponeThrowable responeThrowable) {

                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                        RxBus.getInstance().post(new BusEvent(10016));
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected boolean needsLockCheck() {
        return true;
    }

    /**
     * Runs the setup in order: read the optional news extra, restore the tab index, build the
     * tabs, choose the first tab, then check the version.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        LogUtils.d(".............");
        newsEntity = (NewsEntity) getIntent().getSerializableExtra("news_entity");
        // The restored index is overwritten below, because every branch calls showTab with an
        // explicit 0 or 1.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt("currTabIndex");
        }
        fragmentManager = getSupportFragmentManager();
        // TabEntity gets the selected icon before the normal one, matching tabIconsSelected and
        // tabIconsNormal at the same index.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIconsSelected[i], tabIconsNormal[i]));
        }
        tb.setTabData(tabEntities);
        tb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A message of type 2 opens tab 1 and is marked as read; any other type opens tab 0 and
        // starts the screen that NewsIntentUtils picks for it.
        if (newsEntity != null) {
            if (newsEntity.getMsgType() == 2) {
                tb.setCurrentTab(1);
                showTab(1);
                markNewsRead(newsEntity.getId());
            } else {
                showTab(0);
                Intent intent = NewsIntentUtils.getNewsIntent(context, newsEntity);
                // A null intent returns here, which also skips checkVersion at the end of this
                // method.
                if (intent == null) {
                    return;
                }
                startActivity(intent);
            }
        } else {
            showTab(0);
        }
        // The version code is an int, so it is turned into a string by concatenation before being
        // sent.
        checkVersion(DensityUtils.getVersionCode(context) + "", DensityUtils.getVersionName(context));
    }


    /**
     * Pauses the download started by downloadApk, clears its tracked notification items and
     * cancels every notification this app has posted.
     */
    public void openLockPattern() {
        // 仅在已开始下载时处理
        if (downloadId == 0) {
            return;
        }
        FileDownloader.getImpl().pause(downloadId);
        downloadProgress.clear();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll also removes any other notifications this app is showing, not just the
        // download one.
        manager.cancelAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 30027 with RESULT_OK is handled: it switches to tab 1 and marks the
        // returned news item as read. A missing news extra is ignored.
        if (requestCode == 30027 && resultCode == RESULT_OK) {
            NewsEntity newsEntity = (NewsEntity) data.getSerializableExtra("news_entity");
            if (newsEntity == null) {
                return;
            }
            tb.setCurrentTab(1);
            showTab(1);
            markNewsRead(newsEntity.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running download and removes its notifications when the activity is destroyed.
        openLockPattern();
    }

    /**
     * Back needs two presses within 2000 ms to exit the app. For example, a press at 10000 ms
     * shows the hint; a second at 11500 ms (gap 1500) exits; a second at 12500 ms (gap 2500) shows
     * the hint again and becomes the new reference time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long cur = System.currentTimeMillis();
            if (cur - lastBackPressTime > 2000) {
                lastBackPressTime = cur;
                ToastUtils.show(context, "再按一次退出程序");
            } else {
                AppManager.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the saved index and shows that tab again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTabIndex = savedInstanceState.getInt("currTabIndex");
        showTab(currentTabIndex);
    }

    /**
     * Only the tab index is written to the bundle, under the same key that initViews and
     * onRestoreInstanceState read.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currTabIndex", currentTabIndex);
    }
}
