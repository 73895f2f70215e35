package app.identity.net;

import cn.obdavio.http.okhttp.Callback;
import cn.obdavio.sdk.zallero.net.bean.resp.BaseResp;

import app.identity.net.callback.AuthCallback;
import okhttp3.Call;
import okhttp3.Response;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;

/**
 * Reads a response body as JSON of respClass and hands it on with the server's retCode; a body
 * that is not such JSON gives 10003 (data/parse error).
 */
public class NetCallback<T extends BaseResp> extends Callback<String> {

    public final AuthCallback<T> callback;
    public final Class<T> respClass;

    public NetCallback(AuthCallback<T> callback, Class<T> respClass) {
        this.callback = callback;
        this.respClass = respClass;
    }

    @Override
    public String parseResponse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onResponse(String body) {
        T resp;
        try {
            resp = JsonHelper.obtain().fromJson(body, respClass);
        } catch (RuntimeException e) {
            resp = null;
        }
        callback.onResult(resp, body, resp != null ? resp.getRetCode() : 10003);
    }

    @Override
    public void onError(Call call, Exception e) {
        callback.onFailure(call, e);
    }
}
