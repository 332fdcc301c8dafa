/*
 * Collects the account password, and a captcha when one is shown, to complete a third-party OAuth
 * login for a given email. onCreate injects the route extras, binds the views, then runs
 * initHeader, initData and initView in that order, because initView reads the email that initData
 * copies. The login button leads to submitVerifyOrLogin, which rejects an empty password,
 * validates the captcha first when it is visible, then calls doOAuthLogin; success finishes with
 * RESULT_OK. The captcha view's visibility is the shared switch that decides button enabling, the
 * keyboard action label and whether captcha validation runs.
 */
package com.dji.store.biz.auth.activity;

import com.dji.store.biz.auth.R;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.accountcenter.response.ConfigResponse;
import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.accountcenter.response.ValidateCaptchaResponse;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.view.CustomEditText;
import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.dji.store.biz.auth.views.CustomVerifyCodeView;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.AccountCenterApi;
import unnamed.AppNavigator;
import unnamed.CaptchaScene;
import unnamed.ConfigManager;
import unnamed.ErrorHelper;
import unnamed.EventTracker;
import unnamed.KeyboardUtils;
import unnamed.OAuthApiClient;
import unnamed.ResponseCallback;
import unnamed.ToastUtils;

/**
 * ARouter opens this screen by this path; the extras it carries reach the fields below through
 * ARouter.inject in onCreate.
 */
@Route(path = "/auth/SocialLoginActivity")
public class SocialLoginActivity
        extends BaseActivity {
  public Header header;
  public CustomEditText passwordInput;
  public CustomVerifyCodeView verifyCodeView;
  public CustomShadowButton loginButton;
  public TextView forgetPasswordView;
  public TextInputLayout passwordLayout;
  public TextView emailHintView;

  /**
   * Working copies of the injected extras, set in initData; these, not the injected fields, are
   * sent with the login request.
   */
  public int loginPlatform;
  public String ticket = "";
  /**
   * Holds the ticket from a successful captcha check; it stays empty when no captcha is shown and
   * is passed to oauthLogin either way.
   */
  public String captchaTicket = "";
  public String emailAddress = "";
  /**
   * Flipped on each touch release of the password eye toggle; it is only used to pick the tracking
   * event name.
   */
  public boolean passwordVisible = false;
  /**
   * Counts password errors from failed logins; it goes back to zero when it reaches three and the
   * reset dialog opens.
   */
  public int errorCount;

  /**
   * These spell the same extra names that the injector reads by literal string.
   */
  public static String KEY_OAUTH_TICKET = "oauthTicket";
  public static String KEY_PLATFORM = "platform";
  public static String KEY_EMAIL = "email";

  /**
   * These fields are not private so that the injector in this package can assign them directly.
   */
  @Autowired
  String oauthTicket;
  @Autowired
  int platform;
  @Autowired
  String email;
  @Autowired
  boolean needAwaitSetCookie;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before initData, which copies these injected fields; otherwise the working
    // fields would take default values.
    ARouter.getInstance().inject(this);
    setContentView(R.layout.biz_auth_activity_social_login);
    header = findViewById(R.id.header);
    passwordInput = findViewById(R.id.txt_input_login_pass);
    verifyCodeView = findViewById(R.id.cVerifyCodeView);
    loginButton = findViewById(R.id.btn_login);
    forgetPasswordView = findViewById(R.id.txt_forget_pass);
    passwordLayout = findViewById(R.id.txt_input_layout_login_pass);
    emailHintView = findViewById(R.id.txt_login_email);
    initHeader();
    initData();
    initView();
  }

  @Override
  public void initHeader() {
    super.initHeader();
    header.getmBottom().setVisibility(View.GONE);
    header.setLeftIcon(R.drawable.ic_nav_back, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Back reports RESULT_CANCELED, so the caller can tell a dismissed screen from a completed
        // login, which reports RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        defaultFinish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    header.setCenterText("", null);
  }

  @Override
  public void initData() {
    super.initData();
    // If the string extras were missing, these become null and replace the empty-string defaults.
    loginPlatform = platform;
    ticket = oauthTicket;
    emailAddress = email;
  }

  @Override
  public void initView() {
    super.initView();
    // The prompt is filled with the email to bind, so initData must already have run.
    emailHintView.setText(getString(R.string.input_email_pass_for_bind, emailAddress));
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        EventTracker.trackEvent(SocialLoginActivity.this, "third_part_login_email_affirm");
        submitVerifyOrLogin();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    forgetPasswordView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        forgetPassword();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    // initVerifyCode runs before initPasswordInput so that the keyboard label chosen there
    // reflects the captcha's starting visibility.
    initVerifyCode();
    initPasswordInput();
  }

  /**
   * Sends the login with the current password and captchaTicket; when the captcha is visible, the
   * caller must already have stored the ticket. Null text is sent as an empty string.
   */
  public final void doOAuthLogin() {
    String password = passwordInput.getText() != null ? passwordInput.getText().toString() : "";
    OAuthApiClient.getInstance().oauthLogin(loginPlatform, ticket, captchaTicket, emailAddress, password,
            false, new ResponseCallback<OAuthLoginResponse>() {
      @Override
      public void onSuccess(OAuthLoginResponse data) {
        // needAwaitSetCookie is handed on unchanged from the launch extras.
        UserOnlineManager.getInstance().onLoginSuccess(data.getUserInfo(), needAwaitSetCookie);
        ToastUtils.showToast(R.string.user_login_success);
        setResult(Activity.RESULT_OK);
        defaultFinish();
      }

      @Override
      public void onFailure(Throwable throwable) {
        // A captcha-required error reveals the captcha the first time, wiring its listeners and
        // switching the password key to Next; later such errors only refresh it.
        if (ErrorHelper.isCaptchaRequired(throwable)) {
          if (verifyCodeView.getVisibility() == View.GONE) {
            verifyCodeView.setVisibility(View.VISIBLE);
            bindInputListeners();
            updateImeActionLabel();
          }
          // The captcha is refreshed on every captcha error before the error text is shown under
          // it.
          verifyCodeView.refreshVerifyCode();
          verifyCodeView.setErrorEnable(true);
          verifyCodeView.setError(ErrorHelper.getErrorMessageRes(throwable));
        } else {
          passwordLayout.setErrorEnabled(true);
          String err = getString(ErrorHelper.getErrorMessageRes(throwable));
          passwordLayout.setError(err);
        }

        // After three wrong passwords, offer to reset the password
        if (ErrorHelper.isPasswordError(throwable)) {
          // Only password errors are counted, regardless of the branch above. For example,
          // failures one and two leave the count at 2; the third resets it to 0 and opens the
          // dialog, so the next dialog needs three more.
          errorCount++;
          if (errorCount == 3) {
            errorCount = 0;
            showResetPasswordDialog();
          }
        }
        // Loading ends on every failure path so the user can retry.
        loginButton.stopLoading();
      }

    });
  }

  /**
   * Each caller also makes the captcha visible, and nothing hides it again afterwards, so these
   * listeners are attached at most once.
   */
  public final void bindInputListeners() {
    verifyCodeView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next, Done or an Enter key-down all count as a submit.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null
                && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && KeyEvent.ACTION_DOWN == event.getAction())) {
          // The action is consumed without submitting while the button is disabled, so Enter on an
          // incomplete form does nothing.
          if (!loginButton.isEnabled()) {
            return true;
          }
          verifyCodeView.getEditText().clearFocus();
          KeyboardUtils.hideKeyboard(SocialLoginActivity.this);
          // performClick goes through the button's click listener, so tracking and
          // submitVerifyOrLogin run just as for a tap.
          loginButton.performClick();
          return true;
        }
        return false;
      }
    });

    verifyCodeView.getEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        verifyCodeView.clearError();
        // The button is enabled only when the trimmed code and the untrimmed password are both
        // non-empty; for example, a code of two spaces keeps it disabled.
        boolean ok = !TextUtils.isEmpty(s.toString().trim()) && (!TextUtils
                .isEmpty(passwordInput.getText().toString()));
        loginButton.setEnabled(ok);
      }
    });
  }

  public final void initVerifyCode() {
    verifyCodeView.setPage(3);
    ConfigResponse configResponse = ConfigManager.getInstance().getConfig();
    // A missing config is treated as captcha off.
    if (configResponse != null && configResponse.isBindEmailShowCaptcha()) {
      verifyCodeView.setVisibility(View.VISIBLE);
      verifyCodeView.refreshVerifyCode();
      bindInputListeners();
    } else {
      verifyCodeView.setVisibility(View.GONE);
    }
  }

  public final void clearPasswordErrorState() {
    // Returning early when no error is showing makes the per-keystroke call from the password
    // watcher a no-op in the common case.
    if (!passwordLayout.isErrorEnabled()) {
      return;
    }
    passwordLayout.setErrorEnabled(false);
    passwordLayout.setError("");
  }

  public final void forgetPassword() {
    // The bound email is passed on to the forget-password screen.
    AppNavigator.openForgetPassword(this, emailAddress);
    EventTracker.trackEvent(this, "third_part_login_forget_password");
  }

  // Finds the password visibility toggle inside the layout
  public final View findCheckableImageButton(ViewGroup viewGroup) {
    // The search is depth-first: a nested ViewGroup is searched before later siblings, the first
    // CheckableImageButton found wins, and null is returned if there is none.
    int count = viewGroup.getChildCount();
    for (int i = 0; i < count; i++) {
      View view = viewGroup.getChildAt(i);
      if (view instanceof ViewGroup) {
        View found = findCheckableImageButton((ViewGroup) view);
        if (found != null) {
          return found;
        }
      } else if (view instanceof CheckableImageButton) {
        return view;
      }
    }
    return null;
  }

  public final void initPasswordInput() {
    // Chooses the Next or Submit label from the captcha's current visibility.
    updateImeActionLabel();
    passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
            || (event != null
            && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
            && KeyEvent.ACTION_DOWN == event.getAction())) {
          // With a captcha shown, Enter moves focus to it instead of submitting.
          if (verifyCodeView.getVisibility() == View.VISIBLE) {
            verifyCodeView.requestFocus();
          } else {
            if (!loginButton.isEnabled()) {
              return true;
            }
            passwordInput.clearFocus();
            KeyboardUtils.hideKeyboard(SocialLoginActivity.this);
            loginButton.performClick();
          }
          return true;
        }
        return false;
      }
    });

    // The button starts disabled; only the two text watchers enable it.
    loginButton.setEnabled(false);
    passwordInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        clearPasswordErrorState();

        // The password is checked untrimmed but the captcha trimmed; for example, password "a"
        // with captcha " 12 " enables the button.
        boolean ok = (!TextUtils.isEmpty(s.toString()));
        if (verifyCodeView.getVisibility() == View.VISIBLE) {
          ok &= (!TextUtils.isEmpty(verifyCodeView.getVerifyCode().trim()));
        }
        loginButton.setEnabled(ok);
      }
    });

    // Tracking is skipped if no toggle is found inside the layout.
    View passwordVisibilityToggle = findCheckableImageButton(passwordLayout);
    if (passwordVisibilityToggle != null) {
      passwordVisibilityToggle.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_UP) {
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
              EventTracker.trackEvent(SocialLoginActivity.this,
                  "third_part_login_password_visible\u00a0");
            } else {
              EventTracker.trackEvent(SocialLoginActivity.this,
                  "third_part_login_password_invisible");
            }

          }
          // Returning false lets the toggle still receive the touch and switch the password
          // visibility itself.
          return false;
        }
      });
    }
  }

  public final void showResetPasswordDialog() {
    View view = LayoutInflater.from(this).inflate(R.layout.biz_auth_dialog_reset_passwor_notify_view, null);
    final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
    view.findViewById(R.id.btnResetNow).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        dialog.dismiss();
        forgetPassword();

        // After opening the forget-password screen, Reset now also clears the password field and
        // its error.
        if (passwordLayout.getEditText() != null) {
          passwordLayout.getEditText().setText("");
        }
        passwordLayout.setError("");
        passwordLayout.setErrorEnabled(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    view.findViewById(R.id.btnResetCancel).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    dialog.show();
  }

  /**
   * Clears old errors, rejects an empty password locally without a request, then either validates
   * the captcha or logs in straight away.
   */
  public final void submitVerifyOrLogin() {
    clearPasswordErrorState();
    if (verifyCodeView.getVisibility() == View.VISIBLE) {
      verifyCodeView.clearError();
    }

    if (passwordInput.getText() == null || TextUtils.isEmpty(passwordInput.getText().toString())) {
      passwordLayout.setErrorEnabled(true);
      passwordLayout.setError(getString(R.string.login_hint_input_password));
      loginButton.stopLoading();
    } else {
      if (verifyCodeView.getVisibility() == View.VISIBLE) {
        // The captcha is checked under the bind-email scene first; on success its ticket is stored
        // so that doOAuthLogin sends it.
        AccountCenterApi.getInstance().validateCaptcha(CaptchaScene.BIND_EMAIL, verifyCodeView.getRandom(), verifyCodeView.getVerifyCode(),
            new ResponseCallback<ValidateCaptchaResponse>() {
              @Override
              public void onSuccess(ValidateCaptchaResponse data) {
                captchaTicket = data.getCaptchaTicket();
                doOAuthLogin();
              }

              @Override
              public void onFailure(Throwable throwable) {
                // A failed check refreshes the captcha, shows the error and ends loading without
                // attempting the login.
                verifyCodeView.refreshVerifyCode();
                verifyCodeView.setErrorEnable(true);
                verifyCodeView.setError(ErrorHelper.getErrorMessageRes(throwable));
                loginButton.stopLoading();
              }
            });
      } else {
        doOAuthLogin();
      }
    }
  }

  public final void updateImeActionLabel() {
    // Called at start and when the captcha first appears, so the password key reads Next while a
    // captcha follows it and Submit otherwise.
    if (verifyCodeView.getVisibility() == View.VISIBLE) {
      passwordInput.setImeActionLabel(getString(R.string.next),
          EditorInfo.IME_ACTION_NEXT);
    } else {
      passwordInput.setImeActionLabel(getString(R.string.submit),
          EditorInfo.IME_ACTION_DONE);
    }
  }

}
