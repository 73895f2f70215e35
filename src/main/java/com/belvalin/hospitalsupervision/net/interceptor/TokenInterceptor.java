/*
 * OkHttp interceptor that reads each response body, decrypts it when it is not JSON, and checks
 * the BaseResponse code for 4011, which marks an expired access token. On expiry it calls
 * refreshToken. Under a class-wide lock, refreshToken compares the request's token with the cached
 * one, so only the first of several concurrent failing requests reaches the refresh endpoint. The
 * new token replaces the access_token query parameter and the request is replayed once. An empty
 * result cancels requests through the SessionHandler.
 */
package com.belvalin.hospitalsupervision.net.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.data.UserData;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.SessionHandler;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.utils.AesCipher;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 检查是否过期，并且刷新Token
 */
public class TokenInterceptor implements Interceptor {

    /**
     * Receives session-expiry notices and cancels requests; it is supplied through the
     * constructor.
     */
    private final SessionHandler sessionManager;

    public TokenInterceptor(SessionHandler sessionManager) {
        this.sessionManager = sessionManager;
    }


    /**
     * 刷新token
     *
     * @param pastToken 原来的token
     * @return 返回后的token
     * @throws IOException
     */
    public String refreshToken(String pastToken) throws IOException {

        // Locking on the class rather than the instance serialises refreshes across all
        // TokenInterceptor objects, so two requests that fail with the same stale token trigger
        // one network refresh.
        synchronized (TokenInterceptor.class) {
            String refreshToken = CacheManager2.getInstance(MyApplication.getAppContext()).getSecureString("refresh_token");
            String currentToken = CacheManager2.getInstance(MyApplication.getAppContext()).getSecureString("access_token");
            LogUtils.d("缓存获取的accessToken");
            // When the cached token differs from the one the failing request carried, another
            // thread has already refreshed it, and the cached value is returned with no network
            // call. For example, a request sent with token A finds B in the cache and gets B.
            if (currentToken.equals(pastToken)) {
                LogUtils.d("......token失效重新刷新");
                // execute() blocks this thread while the lock is held, so other threads waiting to
                // refresh stay blocked until it returns.
                retrofit2.Response<BaseResponse<UserData>> response =
                        RetrofitManager.getInstance().createService(HospitalApi.class)
                                .refreshToken(refreshToken).execute();
                BaseResponse<UserData> user = response.body();
                //从返回的数据中获取acceess——token,刷新本地的token信息
                if (user != null && user.isSuccess()) {
                    //拿到新的access_token
                    String accessToken = user.getData().tokenInfo.getAccess_token();
                    //新的access_token刷新本地access_token
                    LogUtils.d("更新token成功");
                    // Stores the new token info, so the next waiting thread's comparison sees a
                    // token different from its stale one.
                    CacheManager2.getInstance(MyApplication.getAppContext()).saveToken(user.getData().tokenInfo);
                    return accessToken;
                } else if (user != null && user.getCode() == 4012) {
                    //清除存储的Token
                    CacheManager2.getInstance(MyApplication.getAppContext()).putSecureString("refresh_token", "");
                    CacheManager2.getInstance(MyApplication.getAppContext()).putSecureString("access_token", "");
                    //通知会话失效
                    sessionManager.onSessionExpired();
                    return null;
                } else {
                    //刷新失败
                    LogUtils.d("刷新token失败。。。。。。。");
                    sessionManager.onSessionExpired();
                }
            }
            return currentToken;
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取当前的请求
        Request request = chain.request();
        Response response;

        //获取未刷新前的请求返回结果
        String token = request.url().queryParameter("access_token");
        // The request is sent before any token check, because expiry is signalled by the code in
        // the body rather than by the HTTP status.
        response = chain.proceed(request);

        //处理response返回结果为json
        ResponseBody responseBody = response.body();
        BufferedSource source = response.body().source();
        // Asks the source to buffer up to Integer.MAX_VALUE bytes, in practice the whole body, so
        // it can be inspected here.
        source.request(Integer.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        // Reading a clone leaves the original buffer unconsumed, so the response passed downstream
        // still has its full body.
        String returnResult = buffer.clone().readString(charset);
        String returnResultDecrypt = returnResult;
        // A body that is not JSON is treated as encrypted and decrypted with AesCipher before it
        // is parsed.
        if (!StringUtils.isJson(returnResult)) {
            returnResultDecrypt = new AesCipher("REPLACE_WITH_AES_KEY".toCharArray()).decrypt(returnResult).trim();
        }
        BaseResponse baseResponse = new Gson().fromJson(returnResultDecrypt, BaseResponse.class);
        if (baseResponse.getCode() == 4011) {
            //token过期
            token = refreshToken(token);
            if (!TextUtils.isEmpty(token)) {
                HttpUrl httpUrl = request.url()
                        .newBuilder()
                        .setQueryParameter("access_token", token)
                        .build();
                // Closes the first response before proceeding again, so it releases its connection
                // before the retry.
                response.close();
                Request.Builder requestBuilder = chain.request().newBuilder();
                // The retry reuses the original request with only access_token replaced. Its
                // response is returned as it is, with no second 4011 check.
                response = chain.proceed(requestBuilder.url(httpUrl).build());
            } else {
                LogUtils.d("登录已失效，取消所有请求。。。。。");
                // Reached when refreshToken returns null or an empty string; the original 4011
                // response is still returned to the caller.
                sessionManager.cancelRequests();
            }
        }

        return response;
    }
}
