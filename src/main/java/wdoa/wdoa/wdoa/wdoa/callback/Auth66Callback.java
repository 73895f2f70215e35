/*
 * Receives the reply to the ID authentication request made from Auth66Activity and writes the
 * outcome into that activity's public fields. On a reply, loading is dismissed, respCode and the
 * reply's message are stored, and authCompleted is set only for respCode 0, after which the
 * activity shows the reply's result string. On a network failure the activity is flagged and shown
 * a network-error dialog carrying its retryListener.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.activities.Auth66Activity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthDataResp;

import okhttp3.Call;

import app.identity.net.callback.AuthCallback;

public class Auth66Callback extends AuthCallback {
    public final Auth66Activity activity;

    public Auth66Callback(Auth66Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp, String body, int respCode) {
        IDAuthDataResp response = (IDAuthDataResp) resp;
        Auth66Activity.dismissLoading(activity);
        activity.errorCode = respCode;
        // A null reply leaves errorMessage null and passes null to showAuthResult below.
        activity.errorMessage = response != null ? response.getRetMessage() : null;
        if (respCode == 0) {
            activity.authCompleted = true;
        }
        activity.showAuthResult(response != null ? response.getResStr() : null);
    }

    @Override
    public void onFailure(Call request, Exception e) {
        Auth66Activity.hideLoading(activity);
        activity.networkError = true;
        activity.showDialog(
                activity.getString(R.string.wa_network_error),
                null,
                null,
                activity.retryListener,
                null,
                false,
                false
        );
    }
}
