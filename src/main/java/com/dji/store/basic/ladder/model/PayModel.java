/*
 * Describes one payment option and a list of such options. Each PayModel holds display text, a
 * value id, an optional pay link, a tip, an icon, total limits in cents and a client-side checked
 * flag. The isX predicates classify an option by comparing value against the PAY_METHOD constants.
 * getIntegrityErrors returns one message per missing required field, and PayModelList adds a
 * message for an absent or empty list before collecting each gateway's own messages. An empty
 * error list means the data is complete.
 */
package com.dji.store.basic.ladder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.IntegrityError;
import unnamed.IntegrityCheckable;
import unnamed.StringUtils;

public class PayModel implements Serializable, IntegrityCheckable {

    /**
     * text : Alipay
     * value : alipay
     * total_cents : {"lower_limit":0,"upper_limit":300000}
     * tip : Verified payments only.
     */
    public static final String PAY_METHOD_ALIPAY = "alipay";
    public static final String PAY_METHOD_WECHAT = "wxpay";
    public static final String PAY_METHOD_CASH_ON = "cash_on_delivery";
    public static final String PAY_METHOD_CYBERSOURCE = "cybersource";
    public static final String PAY_METHOD_CYBERSOURCE_NEW = "cybersource_new";
    public static final String PAY_METHOD_PAYPAL = "paypal";
    public static final String PAY_METHOD_ALIPAY_UNION = "alipay_unionpay";
    public static final String PAY_METHOD_PAYPAL_EXPRESS = "paypal_express";
    public static final String PAY_METHOD_DJI_PAY = "djipay";
    public static final String PAY_METHOD_DEFAULT = "mobile2";
    public static final String PAY_METHOD_VISA = "visa";
    public static final String PAY_METHOD_FREE = "free";
    /**
     * Plain int codes with the distinct values 1 to 4; callers compare them by value, so they must
     * stay distinct.
     */
    public static final int PAY_FROM_CREATE = 1;
    public static final int PAY_FROM_LIST = 2;
    public static final int PAY_FROM_DETAIL = 3;
    public static final int PAY_FROM_RESULT = 4;
    private String text;
    private String value;
    /**
     * The JSON key "pay_url" maps onto payLink, so renaming the field is harmless, but changing
     * the annotation changes the key that is read and written.
     */
    @SerializedName("pay_url")
    private String payLink;
    private String tip;
    private IconEntity icon;
    private PayModel.TotalCentsEntity total_cents;

    /**
     * Selection state kept on the model itself; it is not transient, so it is serialized together
     * with the server fields.
     */
    private boolean checked;

    public IconEntity getIcon() {
        return icon;
    }

    @Override
    public List<String> getIntegrityErrors() {
        final List<String> errorList = new ArrayList<>();

        if (StringUtils.isEmpty(getValue())) {
            errorList.add(IntegrityError.missing("PayModel.paymentId").getMessage());
        }
        if (StringUtils.isEmpty(getText())) {
            errorList.add(IntegrityError.missing("PayModel.text").getMessage());
        }
        return errorList;
    }

    public String getPayLink() {
        return payLink;
    }

    public String getText() {
        return text;
    }

    public String getTip() {
        return tip;
    }

    public PayModel.TotalCentsEntity getTotalCents() {
        return total_cents;
    }

    public String getValue() {
        return value;
    }

    /**
     * Each predicate calls equals on the constant, so a null value gives false instead of
     * throwing. A value that has no predicate of its own makes all of them false.
     */
    public boolean isAliPay() {
        return PAY_METHOD_ALIPAY.equals(value);
    }

    public boolean isBankUnion() {
        return PAY_METHOD_ALIPAY_UNION.equals(value);
    }

    public boolean isCashOn() {
        return PAY_METHOD_CASH_ON.equals(value);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Matches either of the two cybersource values.
     */
    public boolean isCredit() {
        return PAY_METHOD_CYBERSOURCE_NEW.equals(value) || PAY_METHOD_CYBERSOURCE.equals(value);
    }

    public boolean isDefault() {
        return PAY_METHOD_DEFAULT.equals(value);
    }

    public boolean isFree() {
        return PAY_METHOD_FREE.equals(value);
    }

    public boolean isOnline() {
        return PAY_METHOD_DJI_PAY.equals(value);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setIcon(IconEntity icon) {
        this.icon = icon;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTotalCents(TotalCentsEntity total_cents) {
        this.total_cents = total_cents;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * icon and total_cents are printed with their own toString, which their classes do not
     * override, so they appear as the type name and a hash.
     */
    @Override
    public String toString() {
        return "PayModel{" +
                "text='" +
                this.text +
                '\'' +
                ", value='" +
                this.value +
                '\'' +
                ", tip='" +
                this.tip +
                '\'' +
                ", payLink='" +
                this.payLink +
                '\'' +
                ", icon=" +
                this.icon +
                ", total_cents=" +
                this.total_cents +
                ", checked=" +
                this.checked +
                '}';

    }

    /**
     * Holds three independent strings; nothing in this class picks one over another.
     */
    public static class IconEntity implements Serializable {

        private String x1;
        private String x2;
        private String x3;

        public String getX1() {
            return x1;
        }

        public String getX2() {
            return x2;
        }

        public String getX3() {
            return x3;
        }

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public void setX2(String x2) {
            this.x2 = x2;
        }

        public void setX3(String x3) {
            this.x3 = x3;
        }
    }

    /**
     * Limits on an order total, in integer cents. Nothing checks that the lower limit is at most
     * the upper limit, and unset limits are 0.
     */
    public static class TotalCentsEntity implements Serializable {
        /**
         * lower_limit : 0
         * upper_limit : 300000
         */

        private int lower_limit;
        private int upper_limit;

        /**
         * The getters and setters are camelCase while the fields are snake_case; the field names
         * are what reflection-based serialization uses.
         */
        public int getLowerLimit() {
            return lower_limit;
        }

        public int getUpperLimit() {
            return upper_limit;
        }

        public void setLowerLimit(int lower_limit) {
            this.lower_limit = lower_limit;
        }

        public void setUpperLimit(int upper_limit) {
            this.upper_limit = upper_limit;
        }
    }

    /**
     * The gateways field is package-private, so code in this package can change it without calling
     * setGateways.
     */
    public static class PayModelList extends BaseModel implements IntegrityCheckable {
        List<PayModel> gateways;

        public List<PayModel> getGateways() {
            return gateways;
        }

        @Override
        public List<String> getIntegrityErrors() {
            List<String> errorList = new ArrayList<>();

            // Both a null and an empty list produce the single "PaymentList" message.
            if (CollectionUtils.isEmpty(getGateways())) {
                errorList.add(IntegrityError.of("PaymentList").getMessage());

            }
            // This guard is needed because a null list also passes the emptiness check above, and
            // the loop would throw on it. Each element must be non-null. Example: a list of one
            // option with no text yields exactly one message.
            if (getGateways() != null) {
                for (PayModel payModel : getGateways()) {
                    errorList.addAll(payModel.getIntegrityErrors());
                }
            }

            return errorList;
        }

        public void setGateways(List<PayModel> gateways) {
            this.gateways = gateways;
        }
    }
}
