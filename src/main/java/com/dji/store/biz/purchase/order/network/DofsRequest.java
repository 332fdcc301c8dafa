package com.dji.store.biz.purchase.order.network;

import android.text.TextUtils;

import com.bytedance.apm.agent.instrumentation.OkHttp3Instrumentation;
import com.dji.store.biz.purchase.address.AddrBasicDataResponse;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import unnamed.ApiHostProvider;
import unnamed.AppConfig;
import unnamed.Call;
import unnamed.CallAdapterProvider;
import unnamed.Callback;
import unnamed.GetRequest;
import unnamed.HeaderMapFactory;
import unnamed.JsonConverterProvider;
import unnamed.NetworkClient;
import unnamed.NetworkInterceptor;
import unnamed.NetworkRequest;
import unnamed.NetworkResponse;
import unnamed.ObservableResponse;
import unnamed.PaymentResponse;
import unnamed.PostRequest;
import unnamed.RequestContent;
import unnamed.RequestHeaders;
import unnamed.ServiceFactory;
import unnamed.TrafficLoggingInterceptor;
import unnamed.UrlQuery;
import unnamed.UserDataTokenRefresher;
import unnamed.UserSession;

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
    public final ServiceFactory.Builder buildLogisticsRetrofit() {
        TrafficLoggingInterceptor loggingInterceptor = new TrafficLoggingInterceptor();
        loggingInterceptor.setLevel(TrafficLoggingInterceptor.Level.NONE);
        NetworkClient client = OkHttp3Instrumentation.build(new NetworkClient.Builder()
                .addInterceptor(loggingInterceptor));
        return new ServiceFactory.Builder().client(client);
    }

    /**
     * A new client and service are built on every call. Headers are built once, at the time of
     * this call.
     */
    public void queryShippingInfo(ShippingInfoRequest body, Callback<PaymentResponse> callback) {
        buildLogisticsRetrofit()
                .baseUrl(new ApiHostProvider().getBaseUrl())
                .addConverterFactory(JsonConverterProvider.create())
                .build()
                .create(LogisticsShippingService.class)
                .getShippingInfo(buildHeaders(), body)
                .B(callback);
    }

    public interface LogisticsShippingService {
        @PostRequest("orders/logistics_shipping_info")
        Call<PaymentResponse> getShippingInfo(@RequestHeaders Map<String, String> headers, @RequestContent ShippingInfoRequest body);

        @GetRequest("addresses/delivery_info/basic_data")
        ObservableResponse<AddrBasicDataResponse> getAddressesBasicDataObservable(@UrlQuery("country") String country, @UrlQuery("language") String language);
    }

    /**
     * Headers are rebuilt for every request, so X-TIMESTAMP and the tokens match the moment the
     * request is sent. Entries with a null value are skipped.
     */
    public static class HeaderInterceptor implements NetworkInterceptor {

        @Override
        public NetworkResponse intercept(NetworkInterceptor.Chain chain) throws IOException {
            NetworkRequest.Builder requestBuilder = chain.request().newBuilder();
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
    public static ServiceFactory buildRetrofit() {
        NetworkClient.Builder httpBuilder = new NetworkClient.Builder();
        TrafficLoggingInterceptor loggingInterceptor = new TrafficLoggingInterceptor();
        loggingInterceptor.setLevel(TrafficLoggingInterceptor.Level.NONE);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        httpBuilder.addInterceptor(loggingInterceptor);
        httpBuilder.addInterceptor(headerInterceptor);

        return new ServiceFactory.Builder()
                .baseUrl(new ApiHostProvider().getBaseUrl())
                .addCallAdapterFactory(CallAdapterProvider.create())
                .addConverterFactory(JsonConverterProvider.create())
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
        Map<String, String> map = HeaderMapFactory.create();

        // Whole Unix seconds, e.g. 1234567890123 ms gives "1234567890".
        long ts = System.currentTimeMillis() / 1000;

        map.put("X-TIMESTAMP", String.valueOf(ts));

        if (UserSession.getInstance().isLoggedIn()) {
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
            String userToken = UserSession.getInstance().getUserToken();
            if (!TextUtils.isEmpty(userToken)) {
                map.put("X-USER-TOKEN", userToken);
            }
        }
        // Set for every request, logged in or not.
        map.put("Accept", "application/json");
        return map;
    }
}
