package com.dji.store.biz.payment.network;

import com.bytedance.apm.agent.instrumentation.OkHttp3Instrumentation;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiSigner;
import unnamed.DefaultHostProvider;
import unnamed.HostProvider;
import unnamed.StringUtils;
import unnamed.bj;
import unnamed.bj2;
import unnamed.gl2;
import unnamed.i02;
import unnamed.il0;
import unnamed.io1;
import unnamed.j01;
import unnamed.nw;
import unnamed.pi;
import unnamed.tk2;
import unnamed.vf;
import unnamed.vf0;
import unnamed.wc2;
import unnamed.x22;
import unnamed.x32;
import unnamed.xw0;
import unnamed.xx0;

public class PaymentRequest {

  /**
   * Shared by every request and read for the base URL on each call.
   */
  public static final HostProvider hostConfig = new DefaultHostProvider();

  public static PaymentRequest getInstance() {
    return SingletonHolder.getInstance();
  }

  /**
   * INSTANCE is created when this holder class is first initialised, which the JVM does once and
   * thread-safely.
   */
  public static class SingletonHolder {
    public static final PaymentRequest INSTANCE = new PaymentRequest();

    public static PaymentRequest getInstance() {
      return INSTANCE;
    }
  }

  /**
   * Every request builds its own builder and client rather than reusing one.
   */
  public final gl2.b newRetrofitBuilder() {
    j01 loggingInterceptor = new j01();
    loggingInterceptor.g(j01.c.NONE);
    i02 okHttpClient =
        OkHttp3Instrumentation.build(new i02.b().a(loggingInterceptor));
    return new gl2.b()
        .g(okHttpClient);
  }

  public void createTransaction(
      Map<String, String> headers,
      Map<String, String> payments,
      String orderId,
      bj<tk2> callback) {
    newRetrofitBuilder()
        .d(hostConfig.getBaseUrl())
        .b(xw0.a())
        .e()
        .b(V4TransactionService.class)
        .create(headers, orderId, payments)
        .B(callback);
  }

  public void deleteCard(
      Map<String, String> headers,
      String uuid,
      String djiSignKey,
      bj<tk2> callback) {
    // Works on a copy so the sign and content headers added below do not leak into the caller's
    // map. A null map becomes empty.
    if (headers == null) {
      headers = new HashMap<>();
    } else {
      headers = new HashMap<>(headers);
    }

    // The query is built only from the values present. With country US and language en it is
    // "?country=US&language=en"; with neither it stays "".
    final String country = headers.get("country");
    final String language = headers.get("language");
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

    // The trailing slash lets the relative "payments/{id}" path resolve beneath "api/v1/".
    final String endPoint = new ApiSigner().getHost() + "api/v1/";
    final DeleteCardService deleteCardService = newRetrofitBuilder()
        .d(endPoint)
        .b(xw0.a())
        .e()
        .b(DeleteCardService.class);

    final String timestamp = headers.get("X-TIMESTAMP");
    // The signed text must match the request actually sent: timestamp, then endpoint, "payments/",
    // uuid and the same query order the service produces. Changing the path or the parameter order
    // changes the signature.
    final String text = timestamp + endPoint + "payments/" + uuid + params;
    final String sign = ApiSigner.sign(text, null, djiSignKey);
    headers.put("X-DJI-SIGN", sign);
    headers.put("Content-Type", "application/json");
    headers.put("Accept", "application/json");
    deleteCardService.delete(headers, uuid, country, language).B(callback);
  }

  public void postOrderBody(
      Map<String, String> headers,
      final String jsonstr,
      bj<tk2> callback) {
    final bj2 body = bj2.e(io1.d("application/json"), jsonstr);
    String url = hostConfig.getBaseUrl() + "v3/";
    newRetrofitBuilder()
        .d(url)
        .b(xw0.a())
        .e()
        .b(OrderPostBodyService.class)
        .getOrderPostBody(headers, body)
        .B(callback);
  }

  public void postCyberSourceTransaction(
      Map<String, String> headers,
      Map<String, String> paymentInfo,
      String orderId,
      bj<tk2> callback) {
    // The order id lives in the base URL, and the trailing slash keeps "transactions" appended
    // beneath it.
    String url = hostConfig.getBaseUrl() + "v3/orders/" + orderId + "/";
    newRetrofitBuilder()
        .d(url)
        .b(xw0.a())
        .e()
        .b(OrderPostCyberSource.class)
        .postCyberCource(headers, paymentInfo)
        .B(callback);
  }

  public interface OrderPostBodyService {
    @x22("orders") pi<tk2> getOrderPostBody(
        @xx0 Map<String, String> headers,
        @vf bj2 body);
  }

  public interface DeleteCardService {
    @nw("payments/{payments_id}") pi<tk2> delete(
        @xx0 Map<String, String> headers,
        @x32("payments_id") String uuid,
        @wc2("country") String country,
        @wc2("language") String language);
  }

  /**
   * The placeholder is named payments_id, but createTransaction fills it with the order id.
   */
  public interface V4TransactionService {
    @x22("v4/orders/{payments_id}/transactions") pi<tk2> create(
        @xx0 Map<String, String> headers,
        @x32("payments_id") String uuid,
        @vf Map<String, String> payments);
  }

  public interface OrderPostCyberSource {
    @il0
    @x22("transactions") pi<tk2> postCyberCource(
        @xx0 Map<String, String> headers,
        @vf0 Map<String, String> paymentInfo);
  }
}
