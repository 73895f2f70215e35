/*
 * Runs the safety check behind a loading dialog, then starts LicenseManager's liveness capture
 * with this activity as its callback. Engine output arrives through onData or onCapture and is
 * funnelled into the abstract onResult. Engine errors go to the abstract showFailure. release
 * detaches this activity from the LicenseManager singleton and clears its pending handler work.
 */
package cn.obdavio.sdk.zallero.base;

import android.widget.Toast;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;

import app.identity.AuthSdk;
import zallero.lvdt.callback.AuthCallback;
import zallero.lvdt.callback.AuthUiCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.LicenseManager;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;
import helper.LoadingHelper;

/**
 * 活体检测纯处理基类
 */
public abstract class BaseOnlyLvdtActivity extends BaseActivity implements AuthCallback, AuthUiCallback {
    /**
     * 初始化活检环境
     */
    public void startSafetyCheck() {
        ((LoadingHelper) LoadingHelper.getInstance(this)
                .setMessage(getString(R.string.wa_safety_checking_init))).show();
        SafetyChecker safetyChecker = SafetyChecker.Holder.instance;
        // This replaces whatever listener the shared checker held before, and only the last one
        // assigned receives this check's outcome.
        safetyChecker.listener = new SafetyChecker.Callback() {
            @Override
            public void onSuccess() {
                BaseOnlyLvdtActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.dismissCurrent();
                        BaseOnlyLvdtActivity activity = BaseOnlyLvdtActivity.this;
                        SdkLogger.log(new Object[]{"start lansaTec lvdt"});
                        LicenseManager licenseManager = LicenseManager.getInstance();
                        licenseManager.callback = activity;
                        // The front or back camera choice comes from ZalleRoConfig, and capture
                        // results come back through this activity's callback methods.
                        licenseManager.startLiveness(activity, ZalleRoConfig.isCameraFront());
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                BaseOnlyLvdtActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.dismissCurrent();
                        // A null message is mapped to an empty string because a switch on a null
                        // String throws a NullPointerException. The two listed messages keep the
                        // activity open behind a dialog. Any other error reports with an empty
                        // session id and closes.
                        switch (message == null ? "" : message) {
                            case "安全检测启动失败(0x18)":
                            case "安全检测启动失败(0x17)":
                                showDialog(message, null, null, null, null, false, true);
                                break;

                            default:
                                AuthSdk.sendLvdtResult("", code, message);
                                finish();
                        }
                    }
                });
            }
        };
        safetyChecker.check();
    }

    @Override
    public void onFailure(final int code, final String msg) {
        // Codes -3 and -4 also show a long toast that includes the code; every code then goes to
        // showFailure.
        if (code == -4 || code == -3) {
            Toast.makeText(this, getString(R.string.wa_lansatec_retry_too_much, code), Toast.LENGTH_LONG).show();
        }
        showFailure(code, msg);
    }

    @Override
    public void onData(byte[] bytes, String token) {
        // The engine delivers a single image here, so the same array is passed as both the avatar
        // and the image.
        onResult(bytes, bytes, token);
    }

    public abstract void showFailure(int code, String msg);

    public abstract void onResult(byte[] avatar, byte[] image, String hackParams);

    public abstract int getAuthMode();

    public abstract void retry();

    @Override
    public void onCapture(byte[] liveBytes, byte[] idcardBytes, String accessToken) {
        onResult(liveBytes, idcardBytes, accessToken);
    }

    @Override
    public void onError(int code, String message) {
        showFailure(code, message);
    }

    @Override
    public void release() {
        LicenseManager licenseManager = LicenseManager.getInstance();
        licenseManager.callback = null;
        licenseManager.config = null;
        // Passing null removes every pending callback and message on the manager's handler, so no
        // queued engine work reaches a released activity.
        licenseManager.mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }
}
