/*
 * Runs a liveness-only check whose session comes from an AuthorizInfoBean passed as JSON. start
 * serialises the session id and signature. checkIntentExtras restores them into sessionId and
 * extraData. Each requestAuth call from the base class then posts an OnlyLivenessBean built from
 * those fields and the hackParam. The response is parsed as LivenessResp and handled by
 * LvdtCallback.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseOnlyLvdtAuthActivity;
import cn.obdavio.sdk.zallero.net.bean.AuthorizInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.LivenessResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.OnlyLivenessBean;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.callback.LvdtCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;
import helper.LoadingHelper;

public class LvdtActivity extends BaseOnlyLvdtAuthActivity {

    public static void start(Activity activity, String sessionId, String certTokenSignature) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String data = JsonHelper.obtain().toJson(
                new AuthorizInfoBean(sessionId, certTokenSignature));
        bundle.putString("LVDTapplyAuthorizBean", data);
        intent.setClass(activity, LvdtActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The caller is finished and both transition animations are set to 0, so the switch
        // happens without animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void requestAuth(byte[] img, byte[] especImg, String hackParam) {
        // The liveness request carries only hackParam together with the stored session fields.
        requestLiveness(hackParam);
    }

    @Override
    public boolean checkIntentExtras(Bundle bundle) {
        AuthorizInfoBean data = null;
        if(bundle != null) {
            String json = bundle.getString("LVDTapplyAuthorizBean");
            // Malformed JSON is caught and logged, leaving data null. The method then returns
            // false, the same as for a missing bundle or key.
            try {
                data = JsonHelper.obtain().fromJson(json, AuthorizInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(data != null) {
            sessionId = data.getCertToken();
            extraData = data.getCertTokenSignature();
            return true;
        } else {
            return false;
        }
    }

    public final void requestLiveness(String hackParam) {
        showLoading(getString(R.string.wa_loading_live));
        OnlyLivenessBean requestBean = new OnlyLivenessBean();
        OnlyLivenessBean.AuthDataBean authData = new OnlyLivenessBean.AuthDataBean();
        authData.setHackParam(hackParam);
        requestBean.setAuthData(authData);
        // The authorisation is rebuilt from the fields set in checkIntentExtras, so that method
        // must have returned true first.
        requestBean.setAuthorizInfo(new AuthorizInfoBean(sessionId, extraData));
        // The app id is the host package name taken from AuthSdk.appContext, and the platform is
        // fixed to "android".
        requestBean.setAppId(AuthSdk.appContext.getPackageName());
        requestBean.setPlatform("android");

        AuthSdk.postAuthRequest(this, "https://api.idauth.example/enc/apiauth/idactiveliveverifyhock",
                requestBean, LivenessResp.class, new LvdtCallback(this));
    }

    public static void hideLoadingAfterLive(LvdtActivity instance) {
        LoadingHelper.dismissCurrent();
    }

    public static void dismissLoadingOnFailure(LvdtActivity instance) {
        LoadingHelper.dismissCurrent();
    }
}
