/*
 * Result-page button handler that reports the authentication outcome captured at construction and
 * then finishes Auth66PhotoActivity.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import android.view.View;

import cn.obdavio.sdk.zallero.activities.Auth66PhotoActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthBadgeResp;

import app.identity.AuthSdk;

public class PhotoResultListener implements View.OnClickListener {
    public final Auth66PhotoActivity activity;
    public final int errorCode;
    public final IDAuthBadgeResp response;

    public PhotoResultListener(Auth66PhotoActivity activity, int errorCode, IDAuthBadgeResp response) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // errorCode 0 is reported as 10000 with no message. Other codes go out with the reply's
        // message, or with null when no reply object exists.
        if (errorCode == 0) {
            AuthSdk.sendAuthResult(activity.certToken, 10000);
        } else {
            AuthSdk.sendAuthResultWithMessage(activity.certToken, errorCode,
                    response != null ? response.getRetMessage() : null);
        }
        activity.finish();
    }
}
