/*
 * Holds app-wide switches: referral with its URL, statistics, the praise and launch dialogs, and
 * foreign native pay. All of them are set together through the constructor and can be changed
 * later through setters.
 */
package com.dji.store.basic.ladder.model;

public class GlobalConfigModel {
    private boolean isReferralAllowed;
    private String referralUrl;
    private boolean isStatisticsOpen;
    private boolean isPraiseDialogAllowed;
    private boolean isLaunchDialogAllowed;
    private boolean enableForeignNativePay;


    /**
     * This is the only constructor, so no instance exists without all six values. The last
     * parameter, isEnableForeignNativePay, fills the enableForeignNativePay field.
     */
    public GlobalConfigModel(boolean isReferralAllowed, String referralUrl, boolean isStatisticsOpen, boolean isPraiseDialogAllowed, boolean isLaunchDialogAllowed, boolean isEnableForeignNativePay) {
        this.isReferralAllowed = isReferralAllowed;
        this.referralUrl = referralUrl;
        this.isStatisticsOpen = isStatisticsOpen;
        this.isPraiseDialogAllowed = isPraiseDialogAllowed;
        this.isLaunchDialogAllowed = isLaunchDialogAllowed;
        this.enableForeignNativePay = isEnableForeignNativePay;
    }

    public String getReferralUrl() {
        return referralUrl;
    }

    public boolean isEnableForeignNativePay() {
        return enableForeignNativePay;
    }

    public boolean isLaunchDialogAllowed() {
        return isLaunchDialogAllowed;
    }

    public boolean isPraiseDialogAllowed() {
        return isPraiseDialogAllowed;
    }

    public boolean isReferralAllowed() {
        return isReferralAllowed;
    }

    public boolean isStatisticsOpen() {
        return isStatisticsOpen;
    }

    public void setEnableForeignNativePay(boolean enableForeignNativePay) {
        this.enableForeignNativePay = enableForeignNativePay;
    }

    /**
     * The boolean fields keep the is prefix while the setter parameters drop it. Because the names
     * differ, the setters assign to the fields without this.
     */
    public void setLaunchDialogAllowed(boolean launchDialogAllowed) {
        isLaunchDialogAllowed = launchDialogAllowed;
    }

    public void setPraiseDialogAllowed(boolean praiseDialogAllowed) {
        isPraiseDialogAllowed = praiseDialogAllowed;
    }

    public void setReferralAllowed(boolean referralAllowed) {
        isReferralAllowed = referralAllowed;
    }

    public void setReferralUrl(String referralUrl) {
        this.referralUrl = referralUrl;
    }

    public void setStatisticsOpen(boolean statisticsOpen) {
        isStatisticsOpen = statisticsOpen;
    }
}
