/*
 * Handles the ID-badge authentication reply for Auth66PhotoActivity. The reply's code and message
 * are stored on the activity. Lite mode reports at once and finishes. The full mode shows an
 * AuthResultPage filled through setAuth66InputAndPicture and leaves reporting to
 * PhotoResultListener. A network failure sets flowFinished and shows an error dialog.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.activities.Auth66PhotoActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthBadgeResp;
import cn.obdavio.sdk.zallero.page.AuthResultPage;

import okhttp3.Call;

import app.identity.AuthSdk;
import helper.LoadingHelper;
import app.identity.net.callback.AuthCallback;

public class PhotoActivityCallback extends AuthCallback {
    public final Auth66PhotoActivity activity;


    public PhotoActivityCallback(Auth66PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp, String body, int respCode) {
        IDAuthBadgeResp response = (IDAuthBadgeResp) resp;
        Auth66PhotoActivity.dismissLoading(activity);
        activity.errorCode = respCode;
        activity.errorMessage = response != null ? response.getRetMessage() : null;
        if (respCode == 0) {
            Auth66PhotoActivity.setAuthCompleted(activity, true);
        }
        if (ZalleRoConfig.isLiteMode()) {
            // The code is 10000 when authCompleted is true, which respCode 0 ensures above. While
            // flowFinished is false the stored code and message go out, and otherwise 10004. For
            // example, respCode 7 with flowFinished unset reports 7.
            if (activity.authCompleted) {
                AuthSdk.sendAuthResult(activity.certToken, 10000);
            } else if (!activity.flowFinished) {
                AuthSdk.sendAuthResultWithMessage(activity.certToken, activity.errorCode, activity.errorMessage);
            } else {
                AuthSdk.sendAuthResult(activity.certToken, 10004);
            }
            activity.finish();
        } else {
            AuthResultPage resultPage = new AuthResultPage(activity);
            resultPage.setAuth66InputAndPicture(response != null ? response.getResStr() : null);
            // The fail reason is set only for a non-zero code. With no reply, both the picture
            // string and the reason are null.
            if (respCode != 0) {
                resultPage.setAuthFailReason(response != null ? response.getRetMessage() : null);
            }
            resultPage.setBtnListener(new PhotoResultListener(activity, respCode, response));
            activity.switchPage(resultPage, true);
        }
    }

    @Override
    public void onFailure(Call request, Exception e) {
        // Setting flowFinished makes the lite branch report 10004 rather than a stored code while
        // authCompleted is still false.
        Auth66PhotoActivity.setFlowFinished(activity, true);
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
