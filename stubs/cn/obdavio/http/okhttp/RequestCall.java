// Stand-in for the HTTP helper library's request call (timeouts, then execute with a callback), on top of OkHttp.
package cn.obdavio.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private long readTimeout, writeTimeout, connectTimeout;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** readTimeOut */
    public RequestCall c(long ms) {
        readTimeout = ms;
        return this;
    }

    /** writeTimeOut */
    public RequestCall a(long ms) {
        writeTimeout = ms;
        return this;
    }

    /** connTimeOut */
    public RequestCall b(long ms) {
        connectTimeout = ms;
        return this;
    }

    /** execute: enqueue, parse off the main thread, report on it */
    public <T> void b(final Callback<T> callback) {
        okhttp3.OkHttpClient.Builder builder = a_2.client.newBuilder();
        if (readTimeout > 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        if (writeTimeout > 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        final Handler main = new Handler(Looper.getMainLooper());
        builder.build().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callback.parseResponse(response);
                    main.post(() -> callback.onResponse(result));
                } catch (final Exception e) {
                    main.post(() -> callback.onError(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
