package app.identity.net;

import android.text.TextUtils;
import android.util.Base64;

import cn.obdavio.http.okhttp.Callback;
import cn.obdavio.sdk.zallero.net.bean.resp.ga_auth.BaseGaAuthResp;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.identity.net.callback.AuthCallback;
import okhttp3.Call;
import okhttp3.Response;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.JsonHelper;

/**
 * Reads the v3 envelope {code, msg, data}: data is decrypted with the request's AES key
 * (AES/ECB/PKCS5, Base64) and read as respClass; the raw envelope goes along for its message.
 */
public class GaAuthCallback<T> extends Callback<String> {

    public final String aesKey;
    public final Class<T> respClass;
    public final AuthCallback<T> callback;

    public GaAuthCallback(String aesKey, Class<T> respClass, AuthCallback<T> callback) {
        this.aesKey = aesKey;
        this.respClass = respClass;
        this.callback = callback;
    }

    @Override
    public String parseResponse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onResponse(String body) {
        BaseGaAuthResp envelope;
        T data = null;
        try {
            envelope = JsonHelper.obtain().fromJson(body, BaseGaAuthResp.class);
            if (envelope != null && !TextUtils.isEmpty(envelope.getData())) {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(), "AES"));
                byte[] plain = cipher.doFinal(Base64.decode(envelope.getData(), Base64.NO_WRAP));
                data = JsonHelper.obtain().fromJson(new String(plain, StandardCharsets.UTF_8), respClass);
            }
        } catch (Exception e) {
            envelope = null;
        }
        callback.onResult(data, body, envelope != null ? envelope.getCode() : 10003);
    }

    @Override
    public void onError(Call call, Exception e) {
        callback.onFailure(call, e);
    }
}
