/*
 * Maps four flags read under snake-case keys, plus vip under its own name, and folds them into a
 * numeric identity code. @Keep stops code shrinking from removing or renaming the class, which
 * reflection-based Gson mapping depends on. getUserIdentity reads isCountryAvailable, vip,
 * canRenew and canBeVip; expiredVip is stored but not part of the code.
 */
package com.dji.store.basic.ladder.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserIdentityBean {
    @SerializedName("can_be_vip")
    private boolean canBeVip;
    @SerializedName("can_renew")
    private boolean canRenew;
    @SerializedName("expired_vip")
    private boolean expiredVip;
    @SerializedName("is_country_available")
    private boolean isCountryAvailable;
    /**
     * Without SerializedName it maps under its own field name, vip.
     */
    private boolean vip;

    /**
     * An unavailable country always gives 1; otherwise a VIP gives 4 if canRenew, else 3, and a
     * non-VIP gives 2 if canBeVip, else 1; for example, available, not VIP and canBeVip gives 2.
     */
    public int getUserIdentity() {
        int identity = 1;
        if (isCountryAvailable) {
            if (isVip()) {
                identity = this.isCanRenew() ? 4 : 3;
            } else identity = this.isCanBeVip() ? 2 : 1;
        }
        return identity;
    }

    public boolean isCanBeVip() {
        return canBeVip;
    }

    public boolean isCanRenew() {
        return canRenew;
    }

    public boolean isCountryAvailable() {
        return isCountryAvailable;
    }

    public boolean isExpiredVip() {
        return expiredVip;
    }

    public boolean isVip() {
        return vip;
    }

    public void setCanBeVip(boolean canBeVip) {
        this.canBeVip = canBeVip;
    }

    public void setCanRenew(boolean canRenew) {
        this.canRenew = canRenew;
    }

    public void setCountryAvailable(boolean countryAvailable) {
        isCountryAvailable = countryAvailable;
    }

    public void setExpiredVip(boolean expiredVip) {
        this.expiredVip = expiredVip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
