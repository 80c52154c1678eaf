/*
 * Builds Retrofit service proxies for a fixed HTTPS base URL, each backed by a newly built OkHttp
 * client with 15-second connect, write and read timeouts and Gson JSON conversion. Every request
 * passes through an interceptor that adds a JSON content-type header and sends the request again
 * while the response is unsuccessful. In debug builds a body-level logging interceptor is placed
 * in front of it.
 */
package com.veldaza.player.bratetix.otp.api;

import android.content.Context;

import com.veldaza.player.bratetix.PlayerDefines;
import com.veldaza.player.bratetix.util.Debug;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

    public static final int CONNECT_TIMEOUT = 15;
    public static final int WRITE_TIMEOUT = 15;
    public static final int READ_TIMEOUT = 15;

    /**
     * Builds a new Retrofit instance and a new OkHttp client on every call, and nothing is cached
     * between calls.
     */
    public static <T> T create(Context context, Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl("https://otp-api.example/")
                .client(getHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(clazz);
    }

    private static Context mContext;
    private static OkHttpClient client;

    public static OkHttpClient getHttpClient(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        // This interceptor is added before the header interceptor, so the logger is the outer one:
        // it logs the request without the added content-type header and only the final response
        // after any retries.
        if (PlayerDefines.DEBUG) {
            httpClient.addInterceptor(logging);
        }
        httpClient.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request()
                                .newBuilder()
                                .addHeader("content-type", "application/json");
                        Request request = builder.build();
                        Debug.log("intercept: " + builder);
                        // The request gets up to four attempts in total, one here and three in the
                        // loop. Only non-2xx responses are retried. An IOException from proceed
                        // leaves the method at once, and after four failures the last unsuccessful
                        // response is returned.
                        Response response = chain.proceed(request);
                        // retry up to three more times while the response is unsuccessful
                        for (int i = 0; !response.isSuccessful() && i < 3; i++) {
                            // Closing the discarded response frees its connection before the same
                            // request is sent again.
                            response.close();
                            response = chain.proceed(request);
                        }
                        Debug.log("intercept: " + response);
                        return response;
                    }
                });

        return httpClient.build();
    }
}
