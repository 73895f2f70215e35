/*
 * Receives the SafetyChecker outcome for one decode and moves the next step onto the activity's
 * handler. Success posts UploadIdInfoRunnable and any error posts FailureRunnable. The error code
 * and message are not passed on.
 */
package cn.obdavio.sdk.zallero.activities;

import sdk.auth.core.impl.service.transport.DecodeResult;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;

public class SafetyCallback implements SafetyChecker.Callback {
    public final String readImg;
    public final DecodeActivity activity;
    public final DecodeResult decodeResult;
    public SafetyCallback(DecodeActivity activity, DecodeResult decodeResult, String readImg) {
        this.activity = activity;
        this.decodeResult = decodeResult;
        this.readImg = readImg;
    }

    @Override
    public void onSuccess() {
        DecodeActivity.getSuccessHandler(activity).post(new UploadIdInfoRunnable(this));
    }

    @Override
    public void onError(int code, String msg) {
        DecodeActivity.getFailureHandler(activity).post(new FailureRunnable(this));
    }
}
