/*
 * Completes DecodeActivity after its info-check request returns. A reply and a network failure
 * each dismiss the loading indicator, report decode result 10000 with the activity's idInfoEntity,
 * and finish the activity.
 */
package wdoa.wdoa.wdoa.wdoa.callback;

import cn.obdavio.sdk.zallero.activities.DecodeActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDInfoCheckResp;

import okhttp3.Call;

import app.identity.AuthSdk;
import app.identity.net.callback.AuthCallback;

/**
 * 解密的时候发送数据回调
 */
public class DecodeCallback extends AuthCallback {
    public final DecodeActivity activity;

    public DecodeCallback(DecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp, String body, int respCode) {
        // The cast reply is never read, and respCode does not affect what is reported.
        IDInfoCheckResp response = (IDInfoCheckResp) resp;
        DecodeActivity.dismissLoadingOnSuccess(activity);
        AuthSdk.sendDecodeResult(10000, null, activity.idInfoEntity);
        activity.finish();
    }

    @Override
    public void onFailure(Call request, Exception e) {
        DecodeActivity.dismissLoadingOnError(activity);
        AuthSdk.sendDecodeResult(10000, null, activity.idInfoEntity);
        activity.finish();
    }
}
