/*
 * Shows a liveness step: it rebuilds the application response from the launching intent, takes its
 * cert token as the session id, and when the captured images arrive, sends the scene image with
 * the application data to AuthSdk. Auth66Callback gets this activity to handle the outcome.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseLvdtAuthActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthApplResp;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.callback.Auth66Callback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;
import helper.LoadingHelper;

/**
 * 新标准活体认证页面
 */
public class Auth66Activity extends BaseLvdtAuthActivity {
    public IDAuthApplResp authResp;

    /**
     * 启动活体认证页面
     */
    public static void launch(Activity activity, IDAuthApplResp applResp) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The response object travels as a JSON string in the extras and is rebuilt by
        // AuthSdk.parseIdAuthApplResp in checkIntentExtras.
        String json = JsonHelper.obtain().toJson(applResp);
        bundle.putString("idAuthAppResp", json);
        intent.setClass(activity, Auth66Activity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The launching activity is finished and the transition animation is turned off, so the
        // new page replaces it without visible animation.
        activity.finish();
        activity.overridePendingTransition(0,0);
    }

    @Override
    public boolean checkIntentExtras(Bundle bundle) {
        authResp = AuthSdk.parseIdAuthApplResp(bundle);
        // Returning false reports that the extras could not be turned into a response.
        if (authResp == null) {
            return false;
        }
        sessionId = authResp.getAuthorizInfo().getCertToken();
        return true;
    }

    @Override
    public void requestAuth(byte[] scene, byte[] best, String bestImgName) {
        String portrait = null;
        showLoading(getString(R.string.wa_loading_default));
        // A null or empty scene image leaves portrait null; otherwise it is Base64 text with no
        // line breaks.
        if (scene != null && scene.length > 0) {
            portrait = Base64.encodeToString(scene, Base64.NO_WRAP);
        }
        String api = bestImgName;
        AuthSdk.startIdAuth(this, authResp, portrait, api, new Auth66Callback(this));
    }

    public static void hideLoading(Auth66Activity activity) {
        LoadingHelper.dismissCurrent();
    }

    public static void dismissLoading(Auth66Activity activity) {
        LoadingHelper.dismissCurrent();
    }
}
