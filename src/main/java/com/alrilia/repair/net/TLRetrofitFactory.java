/*
 * Builds the OkHttp client and the Retrofit instance used to create service interfaces such as
 * RetrofitApi. The constructor fixes the timeouts and adds an interceptor that replaces each
 * request's headers with a token and a device header. One of the build methods must then set the
 * base URL and attach Gson parsing and RxJava 2 Observables before createService is called.
 * getInstance hands out one shared factory, so a build call on it changes the base URL for every
 * later createService on that instance.
 */
package com.alrilia.repair.net;

import com.alrilia.repair.constants.TLConstants;
import com.alrilia.repair.retorfit.InterceptorLog;
import com.alrilia.repair.util.Prefs;
import com.donkingliang.imageselector.utils.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TLRetrofitFactory {

    /**
     * Built once in the constructor and shared by every Retrofit instance this factory builds, so
     * all of them use the same timeouts and interceptor.
     */
    private OkHttpClient mHttpClient; // OkHttpClient
    /**
     * Null until a build method runs; each build call replaces it.
     */
    private Retrofit mRetrofit; // Retrofit

    /**
     * Retrofit工厂、默认连接与读写超时均为 60s
     */
    private TLRetrofitFactory() {
        // Delegates with 60 seconds each for connect, read and write.
        this(60, 60, 60);
    }
    public static TLRetrofitFactory instance;

    /**
     * Creates the factory with default timeouts on the first call and returns that same one
     * afterwards; no build method runs here, so callers chain one before createService.
     */
    public static TLRetrofitFactory getInstance() {
        if (instance == null) {
            instance = new TLRetrofitFactory();
        }
        return instance;
    }
    private static Headers addHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // Reads the token from Prefs on every request, so a token saved after the client was built
        // is sent from the next request on; when it is empty, the fixed fallback string is sent
        // instead.
        builder.add("token", StringUtils.isEmptyString(Prefs.getToken()) ? "DEFAULT_TOKEN_PLACEHOLDER" :  Prefs.getToken());
        builder.add("device", "android");
        return builder.build();
    }

    /**
     * @param connectTimeout 连接超时 单位 秒
     * @param readTimeout    读取超时 单位 秒
     * @param writeTimeout   写入超时 单位 秒
     */
    public TLRetrofitFactory(int connectTimeout, int readTimeout, int writeTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.addInterceptor(new InterceptorLog() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();
                // headers replaces the whole header set, so any header the service method set on
                // the original request is dropped and only token and device remain; OkHttp adds
                // Content-Type and similar headers from the body after this application
                // interceptor.
                requestBuilder.headers(addHeaders());
                // Keeps the original method and body, so the rebuilt request differs only in its
                // headers.
                requestBuilder.method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        mHttpClient = builder.build();
    }

    /**
     * 配置Gson
     */
    public TLRetrofitFactory buildGsonRetrofit() {
        // Uses TLConstants.HOST_ADDRESS as the base URL and returns this, so createService can be
        // chained.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(TLConstants.HOST_ADDRESS)
                .client(mHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return this;
    }
    /**
     * 配置Gson
     */
    public TLRetrofitFactory buildGsonRetrofitDC() {
        // Same setup, but with a fixed base URL in place of TLConstants.HOST_ADDRESS.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("http://dc.service.example/")
                .client(mHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return this;
    }




    /**
     * 配置Gson
     */
    public TLRetrofitFactory buildGsonRetrofit(String url) {
        // Retrofit requires a url that has path segments to end with a slash, and throws on an
        // invalid one.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(mHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return this;
    }

    /**
     * 创建服务
     */
    public <T> T createService(Class<T> serviceClazz) {
        // mRetrofit is null until a build method has run, so calling this first throws a
        // NullPointerException; each call returns a new proxy of the given interface.
        return mRetrofit.create(serviceClazz);
    }

}
