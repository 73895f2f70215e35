/*
 * Handles the ID-badge authentication reply for Auth66DecAndPhotoActivity. The reply's code and
 * message are first copied into the activity. In lite mode a result is reported through AuthSdk at
 * once and the activity finishes. Otherwise an AuthResultPage is shown, and reporting waits for
 * its button, handled by DecAndPhotoResultListener. A network failure sets skipAuth and shows an
 * error dialog instead.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.activities.Auth66DecAndPhotoActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthBadgeResp;
import cn.obdavio.sdk.zallero.page.AuthResultPage;

import okhttp3.Call;

import app.identity.AuthSdk;
import helper.LoadingHelper;
import app.identity.net.callback.AuthCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;

public class DecAndPhotoCallback extends AuthCallback {
    public final Auth66DecAndPhotoActivity activity;


    public DecAndPhotoCallback(Auth66DecAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp, String body, int respCode) {
        IDAuthBadgeResp response = (IDAuthBadgeResp) resp;
        Auth66DecAndPhotoActivity.dismissLoading(activity);
        activity.errorCode = respCode;
        activity.errorMessage = response != null ? response.getRetMessage() : null;
        if (respCode == 0) {
            Auth66DecAndPhotoActivity.setUseDirectResult(activity, true);
        }
        // The lite branch picks one code. It reports 10000 when useDirectResult is true, which
        // respCode 0 ensures. While skipAuth is false it reports the stored code and message. In
        // every other case it reports 10004. For example, respCode 5 with skipAuth false reports 5
        // with the reply's message.
        if (ZalleRoConfig.isLiteMode()) {
            if (activity.useDirectResult) {
                AuthSdk.sendAuthResult(activity.certToken, 10000);
            } else if (!activity.skipAuth) {
                AuthSdk.sendAuthResultWithMessage(activity.certToken, activity.errorCode, activity.errorMessage);
            } else {
                AuthSdk.sendAuthResult(activity.certToken, 10004);
            }
            activity.finish();
        } else {
            AuthResultPage resultPage = new AuthResultPage(activity);
            resultPage.setAuth66DecAndPicture(response != null ? response.getResStr() : null);
            if (respCode != 0) {
                resultPage.setAuthFailReason(response != null ? response.getRetMessage() : null);
            }
            // The listener captures respCode and the reply here, so the page button reports these
            // values rather than the activity's fields.
            resultPage.setBtnListener(new DecAndPhotoResultListener(activity, respCode, response));
            activity.switchPage(resultPage, true);
        }
    }

    @Override
    public void onFailure(Call request, Exception e) {
        SdkLogger.logError(e.getMessage());
        // With skipAuth set, the lite branch above reports 10004 instead of a stored code unless
        // useDirectResult is already true.
        Auth66DecAndPhotoActivity.setSkipAuth(activity, true);
        LoadingHelper.dismissCurrent();
        activity.showDialog(
                activity.getString(R.string.wa_network_error),
                null,
                null,
                activity.confirmListener,
                null,
                false,
                false
        );
    }
}
