package app.identity.net;

import java.io.IOException;

import app.identity.AuthSdk;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the calling app on every SDK request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (AuthSdk.appContext != null) {
            builder.header("appId", AuthSdk.appContext.getPackageName());
        }
        return chain.proceed(builder.build());
    }
}
