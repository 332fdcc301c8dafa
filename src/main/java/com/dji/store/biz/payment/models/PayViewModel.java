/*
 * Payment-option model with public fields and accessors, holding a saved card or another pay
 * method plus order details. Equality and hashing both rest on the card number, so a set or map of
 * these holds one entry per card number. The integrity checks choose their rules by payMode: 2
 * checks the saved-card fields, 6 checks the generic payment fields, and any other mode yields no
 * errors. getIntegrityErrors joins the two lists, so at most one of them can be non-empty.
 */
package com.dji.store.biz.payment.models;

import com.dji.store.basic.ladder.model.AddressModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.IntegrityCheckable;
import unnamed.IntegrityError;
import unnamed.StringUtils;

/**
 * Implementation of a ViewModel
 */

public class PayViewModel implements Serializable, IntegrityCheckable {

  public boolean enabled;

  public String paymentId;

  public boolean saved;

  /**
   * Chooses the integrity rules below: 2 for a saved card and 6 for another pay method; no other
   * value is checked.
   */
  public int payMode;

  public String[] options;

  public String cardNumber;

  public String cardType;

  public String expiredTime;

  /**
   * Required only for saved cards, when payMode is 2.
   */
  public String token;

  public int status;

  public boolean selected;

  public String logo;

  public String remark;

  public String note;

  public String extra;

  public String displayName;

  public AddressModel address;

  /**
   * Required only when payMode is 6.
   */
  public String payType;
  public String hint;

  public String orderNumber;
  public String orderPrice;
  /** The order's payment deadline, as the server gives it. */
  public String orderTime;
  /** The card gateways the order may be paid through ("worldpay", "adyen"). */
  public String[] gateways;

  public String getOrderNumber() {
    return orderNumber;
  }

  public String getOrderPrice() {
    return orderPrice;
  }

  public String getOrderTime() {
    return orderTime;
  }

  public String[] getGateways() {
    return gateways;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setSaved(boolean saved) {
    this.saved = saved;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setPayType(String payType) {
    this.payType = payType;
  }

  public void setPaymentId(String paymentId) {
    this.paymentId = paymentId;
  }

  public void setOptions(String[] options) {
    this.options = options;
  }

  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public void setExpiredTime(String expiredTime) {
    this.expiredTime = expiredTime;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setPayMode(int payMode) {
    this.payMode = payMode;
  }

  public AddressModel getAddress() {
    return address;
  }

  public int getStatus() {
    return status;
  }

  public String getCardType() {
    return cardType;
  }

  public String getNote() {
    return note;
  }

  public String getLogo() {
    return logo;
  }

  /**
   * Two models are equal only when both have a non-null card type and card number and the numbers
   * match. The card type itself is not compared, so two entries with different types and the same
   * number are equal. The same reference is equal even when its fields are null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    PayViewModel pvm = (PayViewModel) o;
    if (pvm.getCardType() == null || this.getCardType() == null) return false;
    if (pvm.getCardNumber() == null || this.getCardNumber() == null) return false;
    return this.getCardNumber().equals(pvm.getCardNumber());
  }

  /**
   * Hashes the card number alone, with 0 for null. Equal objects always have matching numbers, so
   * they get equal hashes.
   */
  @Override
  public int hashCode() {
    return getCardNumber() == null ? 0 : getCardNumber().hashCode();
  }

  /**
   * Adds one message for each empty required field, in this order: paymentId, token, cardType,
   * logo, cardNumber, expiredTime. For example, payMode 2 with only token and logo empty gives two
   * messages, token first and then logo.
   */
  public final List<String> getCreditCardIntegrityErrors() {
    List<String> errors = new ArrayList<>(0);
    if (getPayMode() != 2) return errors;
    if (StringUtils.isEmpty(getPaymentId())) {
      errors.add(IntegrityError.of("paymentList.creditCard.paymentId").getMessage());
    }
    if (StringUtils.isEmpty(getToken())) {
      errors.add(IntegrityError.of("paymentList.creditCard.token").getMessage());
    }
    if (StringUtils.isEmpty(getCardType())) {
      errors.add(IntegrityError.of("paymentList.creditCard.cardType").getMessage());
    }
    if (StringUtils.isEmpty(getLogo())) {
      errors.add(IntegrityError.of("paymentList.creditCard.logo").getMessage());
    }

    if (StringUtils.isEmpty(getCardNumber())) {
      errors.add(IntegrityError.of("paymentList.creditCard.cardNumber").getMessage());
    }
    if (StringUtils.isEmpty(getExpiredTime())) {
      errors.add(IntegrityError.of("paymentList.creditCard.expiredTime").getMessage());
    }

    return errors;
  }

  /**
   * Follows the same pattern for payMode 6, but the cardNumber field is checked and reported under
   * the title key.
   */
  public final List<String> getPaymentIntegrityErrors() {
    List<String> errors = new ArrayList<>(0);
    if (getPayMode() != 6) return errors;
    if (StringUtils.isEmpty(getPaymentId())) {
      errors.add(IntegrityError.of("paymentList.payment.paymentId").getMessage());
    }
    if (StringUtils.isEmpty(getPayType())) {
      errors.add(IntegrityError.of("paymentList.payment.payType").getMessage());
    }
    if (StringUtils.isEmpty(getLogo())) {
      errors.add(IntegrityError.of("paymentList.payment.logo").getMessage());
    }
    if (StringUtils.isEmpty(getCardNumber())) {
      errors.add(IntegrityError.of("paymentList.payment.title").getMessage());
    }

    return errors;
  }

  /**
   * An empty result means the model passes for its mode, which includes every mode other than 2
   * and 6.
   */
  @Override public List<String> getIntegrityErrors() {
    List<String> errors = new ArrayList<>(0);
    List<String> creditCardIntegrityErrors = getCreditCardIntegrityErrors();
    List<String> paymentIntegrityErrors = getPaymentIntegrityErrors();
    errors.addAll(creditCardIntegrityErrors);
    errors.addAll(paymentIntegrityErrors);
    return errors;
  }

  public String getHint() {
    return hint;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getRemark() {
    return remark;
  }

  public String getExtra() {
    return extra;
  }

  public String getPayType() {
    return payType;
  }

  public String getPaymentId() {
    return paymentId;
  }

  public String[] getOptions() {
    return options;
  }

  public String getCardNumber() {
    return cardNumber;
  }

  public String getExpiredTime() {
    return expiredTime;
  }

  public String getToken() {
    return token;
  }

  public int getPayMode() {
    return payMode;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isSaved() {
    return saved;
  }

  public void setAddress(AddressModel address) {
    this.address = address;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
