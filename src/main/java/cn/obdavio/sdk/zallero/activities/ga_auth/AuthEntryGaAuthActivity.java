/*
 * Drives the entry step of the certificate based authorization. launch stores the request content
 * in the intent extras, and onStart runs the shared safety checker once. On success, fetchAuthInfo
 * posts that content to the auth-info endpoint, and a zero result code hands the cert response to
 * requestLicense. requestLicense posts a license request whose GaCertCheckCallback receives this
 * activity and that response. navigate maps the response's mode and needed fields to one of the
 * mode activities, or reports code 4102. Each failure path dismisses the shared loading dialog,
 * reports a code through AuthSdk and finishes this activity.
 */
package cn.obdavio.sdk.zallero.activities.ga_auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.BaseGaAuthResp;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaAuthCheckCertTokenResp;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.GaLicenseResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.LicenseBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth.GaAuthCheckCertTokenBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.ga_auth.GaAuthDataBean;

import java.util.List;

import okhttp3.Call;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;
import wdoa.wdoa.wdoa.wdoa.wga.callback.GaCertCheckCallback;
import wdoa.wdoa.wdoa.wdoa.wga.callback.LivenessResultListener;
import app.identity.net.callback.AuthCallback;
import helper.LoadingHelper;

/**
 * Entry point for the certificate based authorization flow.
 * <p>
 * Responsibilities:
 * - Validate incoming authorization request content
 * - Fetch authorization info and cert token from server
 * - Obtain the service license
 * - Determine the next step based on authorization mode
 * - Launch the corresponding feature activity
 */
public class AuthEntryGaAuthActivity extends Activity {

    /**
     * Created in onCreate on the main thread, so runnables the safety checker callbacks post to it
     * run on the main thread, where the intent is read and the next request is started.
     */
    public UiHandler uiHandler;

    /**
     * Guards onStart, which Android calls each time the activity becomes visible again; without
     * it, returning from another screen would rerun the safety check and the network requests. It
     * is never reset, so the flow starts at most once per instance.
     */
    private boolean flowStarted;

    // ------------------------------------------------------------------------
    // Public entry
    // ------------------------------------------------------------------------

    public static void launch(Context context, String authRequestContent) {
        // The key "authRequestContent" must match the one onStart reads after the safety check; a
        // missing or empty value there ends the flow with code 10006.
        Bundle bundle = new Bundle();
        bundle.putString("authRequestContent", authRequestContent);
        Intent intent = new Intent(context, AuthEntryGaAuthActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context such as the application
        // context, which Android requires when starting an activity outside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onStart, because the safety checker callbacks post through it.
        uiHandler = new UiHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared loading dialog so it does not outlive the activity when it finishes
        // during a request.
        LoadingHelper.dismissCurrent();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (flowStarted) {
            return;
        }
        flowStarted = true;
        // Kick off the safety check on start
        LoadingHelper.getInstance(this).setMessage(getString(R.string.wa_safety_checking_init)).show();
        // The loading dialog shown just above is left up, and the steps that end the flow dismiss
        // it. The holder gives one shared checker with a single listener field, so this assignment
        // replaces any listener set earlier, for example by runSafetyCheck. It is assigned before
        // check() so the outcome reaches this activity.
        SafetyChecker checker = SafetyChecker.Holder.instance;
        checker.listener = new SafetyChecker.Callback() {
            @Override
            public void onSuccess() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = AuthEntryGaAuthActivity.this.getIntent().getExtras();
                        // The request content is read only after the safety check passes. A
                        // missing bundle or an empty string reports code 10006 with no request
                        // content and finishes.
                        if (bundle == null || TextUtils.isEmpty(bundle.getString("authRequestContent"))) {
                            LoadingHelper.dismissCurrent();
                            AuthSdk.sendAuthResult(null, 10006);
                            AuthEntryGaAuthActivity.this.finish();
                            return;
                        }
                        String authRequestContent = bundle.getString("authRequestContent");
                        requestAuthInfo(AuthEntryGaAuthActivity.this, authRequestContent);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.dismissCurrent();
                        // The checker's own code and message are passed through unchanged.
                        AuthSdk.sendAuthResultWithMessage(null, code, msg);
                        AuthEntryGaAuthActivity.this.finish();
                    }
                });
            }
        };
        checker.check();
    }

    // ------------------------------------------------------------------------
    // Business flow
    // ------------------------------------------------------------------------

    public static void requestAuthInfo(AuthEntryGaAuthActivity outerActivity, String authRequestContent) {
        // Static bridge that only forwards to the instance method fetchAuthInfo.
        outerActivity.fetchAuthInfo(authRequestContent);
    }

    /**
     * Step 1: Request authorization info from backend.
     *
     * @param authRequestContent authorization request content
     */
    public final void fetchAuthInfo(final String authRequestContent) {
        LoadingHelper.getInstance(this).setMessage(getString(R.string.wa_loading_init)).show();
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onResult(Object data, String rawResponse, int code) {
                // The cast runs before the code is checked; resp is used only on the success path,
                // where code is 0.
                GaAuthCheckCertTokenResp resp = (GaAuthCheckCertTokenResp) data;
                if (code != 0) {
                    // Code 10003 is reported without a message. Every other nonzero code is
                    // reported with the msg parsed from the raw response body as a BaseGaAuthResp.
                    if (code == 10003) {
                        LoadingHelper.dismissCurrent();
                        AuthSdk.sendAuthResult(authRequestContent, 10003);
                    } else {
                        LoadingHelper.dismissCurrent();
                        BaseGaAuthResp result = JsonHelper.obtain().fromJson(rawResponse, BaseGaAuthResp.class);
                        AuthSdk.sendAuthResultWithMessage(authRequestContent, code, result.getMsg());
                    }
                    AuthEntryGaAuthActivity.this.finish();
                    return;
                }
                // The loading dialog is not dismissed here, so it stays shown through the license
                // request.
                requestLicense(AuthEntryGaAuthActivity.this, resp);
            }

            @Override
            public void onError(Call call, Exception e) {
                LoadingHelper.dismissCurrent();
                // Transport failures, which come with no server response, are all reported as code
                // 10004 along with the original request content.
                AuthSdk.sendAuthResult(authRequestContent, 10004);
                AuthEntryGaAuthActivity.this.finish();
            }
        };
        GaAuthCheckCertTokenBean requestBean = new GaAuthCheckCertTokenBean();
        // The request carries a fresh SdkVerifyInfoBean and wraps the caller's request content in
        // an AuthorizInfoBean.
        requestBean.setSdkVerifInfo(new SdkVerifyInfoBean());
        requestBean.setAuthorizInfo(new AuthorizInfoBean(authRequestContent));
        AuthSdk.postGaAuthRequest(this, "https://auth-service.example/v3/api/getauthinfo", requestBean,
                GaAuthCheckCertTokenResp.class, callback);
    }

    /**
     * Step 2: Request the license for subsequent verification.
     *
     * @param cert certificate token response
     */
    public static void requestLicense(final AuthEntryGaAuthActivity outerActivity, final GaAuthCheckCertTokenResp cert) {
        // Example: a configured live type of "silent" is sent as an empty lvdtType, and any other
        // value, including null, is sent unchanged.
        String liveType = ZalleRoConfig.getLiveType();
        final String type = "silent".equals(liveType) ? "" : liveType;
        // The license response goes to a GaCertCheckCallback that is given both this activity and
        // the cert response from step one.
        GaCertCheckCallback callback = new GaCertCheckCallback(outerActivity, cert);
        LicenseBean licenseBean = new LicenseBean();
        licenseBean.setPlatform("android");
        // The app id is the host application's package name, taken from the SDK's stored
        // application context rather than from this activity.
        String appId = AuthSdk.appContext.getPackageName();
        licenseBean.setAppId(appId);
        licenseBean.setLvdtType(type);
        AuthSdk.postGaAuthRequest(outerActivity, "https://auth-service.example/v3/api/getlicense", licenseBean,
                GaLicenseResp.class, callback);
    }

    /**
     * Step 3: Decide next step by mode and launch the corresponding activity.
     *
     * @param certInfo cert token response containing mode and required fields
     */
    public static void navigate(final AuthEntryGaAuthActivity outerActivity, GaAuthCheckCertTokenResp certInfo) {
        Class<?> nextActivity;
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // Modes 79 and 31 always go to GaAuth79BleActivity, whatever fields the server asks for,
        // with the cert response and a fresh GaAuthDataBean carrying the mode.
        if (certInfo.getMode() == 79 || certInfo.getMode() == 31) {
            GaAuthDataBean idInfo = new GaAuthDataBean();
            idInfo.setAuthMode(certInfo.getMode());
            bundle.putParcelable("GaAuthCertTokenExtra", certInfo);
            bundle.putParcelable("GaAuthIdInfoExtra", idInfo);
            nextActivity = GaAuth79BleActivity.class;
        } else if (certInfo.getMode() == 66 || certInfo.getMode() == 18) {
            // Modes 66 and 18 go to GaAuthInputDataActivity when the server asks for any ID field,
            // and otherwise to GaAuth66Activity. Example: mode 18 with needInfo ["fullName"] opens
            // the input activity, while null or an empty list opens GaAuth66Activity.
            if (!outerActivity.containsIdFields(certInfo.getNeedInfo())) {
                GaAuthDataBean idInfo = new GaAuthDataBean();
                idInfo.setAuthMode(certInfo.getMode());
                bundle.putParcelable("GaAuthCertTokenExtra", certInfo);
                bundle.putParcelable("GaAuthIdInfoExtra", idInfo);
                nextActivity = GaAuth66Activity.class;
            } else {
                // The input activity receives only the cert response, stored under the key
                // "authRequestContent", and no GaAuthDataBean.
                bundle.putParcelable("authRequestContent", certInfo);
                nextActivity = GaAuthInputDataActivity.class;
            }
        } else if (certInfo.getMode() == 22) {
            // Mode 22 follows the same split, using GaAuth22Activity when no ID field is needed.
            if (!outerActivity.containsIdFields(certInfo.getNeedInfo())) {
                GaAuthDataBean idInfo = new GaAuthDataBean();
                idInfo.setAuthMode(certInfo.getMode());
                bundle.putParcelable("GaAuthCertTokenExtra", certInfo);
                bundle.putParcelable("GaAuthIdInfoExtra", idInfo);
                nextActivity = GaAuth22Activity.class;
            } else {
                bundle.putParcelable("authRequestContent", certInfo);
                nextActivity = GaAuthInputDataActivity.class;
            }
        } else {
            // Any other mode reports code 4102 with the cert token as the first argument and
            // finishes without opening anything.
            LoadingHelper.dismissCurrent();
            AuthSdk.sendAuthResult(certInfo.getCertToken(), 4102);
            outerActivity.finish();
            return;
        }
        intent.setClass(outerActivity, nextActivity);
        // The loading dialog is dismissed just before the next activity starts, and this entry
        // activity then finishes so only the mode activity remains.
        LoadingHelper.dismissCurrent();
        intent.putExtras(bundle);
        outerActivity.startActivity(intent);
        outerActivity.finish();
    }

    /**
     * Determine whether the required ID fields are present.
     *
     * @param needInfo list that may contain idNum/fullName/idStartDate/idEndDate
     * @return true if any known field exists; false if none or empty/null
     */
    public final boolean containsIdFields(List<String> needInfo) {
        // A null or empty list returns false, which sends modes 66, 18 and 22 straight to their
        // own activities.
        if (needInfo == null || needInfo.size() == 0) {
            return false;
        }
        // Matching is exact and case sensitive, and the first matching item returns true. Example:
        // ["phone", "idNum"] returns true on the second item, while ["IDNUM"] returns false.
        for (String item : needInfo) {
            String[] idNeedInfo = new String[]{"idNum", "fullName", "idStartDate", "idEndDate"};
            for (String id : idNeedInfo) {
                if (item.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Run the safety check and continue with the cert info in its listener.
     *
     * @param certInfo cert token response
     */
    public static void runSafetyCheck(final AuthEntryGaAuthActivity outerActivity, final GaAuthCheckCertTokenResp certInfo) {
        // Replaces the shared checker's listener with a LivenessResultListener for this activity
        // and cert response, so a listener set in onStart no longer receives results.
        SafetyChecker checker = SafetyChecker.Holder.instance;
        checker.listener = new LivenessResultListener(outerActivity, certInfo);
        checker.check();
    }

    /**
     * Handler used to post work to the main thread.
     */
    public static class UiHandler extends Handler {
        /**
         * Messages are ignored; the handler is used only through post.
         */
        @Override
        public void handleMessage(Message msg) {
        }
    }
}
