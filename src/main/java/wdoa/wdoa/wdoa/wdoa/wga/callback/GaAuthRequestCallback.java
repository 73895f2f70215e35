/*
 * Turns the answer to the auth request from a GaAuthBaseActivity into the final result. A success
 * response first resets the camera. It then either reports straight back through AuthSdk and
 * finishes, or, outside lite mode, builds an AuthResultPage for the token's mode and switches to
 * it. Outcome state goes into the activity's errorMessage, errorCode, isSuccess and networkError
 * fields, and the lite-mode branch reads them back to pick the reported code.
 */
package wdoa.wdoa.wdoa.wdoa.wga.callback;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.activities.ga_auth.GaAuthBaseActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.BaseGaAuthResp;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaAuthRequestAuthResp;
import cn.obdavio.sdk.zallero.page.AuthResultPage;

import okhttp3.Call;

import app.identity.AuthSdk;
import app.identity.net.callback.AuthCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;

public class GaAuthRequestCallback extends AuthCallback {
    public final GaAuthBaseActivity activity;
    public final String certToken;

    public GaAuthRequestCallback(GaAuthBaseActivity activity, String certToken) {
        this.activity = activity;
        this.certToken = certToken;
    }

    @Override
    public void onSuccess(Object body, String json, int code) {
        GaAuthRequestAuthResp resp = ((GaAuthRequestAuthResp) body);
        GaAuthBaseActivity.resetCamera(activity);
        // Code 10003 skips all parsing and is reported as result 10000 with the constructor's
        // certToken; the other paths use activity.certToken.
        if (code == 10003) {
            AuthSdk.sendAuthResult(certToken, 10000);
            activity.finish();
        } else {
            // The raw json is parsed a second time as BaseGaAuthResp only to read its message; a
            // null resp gives errorCode -1.
            activity.errorMessage = JsonHelper.obtain().fromJson(json, BaseGaAuthResp.class).getMsg();
            activity.errorCode = resp != null ? resp.getAuthRes() : -1;
            // isSuccess is only set here and never cleared, so once true it stays true for this
            // activity.
            if (code == 0) {
                activity.isSuccess = true;
            }
            String resStr = resp != null ? resp.getResStr() : null;
            int mode = activity.certTokenResp.getMode();
            if (ZalleRoConfig.isLiteMode()) {
                if (activity.isSuccess) {
                    AuthSdk.sendAuthResult(activity.certToken, 10000);
                } else if (activity.networkError) {
                    AuthSdk.sendAuthResult(activity.certToken, 10004);
                } else {
                    AuthSdk.sendAuthResultWithMessage(activity.certToken, activity.errorCode, activity.errorMessage);
                }
                activity.finish();
            } else {
                AuthResultPage page = new AuthResultPage(activity);
                // Modes 18/66, 22 and 31/79 fill the page with resStr; any other mode shows the
                // page without a mode-specific result.
                switch (mode) {
                    case 18:
                    case 66:
                        page.setAuth66Result(resStr);
                        break;
                    case 22:
                        page.setAuth22Result(resStr);
                        break;
                    case 31:
                    case 79:
                        page.setAuth79Result(resStr);
                        break;
                }
                if (activity.errorCode != 0) {
                    page.setAuthFailReason(activity.errorMessage);
                }
                page.setBtnListener(activity.closeListener);
                activity.switchPage(page, true);
            }
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        GaAuthBaseActivity.dismissLoading(activity);
        activity.networkError = true;
        activity.showDialog(activity.getString(R.string.wa_network_error), null, null, activity.retryListener, null, false, false);
    }
}
