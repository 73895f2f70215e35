/*
 * Runs an identity-authentication request passed in through an Intent, acting as a screen that
 * chooses a flow and reports the outcome through AuthSdk result calls. onStart runs a safety check
 * once. On success, handleIntent reads the request type. It either validates an lvdt request and
 * fetches a license, or validates an auth request and routes it to business-token decoding,
 * portrait loading, the NIA application or the ID application. The application callbacks either
 * keep the response in idResp or niaResp and fetch a license, or dispatch on the returned mode to
 * fetch auth data or launch a follow-up activity. Error branches dismiss the LoadingHelper dialog
 * before reporting.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;
import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthDataResp;
import cn.obdavio.sdk.zallero.net.bean.resp.IDInfoCheckResp;
import cn.obdavio.sdk.zallero.net.bean.resp.LicenseResp;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthDataResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.CheckBusTokenRequestBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.IDAuthApplBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;
import cn.obdavio.sdk.zallero.net.bean.resquest.LicenseBean;
import cn.obdavio.sdk.zallero.util.WzFutureResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.callback.EntryCallback;
import wdoa.wdoa.wdoa.wdoa.callback.LicenseCallback;
import wdoa.wdoa.wdoa.wdoa.callback.SessionStartListener;
import helper.LoadingHelper;
import app.identity.net.callback.AuthCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.TakePhotoHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.UriBitmapLoader;

public class AuthEntryActivity extends Activity implements TakePhotoHelper.ResultCallback {
    /**
     * Bundle keys shared by the two static starters and handleIntent; the value stored under the
     * type key chooses between the lvdt branch and the auth branch.
     */
    private static final String KEY_AUTH_REQUEST_CONTENT = "authRequestContent";
    private static final String KEY_LVDT_REQUEST_CONTENT = "lvdtRequestContent";
    private static final String KEY_REQUEST_TYPE = "type";
    private static final String REQUEST_TYPE_LVDT = "lvdt";
    private static final String REQUEST_TYPE_AUTH = "auth";

    /**
     * Token handed to onSuccess once the carried portrait passes; the dispatch methods pass it to
     * the data fetch for modes 18, 66, 146, 162 and 194 under the carryPortrait live type, and it
     * stays null until onSuccess runs.
     */
    public String pendingToken;

    public String requestType;

    public AuthRequestContent authRequest;
    /**
     * Filled only on the license path of requestIdAuth and requestNiaAuth, right before
     * requestLicense; no method shown here reads them back.
     */
    public IDAuthApplResp idResp;
    public LvdtRequestContent lvdtRequest;
    public NiaAuthApplResp niaResp;

    /**
     * Created lazily in handleIntent with this activity as its ResultCallback; released and nulled
     * both in onPause when finishing and in onDestroy, and the null checks keep the second path
     * from releasing it again.
     */
    public TakePhotoHelper takePhotoHelper;
    public Handler handler;

    /**
     * Makes onStart start the safety check and the whole flow once per instance; without it,
     * coming back from a launched follow-up activity would run onStart again and restart
     * everything.
     */
    private boolean authFlowStarted;

    /**
     * NEW_TASK lets a non-Activity context, such as the application, start this activity;
     * NO_ANIMATION hides the transition.
     */
    public static void startAuthActivity(Context context, AuthRequestContent authRequestContent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_AUTH_REQUEST_CONTENT, authRequestContent);
        bundle.putString(KEY_REQUEST_TYPE, REQUEST_TYPE_AUTH);

        Intent intent = new Intent(context, AuthEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Same as startAuthActivity, but tags the bundle with the lvdt type so handleIntent takes the
     * lvdt branch.
     */
    public static void startLvdtActivity(Context context, LvdtRequestContent lvdtRequestContent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LVDT_REQUEST_CONTENT, lvdtRequestContent);
        bundle.putString(KEY_REQUEST_TYPE, REQUEST_TYPE_LVDT);

        Intent intent = new Intent(context, AuthEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so the safety callbacks post their work here, and dialog and
        // finish calls run on the UI thread whatever thread the checker calls back on.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any still-pending posted handleIntent or error runnable so it cannot run
            // against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (takePhotoHelper != null) {
            takePhotoHelper.release();
            takePhotoHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleans up as soon as the activity is finishing instead of waiting for onDestroy; the
        // later onDestroy cleanup then finds nulls and does nothing more.
        if (isFinishing()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (takePhotoHelper != null) {
                takePhotoHelper.release();
                takePhotoHelper = null;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (authFlowStarted) {
            return;
        }
        authFlowStarted = true;

        // 保护策略检测
        LoadingHelper.getInstance(this)
                .setMessage(getString(R.string.wa_safety_checking_init))
                .show();

        // The checker is a shared instance holding one listener, so this assignment replaces any
        // earlier one; requestLicense reassigns it for the carryPortrait type.
        SafetyChecker safetyChecker = SafetyChecker.Holder.instance;
        safetyChecker.listener = new SafetyChecker.Callback() {
            @Override
            public void onSuccess() {
                // The loading dialog stays up; handleIntent replaces its message on the main
                // thread.
                handler.post(AuthEntryActivity.this::handleIntent);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                handler.post(() -> {
                    LoadingHelper.dismissCurrent();
                    // A failed check is reported on both the auth and the NIA channel with a null
                    // token, because the request extras have not been read yet.
                    AuthSdk.sendAuthResultWithMessage(null, errCode, errMsg);
                    AuthSdk.sendNiaAuthResultWithMessage(null, errCode, errMsg);
                    finish();
                });
            }
        };
        safetyChecker.check();
    }

    public final void handleIntent() {
        // Extras come from startAuthActivity or startLvdtActivity; the type string decides the
        // branch.
        Bundle bundle = getIntent().getExtras();

        requestType = bundle.getString(KEY_REQUEST_TYPE);
        if (requestType.equals(REQUEST_TYPE_LVDT)) { // lvdt auth
            lvdtRequest = bundle.getParcelable(KEY_LVDT_REQUEST_CONTENT);
            // An lvdt request is usable only when both the cert token and its signature are
            // non-empty; otherwise 10006 is reported, with the token if the request object exists.
            boolean isLvdtValid = lvdtRequest != null
                    && !TextUtils.isEmpty(lvdtRequest.getCertToken())
                    && !TextUtils.isEmpty(lvdtRequest.getCertTokenSignature());
            if (!isLvdtValid) {
                LoadingHelper.dismissCurrent();
                LvdtRequestContent request = lvdtRequest;
                String token = request != null ? request.getCertToken() : null;
                AuthSdk.sendLvdtResult(token, 10006, AuthSdk.getErrorMessage(10006));
                finish();
            } else {
                LoadingHelper.getInstance(this)
                        .setMessage(getString(R.string.wa_loading_init))
                        .show();
                requestLicense();
            }
            return;
        }

        authRequest = bundle.getParcelable(KEY_AUTH_REQUEST_CONTENT);
        // Requests that fail isAuthRequestValid fall to the last else and are reported with 10006
        // on both channels.
        boolean isAuthRequest = AuthSdk.isAuthRequestValid(authRequest);
        if (isAuthRequest) {
            LoadingHelper.getInstance(this)
                    .setMessage(getString(R.string.wa_loading_init))
                    .show();
            // 传了businessToken且开启了解码模式，需要先到后台解码
            if (!TextUtils.isEmpty(authRequest.getBusinessToken()) && authRequest.isDecodeModeEnable()) {
                // In decode mode the business token goes to checkbustoken first; the method
                // returns without finishing, leaving the activity and the original bundle to
                // EntryCallback.
                CheckBusTokenRequestBean requestBean = new CheckBusTokenRequestBean();
                requestBean.setBusinessToken(authRequest.getBusinessToken());
                requestBean.setSdkVerifyInfo(new SdkVerifyInfoBean());
                AuthSdk.postAuthRequest(this,
                        "https://auth.example/enc/apiauth/checkbustoken",
                        requestBean,
                        IDInfoCheckResp.class,
                        new EntryCallback(this, bundle));
                return;
            }

            // The carryPortrait path loads the portrait Uri into a Bitmap on the helper's
            // executor; the outcome reaches this activity through the helper's ResultCallback.
            if ("carryPortrait".equals(ZalleRoConfig.getLiveType())) {
                // 带照片的需要验证照片是否有效
                if (authRequest.getCarryPortraitUri() != null) {
                    if (takePhotoHelper == null) {
                        takePhotoHelper = new TakePhotoHelper(this, this);
                    }
                    TakePhotoHelper helper = takePhotoHelper;
                    Uri portraitUri = authRequest.getCarryPortraitUri();
                    Future future = helper.executor.submit(new UriBitmapLoader(helper, portraitUri));
                    Bitmap bitmap = null;
                    String errorMsg;
                    try {
                        // Blocks the main thread for at most 5000 ms while waiting for the loader.
                        bitmap = (Bitmap) future.get(5000L, TimeUnit.MILLISECONDS);
                        errorMsg = null;
                    } catch (ExecutionException | InterruptedException | TimeoutException exception) {
                        exception.printStackTrace();
                        // An ExecutionException takes the message of a WzFutureResult cause, or
                        // none. A timeout or an exception without a message gets a fixed message.
                        // Any other exception keeps the text between the first and second ": ", so
                        // "java.io.IOException: stream closed" yields "stream closed".
                        if (exception instanceof ExecutionException) {
                            // 加载失败的原因由 WzFutureResult 带回
                            if (exception.getCause() instanceof WzFutureResult) {
                                WzFutureResult futureResult = (WzFutureResult) exception.getCause();
                                errorMsg = futureResult.getMessage();
                            } else {
                                errorMsg = null;
                            }
                        } else if (TextUtils.isEmpty(exception.getMessage()) || exception instanceof TimeoutException) {
                            errorMsg = "\u5b89\u5168\u68c0\u6d4b\u542f\u52a8\u5931\u8d25(0x18)";
                        } else {
                            String[] parts = exception.getMessage().split(": ");
                            if (parts.length > 1) {
                                errorMsg = parts[1];
                            } else {
                                errorMsg = exception.getMessage();
                            }
                        }
                    }
                    // Only a non-empty message counts as failure; it goes to the helper's
                    // callback, and the method returns without finishing so onError can close the
                    // activity.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        TakePhotoHelper.ResultCallback resultCallback = helper.callback;
                        if (resultCallback != null) {
                            resultCallback.onError(errorMsg);
                        }
                        return;
                    }
                    // Returns without finishing; the outcome is left to the helper's
                    // ResultCallback, onSuccess or onError below.
                    helper.recognizeFaceInBackground(bitmap);
                    return;
                } else {
                    // With no portrait Uri, 10006 is reported on the auth channel and 4102 on the
                    // NIA channel; the activity then finishes at the end of the method.
                    LoadingHelper.dismissCurrent();
                    AuthSdk.sendAuthResult(authRequest.getCertToken(), 10006);
                    AuthSdk.sendNiaAuthResult(authRequest.getCertToken(), 4102);
                }
            } else if (AuthSdk.isNiaMode(authRequest)) { // nia mode
                requestNiaAuth(authRequest);
                return;
            } else if (AuthSdk.isBasicMode(authRequest)) { // id auth
                requestIdAuth(authRequest);
                return;
            } else {
                // A mode that is neither NIA nor basic is reported as 4102 on both channels.
                LoadingHelper.dismissCurrent();
                AuthSdk.sendAuthResult(authRequest.getCertToken(), 4102);
                AuthSdk.sendNiaAuthResult(authRequest.getCertToken(), 4102);
            }
        } else {
            LoadingHelper.dismissCurrent();
            String souceToken = authRequest != null ? authRequest.getCertToken() : null;
            AuthSdk.sendAuthResult(souceToken, 10006);
            AuthSdk.sendNiaAuthResult(authRequest != null ? authRequest.getCertToken() : null, 10006);
        }
        // Reached only by the error branches; each branch that continues the flow returned earlier
        // to keep the activity open for its callbacks.
        finish();
    }

    /**
     * @param authRequest srcToken request
     */
    public void requestIdAuth(AuthRequestContent authRequest) {
        // get token from net api auth/idauthappl
        IDAuthApplBean idAuthApplBean = new IDAuthApplBean();
        // The idauthappl body carries the mode, the lvdt control version and a fixed reader
        // version in authData, and the cert token and its signature in authorizInfo.
        IDAuthApplBean.AuthDataBean authDataBean = new IDAuthApplBean.AuthDataBean();
        AuthorizInfoBean authorizInfoBean = new AuthorizInfoBean();

        authDataBean.setAuthMode(authRequest.getMode());
        authDataBean.setLvdtCtrlVersion(AuthSdk.getLvdtVersion());
        authDataBean.setReaderCtrlVersion("2030");

        authorizInfoBean.setCertToken(authRequest.getCertToken());
        authorizInfoBean.setCertTokenSignature(authRequest.getCertTokenSignature());

        idAuthApplBean.setApiVersion("3.2.0");
        idAuthApplBean.setClientType("sdk");
        idAuthApplBean.setAuthData(authDataBean);
        idAuthApplBean.setAuthorizInfo(authorizInfoBean);
        idAuthApplBean.setSdkVerifInfo(new SdkVerifyInfoBean());

        AuthSdk.postAuthRequest(this, "https://auth.example/enc/apiauth/idauthappl", idAuthApplBean, IDAuthApplResp.class,
                new AuthCallback() {
                    @Override
                    public void onResponse(Object objectResp, String url, int code) {
                        IDAuthApplResp applResp = (IDAuthApplResp) objectResp;
                        // Code 0 together with an authorizInfo counts as success; the request's
                        // signature is copied onto the response's authorizInfo so later steps
                        // carry it.
                        if (code == 0 && applResp.getAuthorizInfo() != null) {
                            applResp.getAuthorizInfo().setCertTokenSignature(authRequest.getCertTokenSignature());
                            // 这两种模式不需要调licence接口
                            if (64 == authRequest.getMode() || 16 == authRequest.getMode()) {
                                dispatchIdResponse(applResp);
                            } else {
                                // Any mode other than 64 and 16 parks the response in idResp and
                                // fetches a license first.
                                idResp = applResp;
                                requestLicense();
                            }
                        } else {
                            LoadingHelper.dismissCurrent();
                            // For a non-zero code applResp may be null, so retMessage is read only
                            // when a response object exists.
                            AuthSdk.sendAuthResultWithMessage(authRequest.getCertToken(), code, applResp != null ? applResp.getRetMessage() : null);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception exception) {
                        LoadingHelper.dismissCurrent();
                        // A transport failure is reported as 10004 on the auth channel.
                        AuthSdk.sendAuthResult(authRequest.getCertToken(), 10004);
                        finish();
                    }
                });
    }

    public void dispatchIdResponse(IDAuthApplResp applResp) {
        // A zero mode in the response is replaced by the request's mode; the request's operation
        // type becomes the auth scene, which picks the screen for mode 66.
        if (applResp.getAuthData().getMode() == 0) {
            applResp.getAuthData().setMode(authRequest.getMode());
        }
        applResp.getAuthData().setAuthScene(authRequest.getOperationType());
        if (applResp.getAuthorizInfo() == null) {
            applResp.setAuthData(new IDAuthApplResp.AuthDataBean());
        }
        // Missing ID info is built from the request. Existing info keeps the server values and
        // fills only the empty fields from the request; a server fullName of "" and a request
        // fullName of "A" give "A".
        if (applResp.getIdInfo() == null) {
            IdInfoEntity idInfo = new IdInfoEntity();
            idInfo.setFullName(authRequest.getFullName());
            idInfo.setIdNum(authRequest.getIdNum());
            idInfo.setIdStartDate(authRequest.getIdStartDate());
            idInfo.setIdEndDate(authRequest.getIdEndDate());
            applResp.setIdInfo(idInfo);
        } else {
            applResp.getIdInfo().setFullName(TextUtils.isEmpty(applResp.getIdInfo().getFullName()) ? authRequest.getFullName() : applResp.getIdInfo().getFullName());
            applResp.getIdInfo().setIdNum(TextUtils.isEmpty(applResp.getIdInfo().getIdNum()) ? authRequest.getIdNum() : applResp.getIdInfo().getIdNum());
            applResp.getIdInfo().setIdStartDate(TextUtils.isEmpty(applResp.getIdInfo().getIdStartDate()) ? authRequest.getIdStartDate() : applResp.getIdInfo().getIdStartDate());
            applResp.getIdInfo().setIdEndDate(TextUtils.isEmpty(applResp.getIdInfo().getIdEndDate()) ? authRequest.getIdEndDate() : applResp.getIdInfo().getIdEndDate());
        }
        // Modes 16 and 64 fetch auth data with no token. Modes 18 and 66 fetch with pendingToken
        // under carryPortrait and otherwise open a follow-up screen without finishing this
        // activity. Other modes report 4102 and finish.
        switch (applResp.getAuthData().getMode()) {
            case 16:
            case 64:
                fetchIdAuthData(applResp, null);
                break;
            case 18:
                if ("carryPortrait".equals(ZalleRoConfig.getLiveType())) {
                    fetchIdAuthData(applResp, pendingToken);
                } else {
                    LoadingHelper.dismissCurrent();
                    Auth66Activity.launch(this, applResp);
                }
                break;
            case 66:
                if ("carryPortrait".equals(ZalleRoConfig.getLiveType())) {
                    fetchIdAuthData(applResp, pendingToken);
                } else {
                    LoadingHelper.dismissCurrent();
                    // An empty scene or OPERATION_INPUT_LIVENESS opens Auth66Activity,
                    // OPERATION_INPUT_TAKE_PHOTO opens Auth66PhotoActivity, and
                    // OPERATION_DECODE_TAKE_PHOTO opens Auth66DecAndPhotoActivity.
                    if (TextUtils.isEmpty(applResp.getAuthData().getAuthScene())
                            || "OPERATION_INPUT_LIVENESS".equals(applResp.getAuthData().getAuthScene())) {
                        Auth66Activity.launch(this, applResp);
                    } else if ("OPERATION_INPUT_TAKE_PHOTO".equals(applResp.getAuthData().getAuthScene())) {
                        Auth66PhotoActivity.start(this, applResp);
                    } else if ("OPERATION_DECODE_TAKE_PHOTO".equals(applResp.getAuthData().getAuthScene())) {
                        Auth66DecAndPhotoActivity.launch(this, applResp);
                    }
                }
                break;
            default:
                LoadingHelper.dismissCurrent();
                AuthSdk.sendAuthResult(applResp.getAuthorizInfo().getCertToken(), 4102);
                finish();
                break;
        }
    }

    /**
     * handExToken is null for modes 16 and 64, and pendingToken for 18 and 66 under carryPortrait.
     * A response, success or server error, goes to finishWithResult with its resStr and message;
     * only a transport failure reports 10004 directly.
     */
    public final void fetchIdAuthData(IDAuthApplResp applResp, String handExToken) {
        LoadingHelper.getInstance(this)
                .setMessage(getString(R.string.wa_loading_default))
                .show();
        AuthSdk.startIdAuth(this, applResp, handExToken, null, new AuthCallback() {
            @Override
            public void onResponse(Object objectResp, String url, int code) {
                IDAuthDataResp idAuthDataResp = (IDAuthDataResp) objectResp;
                LoadingHelper.dismissCurrent();
                AuthEntryActivity.finishWithResult(AuthEntryActivity.this, idAuthDataResp != null ? idAuthDataResp.getResStr() : null, code,
                        idAuthDataResp != null ? idAuthDataResp.getRetMessage() : null);
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                LoadingHelper.dismissCurrent();
                AuthSdk.sendAuthResult(authRequest.getCertToken(), 10004);
                finish();
            }
        });
    }

    /**
     * Called when the carried portrait passes; it keeps the token and repeats the NIA or basic
     * routing of handleIntent, so the dispatch methods can later pass pendingToken on.
     */
    @Override
    public void onSuccess(String token) {
        pendingToken = token;
        if (AuthSdk.isNiaMode(authRequest)) {
            requestNiaAuth(authRequest);
        } else if (AuthSdk.isBasicMode(authRequest)) {
            requestIdAuth(authRequest);
        } else {
            LoadingHelper.dismissCurrent();
            AuthSdk.sendAuthResult(authRequest.getCertToken(), 4102);
            AuthSdk.sendNiaAuthResult(authRequest.getCertToken(), 4102);
            finish();
        }
    }

    /**
     * A portrait failure reports 10002 with its message on both channels, using an empty token
     * when authRequest is null.
     */
    @Override
    public void onError(String errorMsg) {
        LoadingHelper.dismissCurrent();
        AuthSdk.sendAuthResultWithMessage(authRequest != null ? authRequest.getCertToken() : "", 10002, errorMsg);
        AuthSdk.sendNiaAuthResultWithMessage(authRequest != null ? authRequest.getCertToken() : "", 10002, errorMsg);
        finish();
    }

    /**
     * request license api
     */
    public final void requestLicense() {
        String lvdtType = "";
        // Maps the live type to the license's lvdtType: lansaTec keeps its name, while silent and
        // other types send an empty string. carryPortrait skips the license call and reruns the
        // safety check with a SessionStartListener given this activity.
        switch (ZalleRoConfig.getLiveType()) {
            case "lansaTec":
                lvdtType = "lansaTec";
                break;
            case "silent":
                lvdtType = "";
                break;
            case "carryPortrait":
                SafetyChecker safetyChecker = SafetyChecker.Holder.instance;
                safetyChecker.listener = new SessionStartListener(this);
                safetyChecker.check();
                return;
            default:
                break;
        }
        LicenseCallback entryCallback = new LicenseCallback(this);
        LicenseBean licenseBean = new LicenseBean();
        licenseBean.setPlatform("android");
        // The app id sent for the license is the host application's package name.
        licenseBean.setAppId(AuthSdk.appContext.getPackageName());
        licenseBean.setLvdtType(lvdtType);
        AuthSdk.postAuthRequest(this, "https://auth.example/enc/apiauth/getlicense", licenseBean, LicenseResp.class, entryCallback);
    }

    /**
     * @param nmrToken srcToken request
     */
    public void requestNiaAuth(AuthRequestContent nmrToken) {
        // Follows requestIdAuth but targets niaidauthappl and reports on the NIA channel; modes
        // 144, 160 and 192 skip the license.
        AuthCallback authCallback = new AuthCallback() {
            @Override
            public void onResponse(Object objectResp, String url, int code) {
                NiaAuthApplResp applResp = (NiaAuthApplResp) objectResp;
                if (code == 0 && applResp.getAuthorizInfo() != null) {
                    applResp.getAuthorizInfo().setCertTokenSignature(nmrToken.getCertTokenSignature());
                    // 这几种模式不需要调licence接口
                    if (144 == nmrToken.getMode() || 160 == nmrToken.getMode()
                            || 192 == nmrToken.getMode()) {
                        dispatchNiaResponse(AuthEntryActivity.this, applResp);
                    } else { // 需联网获取license数据再进行下一步
                        // Other NIA modes keep the response in niaResp and fetch a license first.
                        niaResp = applResp;
                        requestLicense();
                    }
                } else {
                    LoadingHelper.dismissCurrent();
                    AuthSdk.sendNiaAuthResultWithMessage(nmrToken.getCertToken(), code, applResp != null ? applResp.getRetMessage() : null);
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                LoadingHelper.dismissCurrent();
                AuthSdk.sendNiaAuthResult(nmrToken.getCertToken(), 10004);
                finish();
            }
        };
        // get token from net api auth/niaidauthappl
        IDAuthApplBean idAuthApplBean = new IDAuthApplBean();
        IDAuthApplBean.AuthDataBean authDataBean = new IDAuthApplBean.AuthDataBean();
        AuthorizInfoBean authorizInfoBean = new AuthorizInfoBean();

        authDataBean.setAuthMode(nmrToken.getMode());
        authDataBean.setLvdtCtrlVersion(AuthSdk.getLvdtVersion());
        authDataBean.setReaderCtrlVersion("2030");

        authorizInfoBean.setCertToken(nmrToken.getCertToken());
        authorizInfoBean.setCertTokenSignature(nmrToken.getCertTokenSignature());

        idAuthApplBean.setApiVersion("3.2.0");
        idAuthApplBean.setClientType("sdk");
        idAuthApplBean.setAuthData(authDataBean);
        idAuthApplBean.setAuthorizInfo(authorizInfoBean);
        idAuthApplBean.setSdkVerifInfo(new SdkVerifyInfoBean());

        AuthSdk.postAuthRequest(this, "https://auth.example/enc/apiauth/niaidauthappl", idAuthApplBean, NiaAuthApplResp.class, authCallback);
    }

    /**
     * Static, but acts on the given activity. A zero auth mode takes the request's mode. Modes
     * 144, 160 and 192 fetch data with a null token. Modes 146, 162 and 194 fetch with
     * pendingToken under carryPortrait and otherwise open AuthNia66Activity. Any other mode
     * reports 4102 on the NIA channel and finishes.
     */
    public static void dispatchNiaResponse(AuthEntryActivity activity, NiaAuthApplResp applResp) {
        if (applResp.getAuthData().getAuthMode() == 0) {
            applResp.getAuthData().setAuthMode(activity.authRequest.getMode());
        }
        // Stays null for modes 144, 160 and 192.
        String token = null;
        switch (applResp.getAuthData().getAuthMode()) {
            case 144:
            case 160:
            case 192:
                activity.fetchNiaAuthData(applResp, token);
                break;
            case 146:
            case 162:
            case 194:
                if ("carryPortrait".equals(ZalleRoConfig.getLiveType())) {
                    token = activity.pendingToken;
                    activity.fetchNiaAuthData(applResp, token);
                } else {
                    LoadingHelper.dismissCurrent();
                    AuthNia66Activity.start(activity, applResp);
                }
                break;
            default:
                LoadingHelper.dismissCurrent();
                AuthSdk.sendNiaAuthResult(applResp.getAuthorizInfo().getCertToken(), 4102);
                activity.finish();
                break;
        }

    }

    /**
     * Same shape as fetchIdAuthData; a transport failure is reported as 10004 on the NIA channel.
     */
    public final void fetchNiaAuthData(NiaAuthApplResp applResp, String handExToken) {
        LoadingHelper.getInstance(this)
                .setMessage(getString(R.string.wa_loading_default))
                .show();
        AuthSdk.startNiaAuth(this, applResp, handExToken, null, new AuthCallback() {

            @Override
            public void onResponse(Object objectResp, String url, int code) {
                NiaAuthDataResp authDataResp = (NiaAuthDataResp) objectResp;
                LoadingHelper.dismissCurrent();
                finishWithResult(AuthEntryActivity.this, authDataResp != null ? authDataResp.getResStr() : null, code,
                        authDataResp != null ? authDataResp.getRetMessage() : null);
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                LoadingHelper.dismissCurrent();
                AuthSdk.sendNiaAuthResult(authRequest.getCertToken(), 10004);
                finish();
            }
        });
    }

    /**
     * The token and mode come from authRequest, or "" and 0 when it is null. In lite mode no
     * result screen is shown: code 0 becomes 10000 on both channels, and any other code is passed
     * on with its message. Otherwise AuthResultActivity gets the raw result string, code, message
     * and mode. Both paths finish the activity.
     */
    public static void finishWithResult(AuthEntryActivity activity, String resultDataContent, int code, String errMsg) {
        String srcToken = "";
        int mode = 0;
        if (activity.authRequest != null) {
            srcToken = activity.authRequest.getCertToken();
            mode = activity.authRequest.getMode();
        }
        if (ZalleRoConfig.isLiteMode()) {
            if (code == 0) {
                AuthSdk.sendAuthResult(srcToken, 10000);
                AuthSdk.sendNiaAuthResult(srcToken, 10000);
            } else {
                AuthSdk.sendAuthResultWithMessage(srcToken, code, errMsg);
                AuthSdk.sendNiaAuthResultWithMessage(srcToken, code, errMsg);
            }
        } else {
            AuthResultActivity.start(activity, srcToken, resultDataContent, code, errMsg, mode);
        }
        activity.finish();
    }
}
