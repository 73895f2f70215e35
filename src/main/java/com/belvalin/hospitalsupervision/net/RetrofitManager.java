package com.belvalin.hospitalsupervision.net;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.global.MyApplication;
import com.belvalin.hospitalsupervision.net.interceptor.TokenInterceptor;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services on the server named by the api_base_url setting. Every client carries a
 * TokenInterceptor; this manager is its SessionHandler.
 */
public class RetrofitManager implements SessionHandler {

    private static RetrofitManager instance;
    private final OkHttpClient client;
    private final Retrofit retrofit;
    private final Retrofit longTimeoutRetrofit;

    private RetrofitManager() {
        String baseUrl = MyApplication.getAppContext().getString(R.string.api_base_url);
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor(this))
                .build();
        retrofit = build(baseUrl, client);
        // Uploads (signatures, photos) share the dispatcher but may take longer.
        longTimeoutRetrofit = build(baseUrl, client.newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build());
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createLongTimeoutService(Class<T> service) {
        return longTimeoutRetrofit.create(service);
    }

    /**
     * The refresh token is gone too: the user has to log in again.
     */
    @Override
    public void onSessionExpired() {
        CacheManager2.getInstance(MyApplication.getAppContext()).setLogin(false);
    }

    @Override
    public void cancelRequests() {
        client.dispatcher().cancelAll();
    }
}
