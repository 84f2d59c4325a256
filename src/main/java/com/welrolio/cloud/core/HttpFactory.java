/*
 * Holds a single Retrofit service for HttpUrls. getInstance builds it on demand with no guid, and
 * createHttp rebuilds it whenever a new guid or base url is needed. Each build makes a fresh
 * OkHttp client with a 15 s connect and 30 s read timeout and an interceptor that adds the header.
 * It also sets a main-thread callback executor and the SmartCall adapter with Gson conversion.
 * Both methods are synchronized on the class, so a rebuild and a first lookup do not overlap;
 * references already taken keep the old service.
 */
package com.welrolio.cloud.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cloud.lashou.retrofit.SmartCall;
import com.welrolio.cloud.utils.ConstantValues;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the {@link HttpUrls} service for the server at {@link ConstantValues#getBaseUrl()};
 * its callbacks run on the main thread.
 */
public class HttpFactory {

    private static HttpUrls httpUrls;

    public static synchronized HttpUrls getInstance() {
        if (httpUrls == null) {
            createHttp(null);
        }
        return httpUrls;
    }

    /**
     * Rebuilds the service for the current base url; requests then carry the member's guid.
     */
    public static synchronized void createHttp(final String guid) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // A null or empty guid sends the request unchanged, as in getInstance's
                        // first build.
                        if (!TextUtils.isEmpty(guid)) {
                            request.header("guid", guid);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        httpUrls = new Retrofit.Builder()
                .baseUrl(ConstantValues.getBaseUrl())
                .client(client)
                .callbackExecutor(new Executor() {
                    // Posting each callback through a main-looper Handler lets callers touch views
                    // inside onResponse and onFailure.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .addCallAdapterFactory(new SmartCall.Factory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HttpUrls.class);
    }
}
