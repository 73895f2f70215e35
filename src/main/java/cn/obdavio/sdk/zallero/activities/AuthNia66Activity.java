/*
 * Runs an authentication step for a NiaAuthApplResp that travels between activities as JSON. start
 * serialises it into the intent, checkIntentExtras parses it back and takes the session id from
 * its cert token, and requestAuth sends the photo and extra data through AuthSdk.startNiaAuth. The
 * callback stores the return code and message on inherited fields, sets authCompleted when the
 * code is 0, and passes the result string to showAuthResult. A network failure instead sets
 * networkError and opens a dialog that offers a retry.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseLvdtAuthActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthDataResp;

import okhttp3.Call;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;
import app.identity.net.callback.AuthCallback;
import helper.LoadingHelper;

public class AuthNia66Activity extends BaseLvdtAuthActivity {
    public NiaAuthApplResp niaAuthApplResp;

    public static void start(Activity activity, NiaAuthApplResp niaAuthApplResp) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The response object is stored as a JSON string under "niaAuthAppResp", the same key that
        // checkIntentExtras reads back.
        String data = JsonHelper.obtain().toJson(niaAuthApplResp);
        bundle.putString("niaAuthAppResp", data);
        intent.setClass(activity, AuthNia66Activity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The caller is finished, so this activity takes its place in the back stack.
        activity.finish();
    }

    public final void requestAuth(final NiaAuthApplResp niaAuthApplResp, byte[] photo, String especPhoto) {
        showLoading(getString(R.string.wa_loading_default));
        String base64Photo = null;
        // A null or empty photo leaves base64Photo null instead of encoding zero bytes; NO_WRAP
        // keeps the encoded text on a single line.
        if(photo != null && photo.length > 0) {
            base64Photo = Base64.encodeToString(photo, Base64.NO_WRAP);
        }
        AuthSdk.startNiaAuth(this, niaAuthApplResp, base64Photo, especPhoto,
                new AuthCallback() {
                    @Override
                    public void onResponse(Object response, String retMessage, int retcode) {
                        NiaAuthDataResp data = (NiaAuthDataResp) response;
                        dismissLoadingOnSuccess(AuthNia66Activity.this);
                        AuthNia66Activity.this.errorCode = retcode;
                        // A null response still records retcode, but the stored message and the
                        // result string shown both become null.
                        AuthNia66Activity.this.errorMessage = data != null ? data.getRetMessage() : null;
                        if(retcode == 0) {
                            AuthNia66Activity.this.authCompleted = true;
                        }
                        showAuthResult(data != null ? data.getResStr() : null);
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        dismissLoadingOnFailure(AuthNia66Activity.this);
                        networkError = true;
                        showDialog(
                                getString(R.string.wa_network_error),
                                null,
                                null,
                                retryListener,
                                null,
                                false, false
                        );
                    }
                });
    }

    @Override
    public void requestAuth(byte[] img, byte[] especImg, String hackParam) {
        showLoading(getString(R.string.wa_loading_default));
        // Delegates with the request parsed in checkIntentExtras, passing hackParam through as the
        // especPhoto argument.
        requestAuth(niaAuthApplResp, img, hackParam);
    }

    public static void dismissLoadingOnSuccess(AuthNia66Activity instance) {
        LoadingHelper.dismissCurrent();
    }

    public static void dismissLoadingOnFailure(AuthNia66Activity instance) {
        LoadingHelper.dismissCurrent();
    }

    @Override
    public boolean checkIntentExtras(Bundle bundle) {
        String extra = bundle.getString("niaAuthAppResp");
        niaAuthApplResp = JsonHelper.obtain().fromJson(extra, NiaAuthApplResp.class);
        if(niaAuthApplResp != null) {
            // The cert token becomes the session id used by the base class; returning false tells
            // the caller the extras could not be used.
            sessionId = niaAuthApplResp.getAuthorizInfo().getCertToken();
            return true;
        } else {
            return false;
        }
    }
}
