package com.dji.store.biz.purchase.order.network;

import android.text.TextUtils;

import com.bytedance.apm.agent.instrumentation.OkHttp3Instrumentation;
import com.dji.store.biz.purchase.address.AddrBasicDataResponse;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import unnamed.AppConfig;
import unnamed.DefaultHostProvider;
import unnamed.UserDataTokenRefresher;
import unnamed.UserManager;

/**
 * Lazy singleton: the holder class, and so the instance, is initialised by the JVM on first access
 * to it, once per class loader.
 */
public class DofsRequest {
    public static class DofsRequestHolder {
        public static final DofsRequest instance = new DofsRequest();

        public static DofsRequest getInstance() {
            return instance;
        }
    }

    public static DofsRequest getInstance() {
        return DofsRequestHolder.getInstance();
    }

    /**
     * Logging is set to NONE and no header interceptor is added, so callers must pass headers per
     * call. No base URL is set here; the caller adds it.
     */
    public final Retrofit.Builder buildLogisticsRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = OkHttp3Instrumentation.build(new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor));
        return new Retrofit.Builder().client(client);
    }

    /**
     * A new client and service are built on every call. Headers are built once, at the time of
     * this call.
     */
    public void queryShippingInfo(ShippingInfoRequest body, Callback<ResponseBody> callback) {
        buildLogisticsRetrofit()
                .baseUrl(new DefaultHostProvider().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LogisticsShippingService.class)
                .getShippingInfo(buildHeaders(), body)
                .enqueue(callback);
    }

    public interface LogisticsShippingService {
        @POST("orders/logistics_shipping_info")
        Call<ResponseBody> getShippingInfo(@HeaderMap Map<String, String> headers, @Body ShippingInfoRequest body);

        @GET("addresses/delivery_info/basic_data")
        Observable<AddrBasicDataResponse> getAddressesBasicDataObservable(@Query("country") String country, @Query("language") String language);
    }

    /**
     * Headers are rebuilt for every request, so X-TIMESTAMP and the tokens match the moment the
     * request is sent. Entries with a null value are skipped.
     */
    public static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            Map headers = getHeaders();
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                String value = (String) headers.get(key);
                if (value != null) {
                    requestBuilder.addHeader(key, value);
                }
            }

            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * Shared service: every request gets the headers from buildHeaders through HeaderInterceptor.
     * Logging stays at NONE, so nothing is logged.
     */
    public static Retrofit buildRetrofit() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        httpBuilder.addInterceptor(loggingInterceptor);
        httpBuilder.addInterceptor(headerInterceptor);

        return new Retrofit.Builder()
                .baseUrl(new DefaultHostProvider().getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttp3Instrumentation.build(httpBuilder))
                .build();
    }

    /**
     * Raw-typed alias of buildHeaders, used by HeaderInterceptor.
     */
    public static Map getHeaders() {
        return buildHeaders();
    }

    public static Map<String, String> buildHeaders() {
        Map<String, String> map = new HashMap<>();

        // Whole Unix seconds, e.g. 1234567890123 ms gives "1234567890".
        long ts = System.currentTimeMillis() / 1000;

        map.put("X-TIMESTAMP", String.valueOf(ts));

        if (UserManager.getInstance().isLogin()) {
            String userDataToken = AppConfig.getInstance().getUserDataToken();
            // The expiry is stored in seconds. Multiplying by 1000L keeps the product in long
            // arithmetic, e.g. 1234567890 gives 1234567890000.
            long tokenExpireTimeMillis = AppConfig.getInstance().getUserDataTokenExpiry() * 1000L;
            Date date = new Date();
            // The token is sent only when it is non-empty and now is strictly before expiry; at
            // the expiry instant it counts as expired. Otherwise a refresh starts, and this map is
            // never updated afterwards, so this request goes without X-USER-DATA-TOKEN.
            if (!date.before(new Date(tokenExpireTimeMillis)) || TextUtils.isEmpty(userDataToken)) {
                UserDataTokenRefresher.refresh();
            } else {
                map.put("X-USER-DATA-TOKEN", userDataToken);
            }
            // Sent whenever the user is logged in, whatever the state of the data token.
            String userToken = UserManager.getInstance().getToken();
            if (!TextUtils.isEmpty(userToken)) {
                map.put("X-USER-TOKEN", userToken);
            }
        }
        // Set for every request, logged in or not.
        map.put("Accept", "application/json");
        return map;
    }
}
