/*
 * Runs after a failed safety check. It clears the loading indicator, reports result 10000 with the
 * activity's current idInfoEntity (null unless an upload was built), and finishes the decode
 * activity.
 */
package cn.obdavio.sdk.zallero.activities;

import app.identity.AuthSdk;

public class FailureRunnable implements Runnable {
    public final SafetyCallback callback;

    public FailureRunnable(SafetyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DecodeActivity.dismissLoadingOnFailure(callback.activity);
        AuthSdk.sendDecodeResult(10000, null, callback.activity.idInfoEntity);
        callback.activity.finish();
    }
}
