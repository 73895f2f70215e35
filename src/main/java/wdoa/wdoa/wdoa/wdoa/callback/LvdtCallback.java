/*
 * Ends LvdtActivity after its liveness request returns. It always reports through
 * AuthSdk.sendLvdtResult with the activity's sessionId and then finishes. A reply first stores
 * respCode and the reply's message in the activity. respCode 0 is reported as 10000 with AuthSdk's
 * message for that code, and other codes are passed on as received.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import cn.obdavio.sdk.zallero.activities.LvdtActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.LivenessResp;

import okhttp3.Call;

import app.identity.AuthSdk;
import app.identity.net.callback.AuthCallback;

public class LvdtCallback extends AuthCallback {
    public final LvdtActivity activity;

    public LvdtCallback(LvdtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp, String body, int respCode) {
        LivenessResp response = (LivenessResp) resp;
        LvdtActivity.hideLoadingAfterLive(activity);
        activity.errorCode = respCode;
        activity.errorMessage = response != null ? response.getRetMessage() : null;
        if (respCode == 0) {
            AuthSdk.sendLvdtResult(activity.sessionId, 10000, AuthSdk.getErrorMessage(10000));
        } else {
            AuthSdk.sendLvdtResult(activity.sessionId, activity.errorCode, activity.errorMessage);
        }
        activity.finish();
    }

    @Override
    public void onFailure(Call request, Exception e) {
        LvdtActivity.dismissLoadingOnFailure(activity);
        // A failure reports whatever errorCode and errorMessage the activity already holds, since
        // this request stored nothing.
        AuthSdk.sendLvdtResult(activity.sessionId, activity.errorCode, activity.errorMessage);
        activity.finish();
    }
}
