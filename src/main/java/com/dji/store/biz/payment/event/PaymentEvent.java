/*
 * Mutable holder for one payment hand-off: pay type, target url, gateway, an int source code,
 * method and a string parameter map, read and written through plain accessors with no checks or
 * defaults.
 */
package com.dji.store.biz.payment.event;

import java.util.Map;

public class PaymentEvent {
  private String payType;
  private String url;
  private String gateWay;
  private int payFrom;
  private String method;
  private Map<String, String> params;

  public String getGateWay() {
    return gateWay;
  }

  public String getMethod() {
    return method;
  }

  public Map<String, String> getParams() {
    return params;
  }

  public int getPayFrom() {
    return payFrom;
  }

  public String getPayType() {
    return payType;
  }

  public String getUrl() {
    return url;
  }

  public void setGateWay(String gateWay) {
    this.gateWay = gateWay;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * The caller's map is stored as is, so later changes to that map show through getParams.
   */
  public void setParams(Map<String, String> params) {
    this.params = params;
  }

  public void setPayFrom(int payFrom) {
    this.payFrom = payFrom;
  }

  public void setPayType(String payType) {
    this.payType = payType;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
