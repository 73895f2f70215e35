/*
 * Handles the licence response fetched on the auth entry screen. A usable licence string goes to
 * the liveness engine named by ZalleRoConfig.getLiveType(), and then the entry activity's safety
 * check runs with the same cert response. Every failure path dismisses the current loading view,
 * reports a code for the cert token through AuthSdk and finishes the activity.
 */
package wdoa.wdoa.wdoa.wdoa.wga.callback;

import android.text.TextUtils;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.activities.ga_auth.AuthEntryGaAuthActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaAuthCheckCertTokenResp;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaLicenseResp;

import okhttp3.Call;

import app.identity.AuthSdk;
import app.identity.net.callback.AuthCallback;
import helper.LoadingHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.LicenseManager;

/**
 * 活体检测证书获取回调
 */

public class GaCertCheckCallback extends AuthCallback {
    public final AuthEntryGaAuthActivity activity;
    public final GaAuthCheckCertTokenResp certResp;

    public GaCertCheckCallback(AuthEntryGaAuthActivity activity, GaAuthCheckCertTokenResp certResp) {
        this.activity = activity;
        this.certResp = certResp;
    }

    /**
     * Stores the returned license with the liveness engine picked by ZalleRoConfig, then continues
     * the flow; a missing license ends the flow with code 10011.
     */
    public void onLicenseResult(GaLicenseResp licenseResp, int code) {
        // Code 0 alone is not enough: a missing license object or an empty license string also
        // falls to the 10011 branch.
        if (code == 0 && licenseResp.getLicense() != null && !TextUtils.isEmpty(licenseResp.getLicense().getLicenseStr())) {
            switch (ZalleRoConfig.getLiveType()) {
                case "lansaTec":
                    // For "lansaTec" the counters are reset before the new licence is loaded.
                    LicenseManager.resetCounters();
                    LicenseManager.getInstance().loadLicence(licenseResp.getLicense().getLicenseStr(), false);
                    break;
                case "silent":
                    AuthSdk.saveSenseTimeLicense(licenseResp.getLicense().getLicenseStr());
                    break;
                // An unrecognised live type reports 10006 with a message and returns, so
                // runSafetyCheck is skipped.
                default:
                    LoadingHelper.dismissCurrent();
                    AuthSdk.sendAuthResultWithMessage(certResp.getCertToken(), 10006, activity.getString(R.string.wa_wrong_lvdt_type));
                    activity.finish();
                    return;
            }

            AuthEntryGaAuthActivity.runSafetyCheck(activity, certResp);
        } else {
            LoadingHelper.dismissCurrent();
            AuthSdk.sendAuthResult(certResp.getCertToken(), 10011);
            activity.finish();
        }
    }

    @Override
    public void onSuccess(Object body, String json, int code) {
        onLicenseResult((GaLicenseResp) body, code);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        // A transport failure is reported with the same 10011 code as a missing licence.
        LoadingHelper.dismissCurrent();
        AuthSdk.sendAuthResult(certResp.getCertToken(), 10011);
        activity.finish();
    }
}
