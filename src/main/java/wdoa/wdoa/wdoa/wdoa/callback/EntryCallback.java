/*
 * Handles the info-check reply for AuthEntryActivity. A respCode of 0 starts DecodeActivity with
 * the bundle given to this callback. Any other code, or a network failure, is reported through
 * AuthSdk.sendDecodeResult with no info entity. Every path dismisses the current loading indicator
 * first and finishes the entry activity last.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import android.os.Bundle;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.DecodeActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDInfoCheckResp;

import okhttp3.Call;

import app.identity.AuthSdk;
import helper.LoadingHelper;
import app.identity.net.callback.AuthCallback;

public class EntryCallback extends AuthCallback {
    public final AuthEntryActivity entryActivity;
    public final Bundle bundle;

    public EntryCallback(AuthEntryActivity entryActivity, Bundle bundle) {
        this.entryActivity = entryActivity;
        this.bundle = bundle;
    }
    @Override
    public void onResponse(Object resp, String body, int respCode) {
        IDInfoCheckResp response = (IDInfoCheckResp) resp;
        LoadingHelper.dismissCurrent();
        if (respCode == 0) {
            DecodeActivity.start(entryActivity, bundle);
        } else {
            // A rejected reply passes the server's code and message, or a null message when no
            // reply object exists.
            AuthSdk.sendDecodeResult(respCode, response != null ? response.getRetMessage() : null, null);
        }
        entryActivity.finish();
    }

    @Override
    public void onFailure(Call request, Exception e) {
        LoadingHelper.dismissCurrent();
        // A failure reports 10004 with no message.
        AuthSdk.sendDecodeResult(10004, null, null);
        entryActivity.finish();
    }
}
