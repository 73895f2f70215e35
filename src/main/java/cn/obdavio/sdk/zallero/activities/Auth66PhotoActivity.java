/*
 * Runs the photo-capture step of an identity check and reports one result code for it. start()
 * stores the application response as JSON in the intent, checkIntentExtras parses it back and
 * keeps the cert token, and initFlow shows a tips page whose button is handled by a
 * PhotoCameraListener. Camera results pass through onActivityResult to takePhotoHelper, which
 * calls onSuccess or onError; onSuccess posts the portrait with the stored identity and
 * authorization data. The authCompleted and flowFinished flags, set through the static setters,
 * decide which code the confirm and exit listeners send before the activity finishes.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.base.BasePageActivity;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthBadgeResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.IDAuthBageDataBean;
import cn.obdavio.sdk.zallero.page.AuthResultPage;
import cn.obdavio.sdk.zallero.page.TakePictureTipsPage;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.callback.PhotoActivityCallback;
import wdoa.wdoa.wdoa.wdoa.callback.PhotoCameraListener;
import helper.LoadingHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.TakePhotoHelper;

/**
 * 典型流程
 * 1. 用户触发拍照
 * 2. 拍照
 * 3. 提交照片
 */

public class Auth66PhotoActivity extends BasePageActivity implements TakePhotoHelper.ResultCallback {

    /**
     * Not assigned in this class; while it is null, onActivityResult sends code 10003 instead of
     * handling the camera result.
     */
    public TakePhotoHelper takePhotoHelper;
    /**
     * Read in checkIntentExtras; every result sent through AuthSdk is tagged with it.
     */
    public String certToken;

    public IDAuthApplResp authApplResp;
    public TakePictureTipsPage tipsPage;
    public boolean authCompleted = false; // 标记认证是否完成
    public boolean flowFinished = false; // 标记流程是否已结束

    public static void start(Activity context, IDAuthApplResp bean) {

        // The caller is finished right after launching, and the (0, 0) transition turns off the
        // switch animation.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("idAuthAppResp", JsonHelper.obtain().toJson(bean));
        intent.setClass(context, Auth66PhotoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.finish();
        context.overridePendingTransition(0, 0);
    }

    /**
     * These static helpers let outside callback objects act on the activity; each setter returns
     * the value it was given, and dismissLoading ignores its activity argument.
     */
    public static void requestExit(Auth66PhotoActivity activity) {
        activity.showExitDialog();
    }

    public static boolean setAuthCompleted(Auth66PhotoActivity activity, boolean authCompleted) {
        activity.authCompleted = authCompleted;
        return authCompleted;
    }

    public static void dismissLoading(Auth66PhotoActivity activity) {
        LoadingHelper.dismissCurrent();
    }

    public static boolean setFlowFinished(Auth66PhotoActivity activity, boolean flowFinished) {
        activity.flowFinished = flowFinished;
        return flowFinished;
    }

    @Override
    public void initViews() {
        super.initViews();
        // In lite mode the title bar is hidden, and onPageShown then returns early and never
        // updates it.
        if (ZalleRoConfig.isLiteMode()) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setTitlesFromResources(R.string.wa_get_face, R.string.wa_label_auth_result);
            titleBar.setTwoTitleStates(10, 11);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Auth66PhotoActivity.requestExit(Auth66PhotoActivity.this);
            }
        });
    }

    @Override
    public boolean checkIntentExtras(Bundle bundle) {
        IDAuthApplResp req = AuthSdk.parseIdAuthApplResp(bundle);
        authApplResp = req;
        // A failed parse returns false so the base class can reject the extras; otherwise the
        // token is cached for later callbacks.
        if (req == null) {
            return false;
        } else {
            certToken = authApplResp.getAuthorizInfo().getCertToken();
            return true;
        }
    }

    public View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Chooses the result code. Completed sends 10000. Not completed and not finished sends
            // the stored error code and message. Finished but not completed sends 10004.
            if (authCompleted) {
                AuthSdk.sendAuthResult(certToken, 10000);
            } else if (!flowFinished) {
                // 流程尚未结束，回传错误码和错误信息
                AuthSdk.sendAuthResultWithMessage(certToken, errorCode, errorMessage);
            } else {
                AuthSdk.sendAuthResult(certToken, 10004);
            }
            finish();
        }
    };

    public View.OnClickListener exitListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Unlike confirm, exit ignores flowFinished: it sends 10000 if completed and 10005
            // otherwise.
            if (authCompleted) {
                AuthSdk.sendAuthResult(certToken, 10000);
            } else {
                AuthSdk.sendAuthResult(certToken, 10005);
            }
            finish();
        }
    };

    @Override
    public void onPageShown(BasePage page) {
        if (ZalleRoConfig.isLiteMode()) return;

        // The two title states swap order, so the tips page and the result page each mark a
        // different step.
        if (page instanceof TakePictureTipsPage) {
            titleBar.setTwoTitleStates(10, 11);
        } else if (page instanceof AuthResultPage) {
            titleBar.setTwoTitleStates(11, 10);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (takePhotoHelper != null) {
            takePhotoHelper.handleCameraResult(requestCode, resultCode, data);
        } else {
            AuthSdk.sendAuthResult(certToken, 10003);
        }
    }

    /**
     * The loading dialog is shown before the request and stays up while it runs. The request body
     * combines the captured portrait with the stored identity info, the authorization info and
     * fresh collection info.
     */
    @Override
    public void onSuccess(final String portrait) {

        // 显示加载框
        ((LoadingHelper) LoadingHelper.getInstance(this)
                .setMessage(getString(R.string.wa_loading_default)))
                .show();

        // 组装数据
        IDAuthBageDataBean model = new IDAuthBageDataBean();
        IDAuthBageDataBean.AuthData dataBean = new IDAuthBageDataBean.AuthData();
        dataBean.setIdInfo(authApplResp.getIdInfo());
        dataBean.setPortrait(portrait);
        model.setAuthData(dataBean);
        // An empty verify-info bean is sent, not null.
        model.setSdkVerifInfo(new SdkVerifyInfoBean());
        model.setAuthorizInfo(authApplResp.getAuthorizInfo());
        model.setCollectionInfo(AuthSdk.buildCollectionInfo());
        AuthSdk.postAuthRequest(this, "https://api.example/enc/apiauth/idauthbadge", model, IDAuthBadgeResp.class,
                new PhotoActivityCallback(this));
    }

    @Override
    public void onError(String errorMessage) {
        // Loading is dismissed first so it does not cover the error dialog, which is posted
        // through the handler.
        LoadingHelper.dismissCurrent();
        handler.post(new BaseActivity.ShowDialogRunnable(this, errorMessage, null, null, null, null, true, false));
    }

    @Override
    public void release() {
        super.release();
        // The helper is released only if one was set.
        if (takePhotoHelper != null) {
            takePhotoHelper.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key opens the same exit confirmation as the title-bar back button.
        showExitDialog();
    }

    public final void showExitDialog() {
        showDialog(getString(R.string.wa_exit_auth_flow), null, null,
                exitListener, null, true, true);
    }

    @Override
    public void initFlow() {
        // The page is created once, so re-running the flow reuses the same page and listener.
        if (tipsPage == null) {
            tipsPage = new TakePictureTipsPage(this);
            tipsPage.setBtnClickListener(new PhotoCameraListener(this));
        }
        switchPage(tipsPage, false);
    }

}
