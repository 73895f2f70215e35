/*
 * Result-page button handler that reports the authentication outcome captured at construction and
 * then finishes Auth66DecAndPhotoActivity.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import android.view.View;

import cn.obdavio.sdk.zallero.activities.Auth66DecAndPhotoActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthBadgeResp;

import app.identity.AuthSdk;

public class DecAndPhotoResultListener implements View.OnClickListener {
    public final Auth66DecAndPhotoActivity activity;
    public final int errorCode;
    public final IDAuthBadgeResp response;

    public DecAndPhotoResultListener(Auth66DecAndPhotoActivity activity, int errorCode, IDAuthBadgeResp response) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // errorCode 0 is reported as 10000 with no message. Any other code is passed through with
        // the reply's message, or with null when there was no reply. Either way, the activity's
        // certToken identifies the result.
        if (errorCode == 0) {
            AuthSdk.sendAuthResult(activity.certToken, 10000);
        } else {
            AuthSdk.sendAuthResultWithMessage(activity.certToken, errorCode,
                    response != null ? response.getRetMessage() : null);
        }
        activity.finish();
    }
}
