/*
 * Settings screen that shows and clears the app's cache, switches and edits a gesture lock stored
 * per user in prefs, and logs the user out. initViews starts an asynchronous cache-size load whose
 * result lands in cacheSize and the cache text view, and clearCache later resets both to 0k.
 * Clicks on the bound rows all go through btnClick, which either opens another screen or asks for
 * confirmation in a two-button dialog before acting. The gesture screens are started with request
 * code 30010, and onActivityResult re-reads the stored lock flag so the toggle and edit row match
 * what that screen saved.
 */
package com.belvalin.hospitalsupervision.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.RxLifecycleHelper;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.net.exception.ResponeThrowable;
import com.belvalin.hospitalsupervision.net.subscriber.ResultObserver;
import com.belvalin.hospitalsupervision.utils.ActivityUtils;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.DialogUtils;
import com.belvalin.hospitalsupervision.utils.FileSizeUtils;
import com.belvalin.hospitalsupervision.utils.FileUtils;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;
import com.belvalin.hospitalsupervision.utils.ToastUtils;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.TwoBtnTipDialog;
import com.belvalin.hospitalsupervision.widget.progressdialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SystemSetActivity extends BaseActivity {

    @BindView(R.id.tv_cache_data)
    TextView tv_clear_cache_data;
    @BindView(R.id.tv_login_out)
    TextView tv_login_out;
    @BindView(R.id.lv_update_gesture_pwd)
    LinearLayout lv_update_gesture_pwd;
    @BindView(R.id.id_switch_lock_on_off)
    ToggleButton id_switch_lock_on_off;
    @BindView(R.id.lv_switch_identify)
    LinearLayout lv_switch_identify;//切换身份

    /**
     * Formatted cache size quoted in the clear-cache confirmation text; written by showCacheSize
     * and set to 0k after a clear.
     */
    private String cacheSize;
    /**
     * Per-user prefix for the lock keys; it is read once in initViews, so every later lock lookup
     * uses the name cached at start.
     */
    private String username;
    /**
     * Holds the latest logout or switch-identity confirmation dialog so its listener can dismiss
     * it; each such click replaces it.
     */
    private TwoBtnTipDialog logoutDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_set;
    }

    /**
     * Sums the size of the internal cache directory and, when external storage is mounted, the
     * external one, then formats the total through showCacheSize.
     */
    public void loadCacheSize(final Context context) {

        Observable.create(new ObservableOnSubscribe<Long>() {

            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                // A failure reading the internal cache emits 0 rather than an error, so the chain
                // still reaches the external step.
                try {
                    long internalSize = FileSizeUtils.getFileSize(context.getCacheDir());
                    emitter.onNext(internalSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(0l);
                }
            }

        })
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(final Long size) throws Exception {
                        // Example: an internal size of 2048 plus an external read that throws
                        // still yields 2048, because the catch leaves the running total unchanged.
                        long internalSize = size;

                        // Without mounted external storage, only the internal size is reported.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            try {
                                internalSize += FileSizeUtils.getFileSize(context.getExternalCacheDir());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return Observable.just(internalSize);
                    }
                })
                .compose(RxLifecycleHelper.<Long>bindActivity(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long cacheSizeLong) throws Exception {
                        showCacheSize(cacheSizeLong);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        SystemSetActivity.logError(t);
                    }
                });
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        loadCacheSize(context);
        // The switch-identity row is hidden unless prefs report more than one identity.
        if (!prefs.isMultipleIdentify()) {
            lv_switch_identify.setVisibility(View.GONE);
        }
        username = prefs.getSecureString("cache_username");
        // The lock flag is stored under the user name plus a fixed suffix, so each account keeps
        // its own flag.
        boolean isLock = prefs.getBoolean(username + "_lock_isavalable");
        // The initial state is set before the listener is attached, so this call does not launch
        // the gesture screen.
        id_switch_lock_on_off.setChecked(isLock);
        id_switch_lock_on_off.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes that already match the stored flag are skipped; this is how setChecked in
            // onActivityResult restores the saved state without launching the screen again.
            if (isChecked == prefs.getBoolean(username + "_lock_isavalable"))
                return;
            Intent in = new Intent(SystemSetActivity.this, LockPatternFixActivity.class);
            // The edit row follows the user's tap right away; onActivityResult later resets both
            // the row and the toggle from prefs once the gesture screen returns.
            if (isChecked) {
                lv_update_gesture_pwd.setVisibility(View.VISIBLE);
            } else {
                lv_update_gesture_pwd.setVisibility(View.GONE);
            }
            in.putExtra("type", isChecked ? 2 : 3);//2，开启手势密码  3，关闭手势密码
            startActivityForResult(in, 30010);
        });
        if (isLock) {
            lv_update_gesture_pwd.setVisibility(View.VISIBLE);
        } else {
            lv_update_gesture_pwd.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the internal cache directory and, if external storage is mounted, the external one,
     * showing a loading dialog while the work runs and a success toast when it finishes.
     */
    public void clearCache(final Context context) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    boolean isDeleted = FileUtils.deleteRecursively(context.getCacheDir());
                    emitter.onNext(isDeleted);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                }
            }
        })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final Boolean aBoolean) throws Exception {
                        // This step emits true whatever aBoolean holds, so onNext runs unless the
                        // chain raises an error.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            try {
                                FileUtils.deleteRecursively(context.getExternalCacheDir());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return Observable.just(true);
                    }
                })
                .compose(RxLifecycleHelper.<Boolean>bindActivity(this))
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe fires before any emission, so the loading dialog is up
                        // before the deletion result arrives.
                        LoadingDialog.show(SystemSetActivity.this, "正在清除...");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        LoadingDialog.dismiss();
                        ToastUtils.show(SystemSetActivity.this.context, "清除成功");
                        // The field is reset along with the text, so a later confirmation dialog
                        // quotes the cleared size.
                        cacheSize = "0k";
                        tv_clear_cache_data.setText("0k");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An error only dismisses the dialog; no toast is shown and the displayed
                        // size stays as it was.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * One handler serves all eight clickable rows wired in the view binding; each case builds its
     * own intent or dialog from the shared in, listener2 and title locals.
     */
    @OnClick({R.id.tv_switch_identify, R.id.tv_feed_back, R.id.tv_about_ybt, R.id.tv_join_qq, R.id.tv_login_out, R.id.tv_update_pwd, R.id.lv_clear_cache_data, R.id.lv_update_gesture_pwd})
    public void btnClick(View view) {
        Intent in = new Intent();
        DialogActionListener listener2;
        String title;
        switch (view.getId()) {
            case R.id.tv_switch_identify://切换身份
                title = "您确定要切换身份嘛?";
                // The confirm action runs the same steps as the logout case: server-side token
                // removal, the local login flag and cache cleared, the login screen opened, and
                // all tracked activities finished.
                listener2 = new DialogActionListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onAction(int which) {
                        // Returns early if there is no dialog reference, since the dismiss call
                        // below needs one.
                        if (logoutDialog == null) {
                            return;
                        }
                        logoutDialog.dismiss();
                        // The token is read before clearCache() wipes it, so the server-side
                        // removal uses the current token.
                        logout(prefs.getAccessToken());
                        // Nothing waits for logout's response; local state is cleared straight
                        // away whether or not the server call succeeds.
                        prefs.setLogin(false);
                        prefs.clearCache();
                        openActivity(LoginActivity.class);
                        // openActivity comes first, so the login screen is requested before the
                        // tracked activities are finished.
                        AppManager.getInstance().finishAllActivity();
                    }
                };
                logoutDialog = DialogUtils.showTwoBtnTipDialog(this, title, "取消", "确定", listener2);

                break;
            case R.id.tv_update_pwd:
                in.setClass(context, UpdatePasswordActivity.class);
                in.putExtra("accessToken", prefs.getAccessToken());
                startActivity(in);
                break;
            case R.id.tv_feed_back://意见反馈
                in.setClass(context, FeedBackActivity.class);
                startActivity(in);
                break;
            case R.id.tv_about_ybt:
                in.setClass(context, AboutYbtActivity.class);
                startActivity(in);
                break;
            case R.id.lv_clear_cache_data:
                // Declared final so the anonymous listener can dismiss this same dialog; the
                // message embeds the last formatted cacheSize.
                final TwoBtnTipDialog dialog = new TwoBtnTipDialog(this, "缓存大小为" + cacheSize + " ,确定要清除缓存吗？", "取消", "确定");
                dialog.setListener(new DialogActionListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onAction(int which) {
                        dialog.dismiss();
                        // The activity itself serves as the Context that supplies the cache
                        // directories to clear.
                        clearCache(SystemSetActivity.this);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_join_qq://加入QQ群
                LogUtils.d(".........");
                // The second argument is passed through unchanged as an opaque key.
                ActivityUtils.joinQQGroup(this, "6qCNE2-J3898UJfaz7QNg-Xuor1XAJCb");
                break;

            case R.id.tv_login_out://退出登录
                title = "您确定要退出登录状态吗?";
                listener2 = new DialogActionListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onAction(int which) {
                        if (logoutDialog == null) {
                            return;
                        }
                        logoutDialog.dismiss();
                        logout(prefs.getAccessToken());
                        prefs.setLogin(false);
                        prefs.clearCache();
                        openActivity(LoginActivity.class);
                        AppManager.getInstance().finishAllActivity();
                    }
                };
                logoutDialog = DialogUtils.showTwoBtnTipDialog(this, title, "取消", "确定", listener2);

                break;
            case R.id.lv_update_gesture_pwd:
                // Editing needs a stored pattern under the user's lock key; a null or empty value
                // shows a toast and returns without starting the screen.
                String gesturePwd = prefs.getRawString(username + "_lock_key");
                if (gesturePwd == null || gesturePwd.isEmpty()) {
                    ToastUtils.show(context, "亲，系统内部未发现存有手势密码~");
                    return;
                }
                in.setClass(context, LockPatternFixActivity.class);
                // Type 1 differs from the 2 and 3 that the toggle sends; reusing request code
                // 30010 makes onActivityResult refresh the lock state afterwards.
                in.putExtra("type", 1);
                startActivityForResult(in, 30010);
                break;
        }
    }

    /**
     * The output of formatFileSize is shown as it is, or as an empty string when it comes back
     * empty.
     */
    private void showCacheSize(Long size) throws Exception {
        cacheSize = FileSizeUtils.formatFileSize(size);
        tv_clear_cache_data.setText(StringUtils.isEmpty(cacheSize) ? "" : cacheSize);
    }

    /**
     * Fire-and-forget server call that removes the token; both callbacks are empty, so the outcome
     * never reaches the UI.
     */
    private void logout(String token) {
        RetrofitManager.getInstance().createService(HospitalApi.class)
                .removeToken(token)
                .compose(RxLifecycleHelper.<BaseResponse>bindActivity(SystemSetActivity.this))
                .subscribe(new ResultObserver<BaseResponse>(this) {
                    @Override
                    public void onSuccess(BaseResponse value) {
                    }

                    @Override
                    public void onFailure(ResponeThrowable throwable) {
                    }
                });
    }

    /**
     * Error path for the cache-size load; it only prints the stack trace, so the size text keeps
     * its previous value.
     */
    private static void logError(Throwable t) throws Exception {
        t.printStackTrace();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Uses the top_view element as the status bar placeholder for the immersive bar.
        ImmersionBar.with(SystemSetActivity.this).statusBarView(R.id.top_view).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the flag the gesture screen may have changed; setChecked here hits the
        // listener's early return because the value matches prefs.
        if (requestCode == 30010) {
            boolean isSuccess = prefs.getBoolean(username + "_lock_isavalable");
            id_switch_lock_on_off.setChecked(isSuccess);
            if (isSuccess) {
                lv_update_gesture_pwd.setVisibility(View.VISIBLE);
            } else {
                lv_update_gesture_pwd.setVisibility(View.GONE);
            }
        }
        if (requestCode == 30012 || requestCode == 30011) {
            // For request codes 30011 and 30012, a RESULT_OK is passed on to this screen's caller
            // and the screen closes; any other result leaves it open.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
