/*
 * Sends the payment-flow HTTP calls through Retrofit: creating a v4 transaction, deleting a saved
 * card, posting an order body, and posting a form-encoded transaction. Each call builds its own
 * Retrofit instance from newRetrofitBuilder, adds a base URL and a Gson converter, creates the
 * interface for that endpoint and enqueues the call, so results reach the caller's Callback
 * asynchronously. Most base URLs come from the shared hostConfig. Card deletion uses the ApiSigner
 * host instead and is the only call that signs its request.
 */
package com.dji.store.biz.payment.network;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.apm.agent.instrumentation.OkHttp3Instrumentation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiSigner;
import unnamed.DefaultHostProvider;
import unnamed.HostProvider;
import unnamed.PaymentUtils;
import unnamed.StringUtils;

public class PaymentRequest {

  public static final HostProvider hostConfig = new DefaultHostProvider();

  public static PaymentRequest getInstance() {
    return SingletonHolder.getInstance();
  }

  /**
   * INSTANCE is created when this holder class is first used, which happens through getInstance.
   */
  public static class SingletonHolder {
    public static final PaymentRequest INSTANCE = new PaymentRequest();

    public static PaymentRequest getInstance() {
      return INSTANCE;
    }
  }

  /**
   * Returns a partly configured builder, so callers must still set a base URL and a converter
   * before build. Logging is at level NONE, so the interceptor writes nothing.
   */
  public final Retrofit.Builder newRetrofitBuilder() {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    OkHttpClient okHttpClient =
        OkHttp3Instrumentation.build(new OkHttpClient.Builder().addInterceptor(loggingInterceptor));
    // Answers reach the callbacks on the main thread, as Retrofit delivers them on a device.
    final Handler mainThread = new Handler(Looper.getMainLooper());
    return new Retrofit.Builder()
        .client(okHttpClient)
        .callbackExecutor(mainThread::post);
  }

  public void createTransaction(
      Map<String, String> headers,
      Map<String, String> payments,
      String orderId,
      Callback<ResponseBody> callback) {
    newRetrofitBuilder()
        .baseUrl(hostConfig.getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(V4TransactionService.class)
        .create(headers, orderId, payments)
        .enqueue(callback);
  }

  public void deleteCard(
      Map<String, String> headers,
      String uuid,
      String djiSignKey,
      Callback<ResponseBody> callback) {
    // Works on a copy, so the signature and content headers added below never end up in the
    // caller's map.
    if (headers == null) {
      headers = new HashMap<>();
    } else {
      headers = new HashMap<>(headers);
    }

    final String country = headers.get("country");
    final String language = headers.get("language");
    // Builds the query string to sign the same way Retrofit writes the two @Query parameters, and
    // Retrofit leaves out any that are null. Country US with language en gives
    // ?country=US&language=en, language alone gives ?language=en, and neither gives an empty
    // string with no question mark.
    String params = "";
    if (country != null) {
      params = "country=" + country;
    }
    if (language != null) {
      params = params + (params.isEmpty() ? "" : "&") + "language=" + language;
    }
    if (!StringUtils.isEmpty(params)) {
      params = "?" + params;
    }

    final String endPoint = new ApiSigner().getHost() + "api/v1/";
    final DeleteCardService deleteCardService = newRetrofitBuilder()
        .baseUrl(endPoint)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(DeleteCardService.class);

    final String timestamp = headers.get("X-TIMESTAMP");
    // The signed text is the timestamp, full endpoint, path and query joined with no separators.
    // Any change to the path or to the parameter order here must stay in step with the
    // DeleteCardService declaration.
    final String text = timestamp + endPoint + "payments/" + uuid + params;
    final String sign = ApiSigner.sign(text, null, djiSignKey);
    headers.put("X-DJI-SIGN", sign);
    headers.put("Content-Type", "application/json");
    headers.put("Accept", "application/json");
    deleteCardService.delete(headers, uuid, country, language).enqueue(callback);
  }

  public void postOrderBody(
      Map<String, String> headers,
      final String jsonstr,
      Callback<ResponseBody> callback) {
    // The JSON string is sent unchanged, so the Gson converter plays no part in this body.
    final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonstr);
    String url = hostConfig.getBaseUrl() + "v3/";
    newRetrofitBuilder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(OrderPostBodyService.class)
        .getOrderPostBody(headers, body)
        .enqueue(callback);
  }

  /**
   * The payment order for a store result: the store result is posted as the order body, with
   * the common params as headers, and the answer is the order's pay methods.
   */
  public void getResultFromV3(
      Map<String, String> commonParams,
      String storeResult,
      Callback<ResponseBody> callback) {
    // Common params go in first and the PaymentUtils headers after them, so on a shared key the
    // PaymentUtils value wins.
    Map<String, String> headers = new HashMap<>(commonParams);
    headers.putAll(PaymentUtils.getRequestHeaders(null));
    postOrderBody(headers, storeResult, callback);
  }

  public void postCyberSourceTransaction(
      Map<String, String> headers,
      Map<String, String> paymentInfo,
      String orderId,
      Callback<ResponseBody> callback) {
    // The trailing slash makes the relative transactions path resolve under the order, giving
    // .../v3/orders/{orderId}/transactions.
    String url = hostConfig.getBaseUrl() + "v3/orders/" + orderId + "/";
    newRetrofitBuilder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(OrderPostCyberSource.class)
        .postCyberCource(headers, paymentInfo)
        .enqueue(callback);
  }

  public interface OrderPostBodyService {
    @POST("orders") Call<ResponseBody> getOrderPostBody(
        @HeaderMap Map<String, String> headers,
        @Body RequestBody body);
  }

  public interface DeleteCardService {
    @DELETE("payments/{payments_id}") Call<ResponseBody> delete(
        @HeaderMap Map<String, String> headers,
        @Path("payments_id") String uuid,
        @Query("country") String country,
        @Query("language") String language);
  }

  /**
   * The Gson converter serializes the payments map to JSON, and the path name payments_id carries
   * the order id.
   */
  public interface V4TransactionService {
    @POST("v4/orders/{payments_id}/transactions") Call<ResponseBody> create(
        @HeaderMap Map<String, String> headers,
        @Path("payments_id") String uuid,
        @Body Map<String, String> payments);
  }

  public interface OrderPostCyberSource {
    /**
     * Sends paymentInfo as form fields rather than as a JSON body.
     */
    @FormUrlEncoded
    @POST("transactions") Call<ResponseBody> postCyberCource(
        @HeaderMap Map<String, String> headers,
        @FieldMap Map<String, String> paymentInfo);
  }
}
