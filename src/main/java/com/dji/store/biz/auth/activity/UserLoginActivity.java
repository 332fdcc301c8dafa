/*
 * Runs the first step of sign-in. The user enters an account name, which must be an email, or also
 * a phone number in the mainland region, and must tick an agreement box before Next is enabled.
 * Third-party sign-in is also offered: WeChat in the mainland, Google elsewhere. onCreate injects
 * the route extras, binds the views, optionally sets up a SIM login helper, and registers on
 * EventBus and in the activity registry. It then runs initData, initHeader, initView and
 * initThirdPartyLogin in that order, since each reads state the one before it set. Next sends a
 * login-check request whose answer opens the password screen or a register screen. Every
 * successful sign-in here sets RESULT_OK, finishes and posts LoginSuccessEvent.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.accountcenter.response.ConfigResponse;
import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.event.LoginCancelEvent;
import com.dji.store.basic.ladder.model.UserAgentResponseModel;
import com.dji.store.basic.ladder.model.ValidUserResult;
import com.dji.store.basic.ladder.view.CustomEditText;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRegistry;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppNavigator;
import unnamed.CategoryNavigator;
import unnamed.ChannelHolder;
import unnamed.ConfigManager;
import unnamed.ErrorWatcher;
import unnamed.EventTracker;
import unnamed.GoogleLoginManager;
import unnamed.JsonRequester;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.LoginStatus;
import unnamed.OAuthCallback;
import unnamed.SecureRandomUtils;
import unnamed.SimLoginCallback;
import unnamed.SimLoginHelper;
import unnamed.StatisticsTracker;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.WeChatErrorMapper;
import unnamed.WeChatLoginManager;

@Route(path = "/auth/UserLoginActivity")
public class UserLoginActivity extends BaseActivity {
    /**
     * Request codes for the screens opened from here. onActivityResult finishes this screen when
     * the screen of code 1 (register) or 2 (password login) signed in. For Google, code 3 is
     * passed through to the bind screens and mapped to the name "google" when reporting.
     */
    private static final int REQUEST_CODE_REGISTER = 1;
    private static final int REQUEST_CODE_LOGIN_CHECK = 2;
    private static final int REQUEST_CODE_LOGIN_BY_GOOGLE = 3;
    public CustomEditText accountInput;
    public CheckBox agreementCheckBox;
    public TextView agreementText;
    public CustomShadowButton nextButton;
    public Header headerView;
    /**
     * initData copies this into loginCheckEnabled, and that copy is what goes to the password and
     * register screens. The raw value is still handed to SimLoginHelper.
     */
    @Autowired
    boolean loginCheck;
    /**
     * When true, onCreate builds a SimLoginHelper and keeps the mask view up until the helper
     * calls onReady.
     */
    @Autowired
    boolean isSimLogin;
    /**
     * Picks the back arrow instead of the close icon for the header. Both icons simply call
     * defaultFinish.
     */
    @Autowired
    boolean useBackIcon;
    /**
     * Passed unchanged to every login handler and to the password, register and bind screens
     * opened from here.
     */
    @Autowired
    boolean needAwaitSetCookie;
    public TextInputLayout loginNameLayout;
    public CustomVerifyCodeView verifyCodeView;
    /**
     * Set only by showVerifyCode and never cleared, so once true every later request carries the
     * captcha fields and validateVerifyCode keeps demanding an answer.
     */
    public boolean verifyCodeShown;
    /**
     * Seeded from the last saved login name in initData, then replaced with the typed text each
     * time Next is pressed. requestLoginCheck sends this value.
     */
    public String loginUserName;
    public boolean loginCheckEnabled;
    public View maskView;
    public SimLoginHelper simLoginHelper;
    public TextView titleView;
    public TextView titleDesView;
    public View thirdLoginView;
    public ImageButton googleButton;
    public ImageButton wechatButton;
    /**
     * Holds 128 random bytes made in initData and zero-filled in onDestroy.
     */
    public byte[] secretKey;
    public LinearLayout thirdLoginLayout;

    /**
     * The key is reset to null before generating, so a failing generator leaves it null rather
     * than holding an old value. The exception is only logged, and onDestroy skips the wipe when
     * the key is null.
     */
    private void generateSecretKey() {
        secretKey = null;
        try {
            secretKey = SecureRandomUtils.generateBytes(128);
        } catch (Exception e) {
            EventTracker.logException(e);
        }
    }

    private void showVerifyCode() {
        /*
         * 这里有个很特殊的逻辑，一旦验证码出现就一直显示，不会再消失。
         */
        verifyCodeShown = true;
        verifyCodeView.setVisibility(View.VISIBLE);
        verifyCodeView.refreshVerifyCode();
    }

    /**
     * Always passes while the captcha is hidden. Once the captcha is shown, an empty answer puts
     * an error on the captcha view and returns false, and the Next handler then hides the loading
     * state instead of sending the request.
     */
    public final boolean validateVerifyCode() {
        if (verifyCodeShown && StringUtils.isEmpty(verifyCodeView.getVerifyCode())) {
            verifyCodeView.setErrorEnable(true);
            verifyCodeView.setError(R.string.hint_input_verification_code);
            return false;
        }

        return true;
    }

    /**
     * Builds the agreement sentence from a format string holding the privacy and terms titles. It
     * then turns each title into a blue, un-underlined link that opens its web page. Ticking the
     * checkbox re-runs the Next button check.
     */
    public final void initAgreementText() {
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> UserLoginActivity.this.onAgreementCheckChanged(buttonView, isChecked));
        String privacy = getResources().getString(R.string.login_agreement_privacy);
        String terms = getResources().getString(R.string.login_agreement_terms);
        String fullText = getResources().getString(R.string.login_agreement_text, privacy, terms);
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);

        // The link range starts at the first place the title appears in the formatted sentence and
        // spans its length. For example, a title found at index 10 with 7 characters covers 10 to
        // 17, end excluded.
        int start = fullText.indexOf(privacy);
        ssb.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                CategoryNavigator.openWebPage(UserLoginActivity.this, ApiClient.getInstance().getPrivacyPolicyUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overriding the draw state fixes the link color and removes the default underline
                // and shadow.
                ds.setColor(Color.parseColor("#1897F2"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start, start + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        start = fullText.indexOf(terms);
        ssb.setSpan(new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                CategoryNavigator.openWebPage(UserLoginActivity.this, ApiClient.getInstance().getTermsUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1897F2"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, start, start + terms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The transparent highlight hides the tap flash. LinkMovementMethod is what sends taps to
        // the ClickableSpan handlers; without it the spans would draw but not respond.
        agreementText.setHighlightColor(getResources().getColor(R.color.transparent));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ssb);
    }

    /**
     * Shows the third-party block with a WeChat handler only when the WeChat manager is enabled
     * and the server config, if one is loaded, allows the button. A missing config counts as
     * allowed. This runs during creation in the mainland and again on every onResume there, so the
     * block follows later config and availability changes.
     */
    public final void initWeChatButton() {
        ConfigResponse configResponse = ConfigManager.getInstance().getConfig();

        // The button is looked up once and reused when onResume calls this again.
        if (wechatButton == null) {
            wechatButton = thirdLoginView.findViewById(R.id.btn_wechat);
        }

        // Because && binds tighter than ||, the block hides when WeChat is disabled, or when a
        // config exists and says to hide the button.
        if (!WeChatLoginManager.getInstance().isEnabled() || configResponse != null && !configResponse.isShowWeChatBtn()) {
            wechatButton.setOnClickListener(null);
            thirdLoginView.findViewById(R.id.layout_third_login).setVisibility(View.GONE);
        } else {
            thirdLoginView.findViewById(R.id.layout_third_login).setVisibility(View.VISIBLE);
            wechatButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Sign-in starts only once the agreement box is ticked. Otherwise a toast asks
                    // the user to agree, and no waiting dialog is shown.
                    if (UserLoginActivity.this.agreementCheckBox.isChecked()) {
                        UserLoginActivity.this.loginByWeChat();
                    } else {
                        ToastUtils.showToast(R.string.agreement_not_agreed_toast);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @SensorsDataInstrumented
    public final void onAgreementCheckChanged(CompoundButton buttonView, boolean isChecked) {
        this.updateNextButtonState();
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Sends one third_party_login_result record. Its success flag is true for both the success and
     * binding outcomes, so a response that still needs account binding is flagged the same as a
     * completed login. A null platform or result is stored as an empty string in the map.
     */
    public final void reportThirdPartyLogin(String loginPlatform, String result, String errMsg) {
        HashMap<String, String> dictionary = new HashMap<>();

        dictionary.put("status", result == null ? "" : result);

        dictionary.put("login_platform", loginPlatform == null ? "" : loginPlatform);

        StatisticsTracker.track("third_party_login_result", result.equals("success") || result.equals("binding"), errMsg, dictionary);
    }

    public final void reportBindingEvent(String loginPlatform, String errMsg) {
        reportThirdPartyLogin(loginPlatform, "binding", errMsg);
    }

    public final void reportFailedEvent(String loginPlatform, String errMsg) {
        reportThirdPartyLogin(loginPlatform, "failed", errMsg);
    }

    public final void reportSuccessEvent(String loginPlatform, String errMsg) {
        reportThirdPartyLogin(loginPlatform, "success", errMsg);
    }

    /**
     * Maps the request code to a platform name, with code 3 giving google. It then reports failed
     * for a null response, success when the response logged in, and binding otherwise. The empty
     * platform name is used for codes that match no case.
     */
    public final void reportOAuthStatus(OAuthLoginResponse result, int requestCode) {
        String loginPlatform;

        switch (requestCode) {
            case 2:
                loginPlatform = "facebook";
                break;
            case REQUEST_CODE_LOGIN_BY_GOOGLE:
                loginPlatform = "google";
                break;
            default:
                loginPlatform = "";
                break;
        }

        if (result == null) {
            reportFailedEvent(loginPlatform, "result == null");
        } else {
            if (result.isLoginSuccess()) {
                reportSuccessEvent(loginPlatform, "");
            } else {
                reportBindingEvent(loginPlatform, "");
            }
        }
    }

    /**
     * Inflates one of two layouts into the third-party container depending on region. The WeChat
     * layout goes in for the mainland and the Google layout elsewhere, so only one provider's
     * button is ever wired per screen.
     */
    public final void initThirdPartyLogin() {
        if (LocationHelper.getInstance().isMainland()) {
            thirdLoginView = View.inflate(this, R.layout.biz_auth_layout_login_wechat, null);
            thirdLoginLayout.addView(thirdLoginView);
            initWeChatButton();
        } else {
            thirdLoginView = View.inflate(this, R.layout.biz_auth_layout_login, null);
            thirdLoginLayout.addView(thirdLoginView);

            // GOOGLE登陆
            ConfigResponse configResponse = ConfigManager.getInstance().getConfig();
            googleButton = thirdLoginView.findViewById(R.id.btn_google);
            // A missing config keeps the Google button visible. Only a loaded config that says no
            // hides the button and drops its listener.
            if (configResponse != null && !configResponse.isShowGoogleBtn()) {
                googleButton.setVisibility(View.GONE);
                googleButton.setOnClickListener(null);
            } else {
                googleButton.setVisibility(View.VISIBLE);
                googleButton.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        if (UserLoginActivity.this.agreementCheckBox.isChecked()) {
                            UserLoginActivity.this.loginByGoogle();
                        } else {
                            ToastUtils.showToast(R.string.agreement_not_agreed_toast);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Shows the waiting dialog, then hands control to the Google login manager. Each callback
     * outcome reports a result and hides the dialog. On success, processOAuthResponse decides
     * between finishing and opening a bind screen.
     */
    public final void loginByGoogle() {
        EventTracker.trackEvent(this, "third_part_login_click_google");

        showWaitingDialog();

        GoogleLoginManager.getInstance().login(UserLoginActivity.this, new OAuthCallback<OAuthLoginResponse>() {
            @Override
            public void onFailed(int requestCode, int errCode, String errMsg) {
                String resultDetail = "onFailed: " + requestCode + ",err code = " + errCode + ",err Msg = " + errMsg;

                // The reported detail is the message and code, with a reason appended below. For
                // example, a null message with code 12501 on request 1 becomes ":12501 -- login
                // cancel".
                resultDetail = (errMsg == null ? "" : errMsg) + ":" + errCode + " -- ";

                EventTracker.logInfo(UserLoginActivity.class.getName(), "loginByGoogle errorCode = " + errCode + " errorMsg = " + errMsg);

                // The cancel code is checked only for request code 1. A cancel just tracks an
                // event without a toast; every other failure shows the connect-failed toast.
                if (requestCode == 1) {
                    // 12501: the user cancelled the Google sign-in
                    if (errCode == 12501) {
                        EventTracker.trackEvent(UserLoginActivity.this, "third_part_login_cancel_google");
                        resultDetail = resultDetail + "login cancel";
                    } else {
                        ToastUtils.showToast(R.string.connect_google_failed);
                        resultDetail = resultDetail + "connect google failed";
                    }
                } else {
                    ToastUtils.showToast(R.string.connect_google_failed);
                    resultDetail = resultDetail + "connect google failed";
                }

                // Every failure branch reports google as failed, then hides the dialog once.
                reportFailedEvent("google", resultDetail);

                UserLoginActivity.this.hideWaitingDialog();
            }

            @Override
            public void onSuccess(OAuthLoginResponse response) {
                // Passing REQUEST_CODE_LOGIN_BY_GOOGLE makes reporting name the platform google
                // and hands the same code to the bind screens. The response is processed before
                // the dialog closes.
                UserLoginActivity.this.processOAuthResponse(response, REQUEST_CODE_LOGIN_BY_GOOGLE);
                UserLoginActivity.this.hideWaitingDialog();
            }

            @Override
            public void onResume() {

            }
        });
    }

    /**
     * Follows the same shape as the Google flow but handles the response inline. A completed login
     * records a phone-type login, sets RESULT_OK, finishes, toasts and posts LoginSuccessEvent. A
     * response that needs binding opens the WeChat bind screen with its OAuth ticket.
     */
    public final void loginByWeChat() {
        EventTracker.trackEvent(this, "third_part_login_click_wechat");

        showWaitingDialog();

        WeChatLoginManager.getInstance().login(new OAuthCallback<OAuthLoginResponse>() {
            @Override
            public void onFailed(int requestCode, int errCode, String errMsg) {
                // The failure reason sent is the mapped text for the error code, not errMsg. The
                // dialog is closed before any toast appears.
                reportFailedEvent("wechat", WeChatErrorMapper.getMessage(errCode));
                EventTracker.logInfo(UserLoginActivity.class.getName(), "loginByWeChat errorCode = " + errCode + " errorMsg = " + errMsg);
                UserLoginActivity.this.hideWaitingDialog();

                // -2: the user cancelled the WeChat authorization
                if (requestCode == 1 && errCode == -2) {
                    EventTracker.trackEvent(UserLoginActivity.this, "third_part_login_cancel_wechat");
                } else {
                    ToastUtils.showToast(R.string.connect_wechat_failed);
                }
            }

            @Override
            public void onSuccess(OAuthLoginResponse response) {
                // A null response is reported as failed and ends the flow with no toast and no
                // navigation.
                if (response == null) {
                    reportFailedEvent("wechat", "result == null");
                    UserLoginActivity.this.hideWaitingDialog();
                    return;
                }
                if (response.isLoginSuccess()) {
                    // WeChat logins go through handlePhoneLogin, while Google logins in
                    // processOAuthResponse use handleEmailLogin.
                    UserOnlineManager.getInstance().handlePhoneLogin(response.getUserInfo(), UserLoginActivity.this.needAwaitSetCookie);
                    // The result is set before defaultFinish runs, the same order used in
                    // processOAuthResponse and onActivityResult.
                    UserLoginActivity.this.setResult(RESULT_OK);
                    UserLoginActivity.this.defaultFinish();
                    ToastUtils.showToast(R.string.user_login_success);
                    reportSuccessEvent("wechat", "");
                    EventBus.getDefault().post(new SimLoginHelper.LoginSuccessEvent());
                } else {
                    AppNavigator.openWeChatBind(UserLoginActivity.this, response.getOauthTicket(), UserLoginActivity.this.needAwaitSetCookie);
                    reportBindingEvent("wechat", "");
                }
                UserLoginActivity.this.hideWaitingDialog();
            }

            @Override
            public void onResume() {

            }
        });
    }

    /**
     * Enables Next only when the account text has a form the region accepts and the agreement box
     * is ticked. In the mainland, either an email or a phone passes; elsewhere only an email does.
     * For example, a number that isPhone accepts, typed outside the mainland, still leaves the
     * button disabled.
     */
    public final void updateNextButtonState() {
        Editable editable = accountInput.getText();
        // A null Editable is treated as empty text, so the button stays disabled.
        String text = editable != null ? editable.toString() : null;
        boolean isEmpty = StringUtils.isEmpty(text);
        boolean hasText = !isEmpty;

        boolean hasValidAccount = hasText;
        if (hasText) {
            if (LocationHelper.getInstance().isMainland()) {
                hasValidAccount = StringUtils.isEmail(text) || StringUtils.isPhone(text);
            } else {
                hasValidAccount = StringUtils.isEmail(text);
            }
        }

        boolean buttonStatus = hasValidAccount && this.agreementCheckBox.isChecked();
        this.nextButton.setEnabled(buttonStatus);
    }

    /**
     * Asks the server whether loginUserName belongs to an existing account, then routes on the
     * answer. Existing accounts go to the password screen and unknown ones to registration. Any
     * earlier captcha error is cleared before the new request.
     */
    public final void requestLoginCheck() {
        verifyCodeView.clearError();

        String url = ApiClient.getInstance().getLoginCheckUrl();

        JSONObject object = new JSONObject();

        // This phone check decides both the JSON key and the account type. A phone is sent with
        // key phone and type 2; anything else is sent with key email and type 1.
        boolean isPhoneLogin = StringUtils.isPhone(loginUserName);

        try {
            int accountType;
            if (isPhoneLogin) {
                object.put("phone", loginUserName);
                accountType = 2;
            } else {
                object.put("email", loginUserName);
                accountType = 1;
            }

            // The area code is sent with the same fixed value whether the account is a phone or an
            // email.
            object.put("areaCode", "86");
            object.put("accountType", accountType);
            object.put("locale", ApiClient.getInstance().getLocale());

            // The captcha answer and its random value are added only after the server has asked
            // for a captcha.
            if (verifyCodeShown) {
                object.put("verificationCode", verifyCodeView.getVerifyCode());
                object.put("srandom", verifyCodeView.getRandom());
            }
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request still goes out with whatever fields
            // were already set.
            EventTracker.logException(e);
        }

        JsonRequester.request(url, object, new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.debug("onResponse " + response.toString());

                // A response that arrives after the screen began finishing is dropped, so nothing
                // navigates from a closing screen.
                if (isFinishing()) {
                    return;
                }

                UserLoginActivity.this.hideWaitingDialog();

                Gson gson = new Gson();
                Type type = new TypeToken<UserAgentResponseModel<ValidUserResult>>() {
                }.getType();
                // The body is parsed as a wrapper whose data is ValidUserResult, and the cast
                // below relies on that type.
                UserAgentResponseModel m = gson.fromJson(response.toString(), type);

                String toPageUri;
                if (m.isSuccess()) {
                    // A valid account opens the password screen under REQUEST_CODE_LOGIN_CHECK.
                    // Its RESULT_OK is handled in onActivityResult.
                    if (((ValidUserResult) m.getData()).getValidity()) {
                        toPageUri = "/auth/UserLoginByPasswordActivity";
                        Postcard postcard = ARouter.getInstance().build(toPageUri, "auth");
                        postcard.withString("loginFromType", "login_from_user");
                        postcard.withString("loginUserName", UserLoginActivity.this.loginUserName);
                        postcard.withBoolean("loginCheck", UserLoginActivity.this.loginCheckEnabled);
                        postcard.withBoolean("needAwaitSetCookie", UserLoginActivity.this.needAwaitSetCookie);
                        postcard.navigation(UserLoginActivity.this, REQUEST_CODE_LOGIN_CHECK);
                    } else {
                        // An unknown phone goes to phone registration. An unknown email goes to
                        // email registration, except in the mainland, where a toast asks for a
                        // correct account and the screen stays put.
                        if (isPhoneLogin) {
                            toPageUri = "/auth/RegisterByPhoneActivity";
                        } else {
                            if (LocationHelper.getInstance().isMainland()) {
                                ToastUtils.showToast("请输入正确的账号");
                                return;
                            }
                            toPageUri = "/auth/RegisterByEmailActivity";
                        }

                        // Both register screens get the same extras as the password screen and
                        // report back under REQUEST_CODE_REGISTER.
                        Postcard postcard = ARouter.getInstance().build(toPageUri, "auth");
                        postcard.withString("loginFromType", "login_from_user");
                        postcard.withString("loginUserName", UserLoginActivity.this.loginUserName);
                        postcard.withBoolean("loginCheck", UserLoginActivity.this.loginCheckEnabled);
                        postcard.withBoolean("needAwaitSetCookie", UserLoginActivity.this.needAwaitSetCookie);
                        postcard.navigation(UserLoginActivity.this, REQUEST_CODE_REGISTER);
                    }
                } else {
                    int code = m.getCode();
                    // A failed check branches on the server code. 526 brings up the captcha, which
                    // then stays for every later attempt. Any code without its own case shows the
                    // generic failure toast.
                    switch (code) {
                        case 524:   // 图片验证码错误
                            verifyCodeView.showError();
                            break;
                        case 526:
                            showVerifyCode();
                            break;
                        default:
                            UserLoginActivity.this.showNotifyToast(R.string.user_login_failed);
                            break;
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError networkError) {
                EventTracker.logInfo(UserLoginActivity.class.getName(), "requestUserInfo onErrorResponse = " + networkError.toString());
                if (networkError.networkResponse != null) {
                    Logger.debug("onErrorResponse " + networkError.networkResponse.toString());
                    if (networkError.networkResponse.data != null) {
                        Logger.debug("onErrorResponse " + new String(networkError.networkResponse.data));
                    }
                }

                if (isFinishing()) {
                    return;
                }

                UserLoginActivity.this.hideWaitingDialog();
                UserLoginActivity.this.showNotifyToast(R.string.user_login_failed);
            }
        });
    }

    /**
     * Puts a saved name into the input only when it matches a form the region accepts. For
     * example, a saved phone name is left out outside the mainland. An empty name is ignored.
     */
    public void fillLoginName(String loginName) {
        if (StringUtils.isEmpty(loginName)) {
            return;
        }

        if (LocationHelper.getInstance().isMainland()) {
            if (StringUtils.isEmail(loginName) || StringUtils.isPhone(loginName)) {
                // initView checks that the EditText exists before calling here, so requireNonNull
                // does not fire on that path.
                Objects.requireNonNull(loginNameLayout.getEditText()).setText(loginName);
            }
        } else {
            if (StringUtils.isEmail(loginName)) {
                Objects.requireNonNull(loginNameLayout.getEditText()).setText(loginName);
            }
        }
    }

    @Override
    public void defaultFinish() {
        KeyboardUtils.hideKeyboard(this, loginNameLayout.getEditText());
        super.defaultFinish();
    }

    /**
     * Reports the outcome first. On a completed login it records an email-type login, toasts, sets
     * RESULT_OK, finishes and posts LoginSuccessEvent. Otherwise it opens a bind screen carrying
     * the OAuth ticket and request code; which bind screen depends on whether the provider
     * returned an email.
     */
    public final void processOAuthResponse(OAuthLoginResponse response, int requestCode) {
        reportOAuthStatus(response, requestCode);

        // A null response has already been reported as failed, so nothing more happens here, and
        // the caller then hides the dialog.
        if (response == null) {
            return;
        }

        if (response.isLoginSuccess()) {
            UserOnlineManager.getInstance().handleEmailLogin(response.getUserInfo(), needAwaitSetCookie);
            ToastUtils.showToast(R.string.user_login_success);
            setResult(RESULT_OK);
            defaultFinish();
            EventBus.getDefault().post(new SimLoginHelper.LoginSuccessEvent());
        } else {
            if (TextUtils.isEmpty(response.getOauthInfo().getEmail())) {
                AppNavigator.openOAuthBindWithoutEmail(UserLoginActivity.this, response.getOauthTicket(), requestCode, response.getOauthInfo().getEmail(), needAwaitSetCookie);
            } else {
                AppNavigator.openOAuthBindWithEmail(UserLoginActivity.this, response.getOauthTicket(), requestCode, response.getOauthInfo().getEmail(), needAwaitSetCookie);
            }
        }
    }

    @Override
    public synchronized void hideWaitingDialog() {
        super.hideWaitingDialog();
        nextButton.stopLoading();
    }

    @Override
    public void initData() {
        generateSecretKey();

        loginUserName = AppConfig.getInstance().getLastLoginUserName();
        loginCheckEnabled = loginCheck;
    }

    @Override
    public void initHeader(Header headerView) {
        super.initHeader(headerView);
        // The header's bottom part is hidden here, and the title is left empty below.
        this.headerView.getmBottom().setVisibility(View.GONE);
        if (useBackIcon) {
            this.headerView.setLeftIcon(R.drawable.header_back, new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    UserLoginActivity.this.defaultFinish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            this.headerView.setLeftIcon(R.drawable.ic_nav_close, new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    UserLoginActivity.this.defaultFinish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        this.headerView.setCenterText("", null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent(UserLoginActivity.this, "login_click_account_next");

                if (loginNameLayout.getEditText() != null) {
                    // The name is read from the field at click time, so any edits made after the
                    // prefill are the ones sent.
                    UserLoginActivity.this.loginUserName = loginNameLayout.getEditText().getText().toString();
                }
                // The failed branch calls hideWaitingDialog, which also stops the Next button's
                // loading state, and nothing is sent.
                if (UserLoginActivity.this.validateVerifyCode()) {
                    UserLoginActivity.this.requestLoginCheck();
                } else {
                    UserLoginActivity.this.hideWaitingDialog();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (loginNameLayout.getEditText() != null) {
            fillLoginName(loginUserName);
        }

        // Focus is requested whenever a saved name exists, even if fillLoginName rejected it for
        // the region.
        if (!StringUtils.isEmpty(loginUserName)) {
            loginNameLayout.getEditText().requestFocus();
        }
        // This initial check is needed because the watchers are attached only below, so the
        // prefilled text never triggers them.
        updateNextButtonState();
        // The error watcher is attached to the layout's EditText, while the button-state watcher
        // below is attached to accountInput.
        loginNameLayout.getEditText().addTextChangedListener(new ErrorWatcher(loginNameLayout, 1));
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                UserLoginActivity.this.updateNextButtonState();
            }
        });

        accountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up action is tracked. Returning false lets the field still
                // handle the touch normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EventTracker.trackEvent(UserLoginActivity.this, "login_click_account_input");
                }
                return false;
            }
        });

        initAgreementText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the password or register screen returns OK, this screen reports RESULT_OK,
        // finishes, and posts a login success event. A user who backs out stays here.
        if (resultCode == RESULT_OK) {
            // Only request codes 1 and 2 with RESULT_OK are acted on here. Every result still
            // reaches the base class afterwards.
            switch (requestCode) {
                case REQUEST_CODE_LOGIN_CHECK:
                case REQUEST_CODE_REGISTER:
                    setResult(RESULT_OK);
                    defaultFinish();
                    EventBus.getDefault().post(new SimLoginHelper.LoginSuccessEvent());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        defaultFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setContentView(R.layout.biz_auth_activity_login);

        headerView = findViewById(R.id.header);
        loginNameLayout = findViewById(R.id.txt_input_layout_login_name);
        nextButton = findViewById(R.id.btn_login);
        verifyCodeView = findViewById(R.id.cVerifyCodeView);
        accountInput = findViewById(R.id.txt_input_login_name);

        titleView = findViewById(R.id.txtLoginTitle);
        titleDesView = findViewById(R.id.txtLoginTitleDes);
        thirdLoginLayout = findViewById(R.id.linear_login);
        maskView = findViewById(R.id.v_mask);
        agreementCheckBox = findViewById(R.id.login_agreement_checkbox);
        agreementText = findViewById(R.id.login_agreement_text);

        // With SIM login, the mask stays visible until the helper signals ready; otherwise it is
        // hidden at once. The helper is registered on EventBus here and unregistered in onDestroy.
        if (isSimLogin) {
            simLoginHelper = new SimLoginHelper(this, loginCheck, needAwaitSetCookie);
            simLoginHelper.setCallback(new SimLoginCallback() {
                @Override
                public void onReady() {
                    maskView.setVisibility(View.GONE);
                }
            });
            EventBus.getDefault().register(simLoginHelper);
        } else {
            maskView.setVisibility(View.GONE);
        }

        ActivityRegistry.getInstance().register("UserLoginActivity", this);
        // An EventBusException from registration is swallowed, so creation continues without this
        // subscription.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException ignored) {
        }
        initData();
        initHeader(headerView);
        initView();
        initThirdPartyLogin();
    }

    @Override
    public void onDestroy() {
        hideWaitingDialog();
        if (!LoginStatus.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new LoginCancelEvent());
            ChannelHolder.track("login_cancel");
        } else {
            ChannelHolder.track("login_success");
        }

        EventBus.getDefault().unregister(this);
        if (simLoginHelper != null) {
            EventBus.getDefault().unregister(simLoginHelper);
        }
        ActivityRegistry.getInstance().unregister("UserLoginActivity");
        if (this.secretKey != null) {
            // Zeroes every byte of the generated key array before the screen goes away.
            Arrays.fill(this.secretKey, (byte) 0);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        KeyboardUtils.hideKeyboard(UserLoginActivity.this, loginNameLayout);
        EventTracker.onPageEnd(getName());
        EventTracker.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventTracker.onPageStart(getName());
        EventTracker.onActivityResume(this);

        if (LocationHelper.getInstance().isMainland()) {
            initWeChatButton();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
