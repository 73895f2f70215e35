/*
 * Liveness-only variant with no layout of its own. It reports every outcome through sendLvdtResult
 * with its sessionId. startLocationUpdates requests the camera permission and starts the safety
 * check. A captured result triggers a second safety check, and a pass hands the data to the
 * subclass's requestAuth. Every failure reports and finishes the activity, with no retry page.
 */
package cn.obdavio.sdk.zallero.base;

import android.Manifest;

import cn.obdavio.sdk.zallero.R;

import app.identity.AuthSdk;
import zallero.lvdt.callback.ImageResultCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;
import helper.LoadingHelper;

/**
 * 活体检测纯结果
 */
public abstract class BaseOnlyLvdtAuthActivity extends BaseOnlyLvdtActivity implements ImageResultCallback {
    public String sessionId = "";
    public String extraData = "";

    @Override
    public void setupViews() {
    }

    /** no layout of its own: the liveness screens are the engine's */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getAuthMode() {
        return 0;
    }

    @Override
    public boolean startLocationUpdates() {
        // This override starts the liveness flow instead of location updates and always returns
        // false. A denied camera permission reports code 10008 with a null message and closes the
        // activity.
        if (requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA})) {
            startSafetyCheck();
        } else {
            SdkLogger.log(new Object[]{"start lvdt fail"});
            showFailure(10008, null);
        }
        super.startLocationUpdates();
        return false;
    }

    @Override
    public void retry() {
        startSafetyCheck();
    }

    @Override
    public void showFailure(int code, String msg) {
        // Every failure in this class ends the activity after one report; nothing is shown to the
        // user here.
        AuthSdk.sendLvdtResult(sessionId, code, msg);
        finish();
    }

    /**
     * 头像
     */
    @Override
    public void onResult(byte[] avatar, byte[] image, String verity) {
        //安全检测
        showLoading(getString(R.string.wa_loading_default));
        SafetyChecker safetyChecker = SafetyChecker.Holder.instance;
        // The checker's single listener field is overwritten, replacing the one set by
        // startSafetyCheck.
        safetyChecker.listener = new OnlyAuthFlowCallback(this, avatar, image, verity);
        safetyChecker.check();
    }

    /**
     * 活检成功且安全检测通过后发起请求
     */
    public abstract void requestAuth(byte[] avatar, byte[] image, String hackParams);

    @Override
    public void release() {
        super.release();
    }

    /**
     * 安全检测工具回调
     */
    private static class OnlyAuthFlowCallback implements SafetyChecker.Callback {
        private final BaseOnlyLvdtAuthActivity activity;
        private final byte[] avatar, photo;
        private final String token;

        private OnlyAuthFlowCallback(BaseOnlyLvdtAuthActivity activity, byte[] avatar, byte[] photo, String token) {
            this.activity = activity;
            this.avatar = avatar;
            this.photo = photo;
            this.token = token;
        }

        @Override
        public void onSuccess() {
            // Both outcomes are posted to the activity's handler before touching the activity.
            activity.handler.post(new OnlySuccessTask(this));
        }

        @Override
        public void onError(int code, String msg) {
            activity.handler.post(new OnlyFailTask(this, code, msg));
        }

        private static class OnlySuccessTask implements Runnable {
            private final OnlyAuthFlowCallback callback;

            OnlySuccessTask(OnlyAuthFlowCallback callback) {
                this.callback = callback;
            }

            /**
             * The loading indicator stays up on this path while requestAuth runs.
             */
            @Override
            public void run() {
                //显示鉴权结果
                callback.activity.requestAuth(callback.avatar, callback.photo, callback.token);
            }
        }

        private static class OnlyFailTask implements Runnable {
            private final OnlyAuthFlowCallback callback;
            private final int code;
            private final String message;

            OnlyFailTask(OnlyAuthFlowCallback callback, int code, String message) {
                this.callback = callback;
                this.code = code;
                this.message = message;
            }

            @Override
            public void run() {
                LoadingHelper.dismissCurrent();
                // Unlike BaseLvdtAuthActivity, a failed second check here reports with the
                // activity's sessionId and on one channel only.
                AuthSdk.sendLvdtResult(callback.activity.sessionId, code, message);
                callback.activity.finish();
            }
        }
    }
}
