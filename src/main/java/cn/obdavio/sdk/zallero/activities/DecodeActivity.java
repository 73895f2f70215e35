/*
 * Takes the result of a cloud card decode, runs a safety check, then uploads the decoded identity
 * data. onCloudDecodeResult marks decoding as started, shows a loading message and starts
 * SafetyChecker with a SafetyCallback. That callback posts either UploadIdInfoRunnable, which
 * calls uploadIdInfo, or FailureRunnable onto the activity's handler. uploadIdInfo stores the
 * built IdInfoEntity on the activity and posts it with the business token from the
 * AuthRequestContent read in checkIntentExtras. Leaving the screen goes through a confirmation
 * dialog, whose listener reports 10005 or 10000.
 */
package cn.obdavio.sdk.zallero.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.base.BaseCloudDecodeActivity;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.IDInfoCheckResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;
import cn.obdavio.sdk.zallero.net.bean.resquest.UploadingIDInfoRequestBean;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.callback.DecodeCallback;
import sdk.auth.core.impl.service.transport.DecodeResult;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;
import helper.LoadingHelper;

public class DecodeActivity extends BaseCloudDecodeActivity {
    public boolean decodeStarted = false;
    public IdInfoEntity idInfoEntity;
    public AuthRequestContent authRequest;

    public View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resultCode;
            // The code depends only on whether a decode result has arrived: 10000 after
            // onCloudDecodeResult, 10005 before it.
            if(decodeStarted) {
                resultCode = 10000;
            } else {
                resultCode = 10005;
            }
            AuthSdk.sendDecodeResult(resultCode, null, null);
            finish();
        }
    };

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DecodeActivity.class);
        // The whole bundle is nested under "data", so checkIntentExtras reads it with
        // getBundleExtra rather than from the top-level extras.
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDecode(DecodeActivity.this);
            }
        });
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public boolean checkIntentExtras(Bundle bundle) {
        // The passed bundle is replaced by the nested "data" bundle. authRequest comes from its
        // "authRequestContent" parcelable, and the method always returns true.
        bundle = getIntent().getBundleExtra("data");
        authRequest = bundle.getParcelable("authRequestContent");
        return true;
    }

    @Override
    public void onPageShown(BasePage page) {

    }

    @Override
    public void onCloudDecodeResult(DecodeResult decodeResult, String readImg, String travelId) {
        // This is set before the check, so an exit from this point on reports 10000 instead of
        // 10005.
        decodeStarted = true;
        ((LoadingHelper) LoadingHelper.getInstance(this).setMessage(
                getString(R.string.wa_safety_checking_init)
        )).show();
        //检查读库身份证信息安全性，检查通过后自动上传
        SafetyChecker checker = SafetyChecker.Holder.instance;
        // The listener is set on the shared holder instance just before check. The callback
        // carries this activity, the decode result and the image into the next step.
        checker.listener = new SafetyCallback(this, decodeResult, readImg);
        checker.check();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    public final void confirmExit() {
        // Confirming runs exitListener, which reports the decode result and finishes the activity.
        showDialog(
                getString(R.string.wa_tips_exit_decode),
                null,
                null,
                exitListener,
                null,
                true, true
        );
    }

    public static void exitDecode(DecodeActivity instance) {
        instance.confirmExit();
    }

    public static void uploadIdInfo(DecodeActivity instance, DecodeResult decodeResult, String readImg) {
        // The entity is kept on the activity so it can be reached after this call; FailureRunnable
        // reads it from there, and sends null if this method has not run.
        instance.idInfoEntity = AuthSdk.buildIdInfoEntity(decodeResult);
        instance.idInfoEntity.setReadImg(readImg);

        UploadingIDInfoRequestBean uploadingIDInfoRequestBean = new UploadingIDInfoRequestBean();
        uploadingIDInfoRequestBean.setBusinessToken(instance.authRequest.getBusinessToken());
        uploadingIDInfoRequestBean.setSdkVerifyInfo(new SdkVerifyInfoBean());
        uploadingIDInfoRequestBean.setAuthData(instance.idInfoEntity);

        // The response is parsed as IDInfoCheckResp and handled by a DecodeCallback built around
        // this activity.
        AuthSdk.postAuthRequest(
                instance,
                "https://api.idauth.example/enc/apiauth/readcard",
                uploadingIDInfoRequestBean,
                IDInfoCheckResp.class,
                new DecodeCallback(instance)
        );
    }

    /**
     * Both handler getters return the same instance handler, so success and failure runnables
     * queue on one handler in the order they are posted.
     */
    public static BaseActivity.ActivityHandler getSuccessHandler(DecodeActivity instance) {
        return instance.handler;
    }

    public static void dismissLoadingOnSuccess(DecodeActivity instance) {
        LoadingHelper.dismissCurrent();
    }

    public static void dismissLoadingOnError(DecodeActivity instance) {
        LoadingHelper.dismissCurrent();
    }

    public static BaseActivity.ActivityHandler getFailureHandler(DecodeActivity instance) {
        return instance.handler;
    }

    public static void dismissLoadingOnFailure(DecodeActivity instance) {
        LoadingHelper.dismissCurrent();
    }

}
