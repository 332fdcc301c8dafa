/*
 * Models the configuration that getConfig returns and turns it into yes/no answers for the login
 * screens. Three nested beans mirror the JSON: captcha switches per flow, social-button
 * visibility, and one-click login credentials. The ShowCaptcha and ShowBtn helpers walk the nested
 * objects and return a default whenever a level is missing. Callers therefore need no null checks,
 * even on partial data.
 */
package com.dji.accountcenter.response;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {

    private CaptchaConfigBean captchaConfig;
    private CustomizedPageConfigBean customizedPageConfig;
    private OneClickLoginConfigBean oneClickLoginConfig;

    public CaptchaConfigBean getCaptchaConfig() {
        return captchaConfig;
    }

    public void setCaptchaConfig(CaptchaConfigBean captchaConfig) {
        this.captchaConfig = captchaConfig;
    }

    /**
     * Needs both captchaConfig and its AppOauthBindEmail entry, and stays false if either is null.
     * Example: {"captchaConfig":{"AppOauthBindEmail":{"captchaSwitch":true}}} gives true here but
     * false from isSendSmsCodeShowCaptcha, because that method's entry is absent.
     */
    public boolean isBindEmailShowCaptcha() {
        if (getCaptchaConfig() == null) {
            return false;
        }
        if (getCaptchaConfig().getAppOauthBindEmail() == null) {
            return false;
        }
        return getCaptchaConfig().getAppOauthBindEmail().isCaptchaSwitch();
    }

    /**
     * Walks to the AppOauthSendSmsCode entry the same way, returning false at each missing level.
     */
    public boolean isSendSmsCodeShowCaptcha() {
        if (getCaptchaConfig() == null) {
            return false;
        }
        if (getCaptchaConfig().getAppOauthSendSmsCode() == null) {
            return false;
        }
        return getCaptchaConfig().getAppOauthSendSmsCode().isCaptchaSwitch();
    }


    /**
     * A missing customizedPageConfig shows the button, but a block present without the key hides
     * it, because the primitive flag defaults to false. No block gives true, while {} gives false.
     */
    public boolean isShowFacebookBtn() {
        if (getCustomizedPageConfig() == null) {
            return true;
        }
        return getCustomizedPageConfig().isFacebookLoginVisible();
    }

    /**
     * Uses the same defaults as the method above, applied to googleLoginVisible and, below, to
     * wechatLoginVisible.
     */
    public boolean isShowGoogleBtn() {
        if (getCustomizedPageConfig() == null) {
            return true;
        }
        return getCustomizedPageConfig().isGoogleLoginVisible();
    }

    public boolean isShowWeChatBtn() {
        if (getCustomizedPageConfig() == null) {
            return true;
        }
        return getCustomizedPageConfig().isWechatLoginVisible();
    }

    public OneClickLoginConfigBean getOneClickLoginConfig() {
        return oneClickLoginConfig;
    }

    public void setOneClickLoginConfig(OneClickLoginConfigBean oneClickLoginConfig) {
        this.oneClickLoginConfig = oneClickLoginConfig;
    }

    public CustomizedPageConfigBean getCustomizedPageConfig() {
        return customizedPageConfig;
    }

    public void setCustomizedPageConfig(CustomizedPageConfigBean customizedPageConfig) {
        this.customizedPageConfig = customizedPageConfig;
    }

    public static class CaptchaConfigBean {
        private AppOauthInfoBean AppOauthSendSmsCode;
        private AppOauthInfoBean AppOauthBindEmail;

        public AppOauthInfoBean getAppOauthSendSmsCode() {
            return AppOauthSendSmsCode;
        }

        public void setAppOauthSendSmsCode(AppOauthInfoBean AppOauthSendSmsCode) {
            this.AppOauthSendSmsCode = AppOauthSendSmsCode;
        }

        public AppOauthInfoBean getAppOauthBindEmail() {
            return AppOauthBindEmail;
        }

        public void setAppOauthBindEmail(AppOauthInfoBean AppOauthBindEmail) {
            this.AppOauthBindEmail = AppOauthBindEmail;
        }

        /**
         * A captcha setting for one flow. captchaSwitch is the value the ShowCaptcha helpers read,
         * and a missing key means false.
         */
        public static class AppOauthInfoBean {
            private SdkConfigBean sdkConfig;
            private boolean captchaSwitch;
            private String captchaType;

            public SdkConfigBean getSdkConfig() {
                return sdkConfig;
            }

            public void setSdkConfig(SdkConfigBean sdkConfig) {
                this.sdkConfig = sdkConfig;
            }

            public boolean isCaptchaSwitch() {
                return captchaSwitch;
            }

            public void setCaptchaSwitch(boolean captchaSwitch) {
                this.captchaSwitch = captchaSwitch;
            }

            public String getCaptchaType() {
                return captchaType;
            }

            public void setCaptchaType(String captchaType) {
                this.captchaType = captchaType;
            }

            /**
             * Has no fields, so the contents of sdkConfig are dropped during parsing and only its
             * non-null presence remains.
             */
            public static class SdkConfigBean {
            }
        }
    }

    public static class OneClickLoginConfigBean {

        /**
         * Filled only from the cloudAppIdV2 key; a plain cloudAppId key is ignored.
         */
        @SerializedName("cloudAppIdV2")
        private String cloudAppId;

        public String getCloudAppId() {
            return cloudAppId;
        }

        public void setCloudAppId(String cloudAppId) {
            this.cloudAppId = cloudAppId;
        }

        public String getCloudAppKey() {
            return cloudAppKey;
        }

        public void setCloudAppKey(String cloudAppKey) {
            this.cloudAppKey = cloudAppKey;
        }

        /**
         * 是否开启免密登录
         */
        private boolean oneClickSwitch;

        /**
         * Filled only from the cloudAppKeyV2 key, following the same rule as cloudAppId.
         */
        @SerializedName("cloudAppKeyV2")
        private String cloudAppKey;

        public boolean isOneClickSwitch() {
            return oneClickSwitch;
        }

        public void setOneClickSwitch(boolean oneClickSwitch) {
            this.oneClickSwitch = oneClickSwitch;
        }
    }

    /**
     * All three flags are primitives and default to false, which is why a block present without a
     * key hides that button.
     */
    public static class CustomizedPageConfigBean {
        private boolean facebookLoginVisible;
        private boolean googleLoginVisible;
        private boolean wechatLoginVisible;

        public boolean isFacebookLoginVisible() {
            return facebookLoginVisible;
        }

        public void setFacebookLoginVisible(boolean facebookLoginVisible) {
            this.facebookLoginVisible = facebookLoginVisible;
        }

        public boolean isGoogleLoginVisible() {
            return googleLoginVisible;
        }

        public void setGoogleLoginVisible(boolean googleLoginVisible) {
            this.googleLoginVisible = googleLoginVisible;
        }

        public boolean isWechatLoginVisible() {
            return wechatLoginVisible;
        }

        public void setWechatLoginVisible(boolean wechatLoginVisible) {
            this.wechatLoginVisible = wechatLoginVisible;
        }
    }
}
