/*
 * Processes the license reply for AuthEntryActivity, then either moves the flow on or ends it with
 * an error code. For an lvdt request, handleLicense loads the license into LicenseManager and
 * starts LvdtActivity. For other requests it stores the license according to ZalleRoConfig's live
 * type. It then starts the shared SafetyChecker with a SessionStartListener. Each failing path
 * dismisses loading, reports a code and finishes the activity.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import android.text.TextUtils;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.LvdtActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.LicenseResp;

import okhttp3.Call;

import app.identity.AuthSdk;
import helper.LoadingHelper;
import app.identity.net.callback.AuthCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.LicenseManager;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;

public class LicenseCallback extends AuthCallback {
    public final AuthEntryActivity activity;

    public LicenseCallback(AuthEntryActivity activity) {
        this.activity = activity;
    }

    public void handleLicense(LicenseResp response, int respCode) {
        // The condition short-circuits: respCode is tested first, then the license object, then
        // its string. An empty license string is therefore rejected like a missing one and
        // reported as 10011.
        if (respCode != 0 ||
                response.getLicense() == null || TextUtils.isEmpty(response.getLicense().getLicenseStr())) {
            LoadingHelper.dismissCurrent();
            // requestType picks the channel. Lvdt requests report through sendLvdtResult with no
            // session. Other requests report on both the auth and Nia channels with the auth
            // request's cert token.
            if (activity.requestType.equals("lvdt")) {
                AuthSdk.sendLvdtResult(null, 10011, AuthSdk.getErrorMessage(10011));
            } else {
                AuthSdk.sendAuthResult(activity.authRequest.getCertToken(), 10011);
                AuthSdk.sendNiaAuthResult(activity.authRequest.getCertToken(), 10011);
            }
            activity.finish();
            return;
        }
        if (activity.requestType.equals("lvdt")) {
            // Counters are reset before the license is loaded, the same order the lansaTec case
            // uses. Loading is dismissed only after that, just before LvdtActivity starts with the
            // lvdt request's token and signature.
            LicenseManager.resetCounters();
            LicenseManager.getInstance().loadLicence(response.getLicense().getLicenseStr(), false);
            LoadingHelper.dismissCurrent();
            LvdtActivity.start(activity, activity.lvdtRequest.getCertToken(), activity.lvdtRequest.getCertTokenSignature());
            return;
        }
        // Only two live types continue: lansaTec loads the license into LicenseManager, and silent
        // hands the string to AuthSdk.saveSenseTimeLicense. Any other value reports 10006 with the
        // wrong-type message on both channels and stops.
        switch (ZalleRoConfig.getLiveType()) {
            // For the two known types loading stays visible. SessionStartListener dismisses it on
            // its error and empty-response paths.
            case "lansaTec":
                LicenseManager.resetCounters();
                LicenseManager.getInstance().loadLicence(response.getLicense().getLicenseStr(), false);
                break;
            case "silent":
                AuthSdk.saveSenseTimeLicense(response.getLicense().getLicenseStr());
                break;
            default:
                LoadingHelper.dismissCurrent();
                AuthSdk.sendAuthResultWithMessage(
                        activity.authRequest.getCertToken(),
                        10006,
                        activity.getString(R.string.wa_wrong_lvdt_type)
                );
                AuthSdk.sendNiaAuthResultWithMessage(
                        activity.authRequest.getCertToken(),
                        10006,
                        activity.getString(R.string.wa_wrong_lvdt_type)
                );
                activity.finish();
                return;
        }
        // This line is reached only for a known live type, so the safety check starts only then.
        SafetyChecker checker = SafetyChecker.Holder.instance;
        // The listener is assigned on the shared holder instance before check() runs, so results
        // reach this activity. Any later assignment replaces it.
        checker.listener = new SessionStartListener(activity);
        checker.check();
    }

    @Override
    public void onResponse(Object resp, String body, int respCode) {
        LicenseResp response = (LicenseResp) resp;
        handleLicense(response, respCode);
    }

    /**
     * On a network failure 10004 goes out through the lvdt channel for an lvdt request, otherwise on both auth channels.
     */
    @Override
    public void onFailure(Call request, Exception e) {
        LoadingHelper.dismissCurrent();
        if (activity.requestType.equals("lvdt")) {
            AuthSdk.sendLvdtResult(null, 10004, AuthSdk.getErrorMessage(10004));
        } else {
            AuthSdk.sendAuthResult(activity.authRequest.getCertToken(), 10004);
            AuthSdk.sendNiaAuthResult(activity.authRequest.getCertToken(), 10004);
        }
        activity.finish();
    }
}
