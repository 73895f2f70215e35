/*
 * Receives the outcome of the SafetyChecker for AuthEntryActivity. It continues or ends the flow
 * by posting work to the activity's handler, so that work runs on the handler's thread rather than
 * the checker's.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;

import app.identity.AuthSdk;
import helper.LoadingHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;

public class SessionStartListener implements SafetyChecker.Callback {
    public final AuthEntryActivity activity;

    public SessionStartListener(AuthEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // A stored idResp takes priority over niaResp. When neither is present, loading is
                // dismissed and 10001 is sent on both auth channels before finishing.
                if (activity.idResp != null) {
                    activity.dispatchIdResponse(activity.idResp);
                } else if (activity.niaResp != null) {
                    AuthEntryActivity.dispatchNiaResponse(activity, activity.niaResp);
                } else {
                    LoadingHelper.dismissCurrent();
                    AuthSdk.sendAuthResult(activity.authRequest.getCertToken(), 10001);
                    AuthSdk.sendNiaAuthResult(activity.authRequest.getCertToken(), 10001);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onError(final int code, final String err) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                LoadingHelper.dismissCurrent();
                AuthSdk.sendAuthResultWithMessage(activity.authRequest.getCertToken(), code, err);
                AuthSdk.sendNiaAuthResultWithMessage(activity.authRequest.getCertToken(), code, err);
                activity.finish();
            }
        });
    }
}
