/*
 * Models one voucher (coupon, red packet or gift voucher, per its own doc) as sent by the server.
 * It also carries two client-side flags, isOpen and checked, that do not appear in the sample
 * payload. Nested wrappers move these vouchers around. CouponList groups them into expired, used
 * and usable lists, CouponListOnly splits usable from unavailable ones, and CouponReturn carries a
 * single one. All three wrappers extend BaseModel.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.List;

/**
 * 礼券模型 （优惠券，红包，赠品券）
 */

public class CouponModel implements Serializable{



    /**
     * code : XXXXX
     * type : coupon
     * name : b2c 200 off
     * title : b2c 200 off
     * off : 200
     * time_start_utc : 2017/11/28
     * time_end_utc : 2017/12/02
     * times : 1
     * is_expire_soon : true
     * coupon_type : DiscountCoupon
     * unavailable_reason : XXXXXX
     * display_type : double
     */

    private String code;
    private String type;
    private String name;
    private String title;
    private String email;
    private String show_desc;
    /**
     * Amount taken off as a whole int, so fractional values cannot be held; the sample pairs 200
     * with the name "b2c 200 off".
     */
    private int off;
    /**
     * Start and end bounds are raw strings, not parsed, so any comparison needs the caller to
     * parse them first.
     */
    private String time_start_utc;
    private String time_end_utc;
    private boolean is_limit;
    private boolean free_shipping;
    private String coupon_type;
    private String display_type;
    /**
     * Count of times, given as 1 in the sample.
     */
    private int times;
    private boolean is_share;
    private String tag;
    private boolean is_expire_soon;
    private String unavailable_reason;
    private String limit_desc;

    /**
     * Client-side state that defaults to false; its accessors are isOpen/setOpen, and toString
     * leaves it out.
     */
    private boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Declared below its accessors; it defaults to false, and unlike isOpen it is included in
     * toString.
     */
    private boolean checked;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getEmail() {
        return email;
    }

    public String getShow_desc() {
        return show_desc;
    }

    public int getOff() {
        return off;
    }

    public String getTime_start_utc() {
        return time_start_utc;
    }

    public String getTime_end_utc() {
        return time_end_utc;
    }

    public boolean isFree_shipping() {
        return free_shipping;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public int getTimes() {
        return times;
    }

    /**
     * The doubled "is" prefix comes from pairing the bean prefix with the field name is_share; the
     * same pattern is used for is_expire_soon and is_limit.
     */
    public boolean isIs_share() {
        return is_share;
    }

    public String getTag() {
        return tag;
    }

    public boolean isIs_expire_soon() {
        return is_expire_soon;
    }

    public String getUnavailable_reason() {
        return unavailable_reason;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setShow_desc(String show_desc) {
        this.show_desc = show_desc;
    }

    public void setOff(int off) {
        this.off = off;
    }

    public void setTime_start_utc(String time_start_utc) {
        this.time_start_utc = time_start_utc;
    }

    public void setTime_end_utc(String time_end_utc) {
        this.time_end_utc = time_end_utc;
    }

    public void setFree_shipping(boolean free_shipping) {
        this.free_shipping = free_shipping;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setIs_share(boolean is_share) {
        this.is_share = is_share;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIs_expire_soon(boolean is_expire_soon) {
        this.is_expire_soon = is_expire_soon;
    }

    public void setUnavailable_reason(String unavailable_reason) {
        this.unavailable_reason = unavailable_reason;
    }

    public String getLimit_desc() {
        return limit_desc;
    }

    public void setLimit_desc(String limit_desc) {
        this.limit_desc = limit_desc;
    }

    public boolean isIs_limit() {
        return is_limit;
    }

    public void setIs_limit(boolean is_limit) {
        this.is_limit = is_limit;
    }

    /**
     * Lists most fields plus checked. is_limit, limit_desc and isOpen are not printed.
     */
    @Override
    public String toString() {
        return "CouponModel{" +
                "code='" + code + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", email='" + email + '\'' +
                ", show_desc='" + show_desc + '\'' +
                ", off=" + off +
                ", time_start_utc='" + time_start_utc + '\'' +
                ", time_end_utc='" + time_end_utc + '\'' +
                ", free_shipping=" + free_shipping +
                ", coupon_type='" + coupon_type + '\'' +
                ", display_type='" + display_type + '\'' +
                ", times=" + times +
                ", is_share=" + is_share +
                ", tag='" + tag + '\'' +
                ", is_expire_soon=" + is_expire_soon +
                ", unavailable_reason='" + unavailable_reason + '\'' +
                ", checked=" + checked +
                '}';
    }


    //region 内部类

    public static class CouponList extends BaseModel{

        /**
         * Holds the three grouped lists; it stays null if the response has no data object.
         */
        private CouponClassify data;

        public CouponClassify getData() {
            return data;
        }

        public void setData(CouponClassify data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "CouponList{" +
                    "data=" + data +
                    '}';
        }
    }


    /**
     * A non-static inner class, so each instance needs an enclosing CouponModel. From outside it
     * is created with outer.new CouponClassify(). Any of the three lists stays null when its key
     * is absent.
     */
    public class CouponClassify  {
        private List<CouponModel> expire;
        private List<CouponModel> used;
        private List<CouponModel> can_use;

        public List<CouponModel> getExpire() {
            return expire;
        }

        public List<CouponModel> getUsed() {
            return used;
        }

        public List<CouponModel> getCan_use() {
            return can_use;
        }

        public void setExpire(List<CouponModel> expire) {
            this.expire = expire;
        }

        public void setUsed(List<CouponModel> used) {
            this.used = used;
        }

        public void setCan_use(List<CouponModel> can_use) {
            this.can_use = can_use;
        }
    }

    /**
     * Keeps usable coupons and unavailable ones in two separate lists; each CouponModel has its
     * own unavailable_reason field.
     */
    public static class CouponListOnly extends BaseModel{

        private List<CouponModel> coupons;
        private List<CouponModel> unavailable_coupons;

        public List<CouponModel> getCoupons() {
            return coupons;
        }

        public List<CouponModel> getUnavailable_coupons() {
            return unavailable_coupons;
        }

        public void setCoupons(List<CouponModel> coupons) {
            this.coupons = coupons;
        }

        public void setUnavailable_coupons(List<CouponModel> unavailable_coupons) {
            this.unavailable_coupons = unavailable_coupons;
        }

        @Override
        public String toString() {
            return "CouponListOnly{" +
                    "coupons=" + coupons +
                    ", unavailable_coupons=" + unavailable_coupons +
                    '}';
        }
    }

    /**
     * Carries one CouponModel under data. It shares its simple name with
     * CouponVerifyModel.CouponReturn, which carries a CouponEntity under coupon, so imports must
     * pick the right one.
     */
    public static class CouponReturn extends BaseModel {

        private CouponModel data;

        public CouponModel getData() {
            return data;
        }

        public void setData(CouponModel data) {
            this.data = data;
        }
    }

    //endregion

}
