/*
 * Receives the SafetyChecker verdict for the auth entry screen and posts it to the activity's
 * uiHandler. On success the flow navigates on with the cert response. On error it dismisses
 * loading, reports the checker's code and message unchanged for the cert token, and finishes.
 */
package wdoa.wdoa.wdoa.wdoa.wga.callback;

import cn.obdavio.sdk.zallero.activities.ga_auth.AuthEntryGaAuthActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaAuthCheckCertTokenResp;

import app.identity.AuthSdk;
import helper.LoadingHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;

public class LivenessResultListener implements SafetyChecker.Callback {
    public final AuthEntryGaAuthActivity activity;
    public final GaAuthCheckCertTokenResp certResp;

    public LivenessResultListener(AuthEntryGaAuthActivity activity, GaAuthCheckCertTokenResp certResp) {
        this.activity = activity;
        this.certResp = certResp;
    }

    @Override
    public void onSuccess() {
        // Posting runs the navigation on the handler's thread instead of whichever thread the
        // checker calls back on.
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                AuthEntryGaAuthActivity.navigate(activity, certResp);
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String message) {
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadingHelper.dismissCurrent();
                AuthSdk.sendAuthResultWithMessage(certResp.getCertToken(), errorCode, message);
                activity.finish();
            }
        });
    }
}
