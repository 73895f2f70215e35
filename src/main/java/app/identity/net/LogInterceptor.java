package app.identity.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;

/**
 * Logs each SDK request and the status it got.
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        SdkLogger.log(request.method() + " " + request.url());
        Response response = chain.proceed(request);
        SdkLogger.log(response.code() + " " + request.url());
        return response;
    }
}
