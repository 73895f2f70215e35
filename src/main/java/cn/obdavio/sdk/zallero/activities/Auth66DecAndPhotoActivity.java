/*
 * Runs the ID-card decode and photo step: it rebuilds the application response from the intent,
 * waits for a cloud decode result, then shows a tips page whose button opens the camera. When the
 * photo arrives in onSuccess, it sends the decoded ID info, the photo and the read image path in
 * one request and hands the reply to DecAndPhotoCallback. The title bar tracks which of three
 * steps is on screen unless lite mode hides it. The two exit listeners send a result code keyed by
 * the cert token, chosen by the useDirectResult and skipAuth flags, then close the page.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.base.BaseCloudDecodeActivity;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthBadgeResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.IDAuthBageDataBean;
import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;
import cn.obdavio.sdk.zallero.page.AuthResultPage;
import cn.obdavio.sdk.zallero.page.LvdtSuccPage;
import cn.obdavio.sdk.zallero.page.ReadIdCardBlePage;
import cn.obdavio.sdk.zallero.page.TakePictureTipsPage;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.callback.DecAndPhotoCallback;
import wdoa.wdoa.wdoa.wdoa.callback.DecAndPhotoCameraListener;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;
import sdk.auth.core.impl.service.transport.DecodeResult;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.TakePhotoHelper;
import helper.LoadingHelper;

/**
 * 新标准二代证解码认证页面
 */
public class Auth66DecAndPhotoActivity extends BaseCloudDecodeActivity implements TakePhotoHelper.ResultCallback {
    /**
     * Camera results reach this helper only when it is non-null; it is checked before each use.
     */
    public TakePhotoHelper photoHelper;
    /**
     * decodeResult and readImagePath are stored by onCloudDecodeResult and read by onSuccess, so
     * the decode must finish before the photo is sent.
     */
    public DecodeResult decodeResult;
    public String readImagePath;
    public String certToken;
    public IDAuthApplResp authResp;
    public TakePictureTipsPage tipsPage;
    /**
     * These two flags choose which result code the exit listeners send; the static setters below
     * change them.
     */
    public boolean useDirectResult = false;
    public boolean skipAuth = false;
    /**
     * 启动认证页面
     */
    public static void launch(Activity activity, IDAuthApplResp applResp) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String json = JsonHelper.obtain().toJson(applResp);
        bundle.putString("idAuthAppResp", json);
        intent.setClass(activity, Auth66DecAndPhotoActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0,0);
    }

    @Override
    public boolean checkIntentExtras(Bundle bundle) {
        authResp = AuthSdk.parseIdAuthApplResp(bundle);
        if (authResp == null) {
            return false;
        }
        // The cert token is the key under which every exit result is sent.
        certToken = authResp.getAuthorizInfo().getCertToken();
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Lite mode hides the title bar, and onPageShown then skips all step updates.
        if (ZalleRoConfig.isLiteMode()) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setTitles(
                    getString(R.string.wa_label_read_idcard),
                    getString(R.string.wa_get_face),
                    getString(R.string.wa_label_auth_result));
            // Each page sets the value 10 on its own step and 11 on the others, so here the first
            // step, reading the card, is current.
            titleBar.setThreeTitleStates(10, 11, 11);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit(Auth66DecAndPhotoActivity.this);
            }
        });
    }

    @Override
    public void onSuccess(String result) {
        ((LoadingHelper) LoadingHelper.getInstance(this).setMessage(getString(R.string.wa_loading_default)))
                .show();
        String base64Portrait = result;
        IdInfoEntity idInfoEntity = AuthSdk.buildIdInfoEntity(decodeResult);
        IDAuthApplResp inputData = authResp;
        String readImagePath = this.readImagePath;

        DecAndPhotoCallback callback = new DecAndPhotoCallback(this);

        // Builds the request body: decoded ID info, the photo string as portrait and the read
        // image path, plus an empty verify info, the authorization info from the original response
        // and the collection info.
        IDAuthBageDataBean idAuthBadgeResp = new IDAuthBageDataBean();
        IDAuthBageDataBean.AuthData authData = new IDAuthBageDataBean.AuthData();
        authData.setIdInfo(idInfoEntity);
        authData.setPortrait(base64Portrait);
        authData.setReadImg(readImagePath);
        idAuthBadgeResp.setAuthData(authData);
        idAuthBadgeResp.setSdkVerifInfo(new SdkVerifyInfoBean());
        idAuthBadgeResp.setAuthorizInfo(inputData.getAuthorizInfo());

        idAuthBadgeResp.setCollectionInfo(AuthSdk.buildCollectionInfo());
        // The reply is parsed as IDAuthBadgeResp and passed to DecAndPhotoCallback.
        AuthSdk.postAuthRequest(this, "https://rz.idauth.example/enc/apiauth/idauthbadge", idAuthBadgeResp, IDAuthBadgeResp.class, callback);
    }

    @Override
    public void onCloudDecodeResult(DecodeResult decodeResult, String readImagePath, String sart) {
        this.decodeResult = decodeResult;
        this.readImagePath = readImagePath;
        LoadingHelper.dismissCurrent();
        // The tips page is created once and reused if another decode result arrives.
        if (tipsPage == null) {
            tipsPage = new TakePictureTipsPage(this);
            tipsPage.setBtnClickListener(new DecAndPhotoCameraListener(this));
        }
        switchPage(tipsPage, true);
    }

    @Override
    public void onError(String message) {
        LoadingHelper.dismissCurrent();
        // The error dialog is posted through the handler, so it is shown from the message queue
        // and not inside this callback.
        handler.post(new BaseActivity.ShowDialogRunnable(this, message, null, null, null, null, true, false));
    }

    @Override
    public void onBackPressed() {
        // The system back key leads to the same exit dialog as the title bar's back button.
        showExitDialog();
    }

    public final void showExitDialog() {
        String title = getString(R.string.wa_exit_auth_flow);
        showDialog(title, null, null, cancelListener, null, true, true);
    }

    /**
     * 显示退出确认框
     */
    public static void confirmExit(Auth66DecAndPhotoActivity activity) {
        activity.showExitDialog();
    }

    public static boolean setUseDirectResult(Auth66DecAndPhotoActivity activity, boolean v) {
        // The static setters return the value they assign.
        return activity.useDirectResult = v;
    }

    public static boolean setSkipAuth(Auth66DecAndPhotoActivity activity, boolean skip) {
        return activity.skipAuth = skip;
    }

    public static void dismissLoading(Auth66DecAndPhotoActivity activity) {
        LoadingHelper.dismissCurrent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (photoHelper != null) {
            // Camera results are forwarded to the photo helper after the base class has handled
            // them.
            photoHelper.handleCameraResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageShown(BasePage page) {
        if (ZalleRoConfig.isLiteMode()) {
            return;
        }
        // Tips and liveness-success pages mark step two; the result page marks step three.
        if (page instanceof ReadIdCardBlePage) {
            titleBar.setThreeTitleStates(10, 11, 11);
        } else if (page instanceof TakePictureTipsPage || page instanceof LvdtSuccPage) {
            titleBar.setThreeTitleStates(11, 10, 11);
        } else if (page instanceof AuthResultPage) {
            titleBar.setThreeTitleStates(11, 11, 10);
        }
    }

    @Override
    public void release() {
        super.release();
        if (photoHelper != null) {
            photoHelper.release();
        }
        // The listeners are dropped on release so they no longer hold this activity.
        cancelListener = null;
        confirmListener = null;
    }

    public View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Picks the code in order: useDirectResult sends 10000; otherwise skipAuth sends
            // 10004; otherwise the stored errorCode and errorMessage are sent. Example:
            // useDirectResult false and skipAuth true sends 10004.
            if (useDirectResult) {
                AuthSdk.sendAuthResult(certToken, 10000);
            } else {
                if (!skipAuth) {
                    AuthSdk.sendAuthResultWithMessage(certToken, errorCode, errorMessage);
                } else {
                    AuthSdk.sendAuthResult(certToken, 10004);
                }
            }
            finish();
        }
    };

    public View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cancelling sends 10000 when useDirectResult is set and 10005 otherwise, then closes
            // the page.
            if (useDirectResult) {
                AuthSdk.sendAuthResult(certToken, 10000);
            } else {
                AuthSdk.sendAuthResult(certToken, 10005);
            }
            finish();
        }
    };
}
