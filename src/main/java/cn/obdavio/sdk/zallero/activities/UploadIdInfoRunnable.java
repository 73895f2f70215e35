/*
 * Posted after a passed safety check, it uploads the decoded card data held by its SafetyCallback
 * through DecodeActivity.uploadIdInfo.
 */
package cn.obdavio.sdk.zallero.activities;

public class UploadIdInfoRunnable implements Runnable {
    public final SafetyCallback callback;

    public UploadIdInfoRunnable(SafetyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DecodeActivity.uploadIdInfo(callback.activity, callback.decodeResult, callback.readImg);
    }
}
