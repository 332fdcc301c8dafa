package com.dji.store.biz.plus.me.setting.activity;

import com.dji.store.biz.plus.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.communication.service.UserOnlineManagerService;
import com.dji.store.basic.ladder.base.activity.LoadDataActivity;
import com.dji.store.basic.ladder.model.CountryModelV5;
import com.dji.store.basic.ladder.model.UpdateModel;

import unnamed.AccountUrlProvider;
import unnamed.ActivityRegistry;
import unnamed.CategoryNavigator;
import unnamed.ConfigManager;
import unnamed.EventTracker;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.LoginAction;
import unnamed.Logger;
import unnamed.UpdateChecker;
import unnamed.UpdateListener;
import unnamed.UserManager;
import unnamed.UserPageNavigator;
import unnamed.ToastUtils;

@Route(path = "/plus/UserSetActivity")
public class UserSetActivity extends LoadDataActivity {
    @Autowired
    UserOnlineManagerService mUserOnlineManagerService;
    public LinearLayout pushNotificationLayout;
    public LinearLayout loginFunctionLayout;
    public LinearLayout phoneNumberLayout;
    public LinearLayout changePasswordLayout;
    public LinearLayout accountDeleteLayout;
    public LinearLayout countryRegionLayout;
    public Button submitButton;
    public TextView nowCountryText;
    public TextView phoneNumberHintText;
    public TextView nowCurrencyText;
    public TextView nowVersionText;
    public TextView updateTipText;
    public LinearLayout versionLayout;
    public UpdateChecker updateChecker;
    public UpdateModel.UpdateModelList updateList;
    public UserManager userManager = UserManager.getInstance();
    public LinearLayout serviceAgreementLayout;
    public LinearLayout privacySettingsLayout;

    @Override
    public void initViews() {
        pushNotificationLayout = findViewById(R.id.layout_push_notification);

        loginFunctionLayout = findViewById(R.id.layout_login_function_area);
        phoneNumberLayout = findViewById(R.id.layout_phone_number);
        changePasswordLayout = findViewById(R.id.layout_change_password);

        accountDeleteLayout = findViewById(R.id.account_delete);
        countryRegionLayout = findViewById(R.id.layout_country_region);
        submitButton = findViewById(R.id.btnSubmit);
        nowCountryText = findViewById(R.id.tvNowCountry);
        phoneNumberHintText = findViewById(R.id.tvPhoneNumberHint);
        nowCurrencyText = findViewById(R.id.tvNowCurrency);
        nowVersionText = findViewById(R.id.tvNowVersion);
        updateTipText = findViewById(R.id.tvUpdateTip);
        versionLayout = findViewById(R.id.llVersion);
        serviceAgreementLayout = findViewById(R.id.service_agreement);
        privacySettingsLayout=findViewById(R.id.privacy_settings);
    }

    @Override
    public void loadData() {

    }

    @Override
    public View createHeaderView() {
        return createChildHeader(getString(R.string.settings_title));
    }

    public final void logout() {
        mUserOnlineManagerService.logout();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLogoutSuccess();
            }
        }, 500L);
    }

    public final void refreshLogoutButton() {
        if (userManager.isLogin()) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(R.string.user_login_out);
            changePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    public final void refreshLayoutVisibility() {
        loginFunctionLayout.setVisibility(userManager.isLogin() ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(userManager.getPhone()) || "null".equals(userManager.getPhone())
                || !LocationHelper.getInstance().hasCountry()) {
            phoneNumberLayout.setVisibility(View.GONE);
        } else {
            phoneNumberLayout.setVisibility(View.VISIBLE);
        }

        if (userManager.isLogin() && ConfigManager.getInstance().isAccountDeletionEnabled()) {
            accountDeleteLayout.setVisibility(View.VISIBLE);
        } else {
            accountDeleteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void defaultFinish() {
        super.defaultFinish();
    }

    public final void onLogoutSuccess() {
        ToastUtils.showToast(this, R.string.logged_out);
        refreshLayoutVisibility();
        refreshLogoutButton();
        EventTracker.trackEvent(this,"click_my_logout");
        defaultFinish();
    }

    @Override
    public void initData() {
        super.initData();

        CountryModelV5 countryModel = LocationHelper.getInstance().getCurrentCountry();
        nowCountryText.setText(countryModel.getCountry());

        String countryInfoText = countryModel.getLanguage();
        if (countryModel.isSaleRegion()) {
            countryInfoText = countryInfoText + " / " + countryModel.getCurrency_symbol() + " " + countryModel.getCurrency();
        } else {
            pushNotificationLayout.setVisibility(View.GONE);
        }
        nowCurrencyText.setText(countryInfoText);

        //手机号码
        String phoneNumber = UserManager.getInstance().getPhone();
        phoneNumberHintText.setText(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
    }

    @Override
    public void initView() {
        refreshLogoutButton();

        String verName = KeyboardUtils.getVersionName(this);
        nowVersionText.setText(verName);
        versionLayout.setVisibility(View.VISIBLE);
        versionLayout.setOnClickListener(v -> {
            if (updateList != null) {
                updateChecker.showUpdate(updateList);
            } else {
                updateChecker.checkForUpdate(null);
            }
        });

        refreshLayoutVisibility();

        phoneNumberLayout.setOnClickListener(v -> {
            EventTracker.trackEvent(this,"setting_change_phone");
            AccountUrlProvider provider = new AccountUrlProvider();
            String s = provider.getChangePhoneUrl();
            CategoryNavigator.openUrl(UserSetActivity.this, s);
        });

        changePasswordLayout.setOnClickListener(v -> {
            EventTracker.trackEvent(this, "click_my_pass_modify");
            LoginAction.runWithPasswordCheck(new LoginAction(UserSetActivity.this) {
                @Override
                public void run() {
                    UserPageNavigator.openPasswordChange(UserSetActivity.this);
                }
            });
        });

        accountDeleteLayout.setOnClickListener(v -> {
            EventTracker.trackEvent(this,"setting_delete_account");
            AccountUrlProvider provider = new AccountUrlProvider();
            String url = provider.getDeleteAccountUrl();
            CategoryNavigator.openUrl(UserSetActivity.this, url);
        });

        countryRegionLayout.setOnClickListener(v -> {
            EventTracker.trackEvent(this,"setting_country");
            UserPageNavigator.openCountrySelection(this);
        });

        submitButton.setOnClickListener(v -> {
            EventTracker.trackEvent(this,"setting_logout");
            showAlertDialogOkRed("", getString(R.string.dialog_exit), getString(R.string.exit),
                    (dialog, which) -> {
                        logout();
                    }, getString(R.string.cancel), (dialog, which) -> {
                    });
        });

        pushNotificationLayout.setOnClickListener(v -> {
            LoginAction.runWithLoginCheck(new LoginAction(this) {
                @Override
                public void run() {
                    CategoryNavigator.openPushNotificationSettings(UserSetActivity.this);
                }
            });
        });

        serviceAgreementLayout.setOnClickListener(view -> {
            LoginAction.runWithLoginCheck(new LoginAction(this) {
                @Override
                public void run() {
                    UserPageNavigator.openServiceAgreement(UserSetActivity.this);
                }
            });
        });

        privacySettingsLayout.setOnClickListener(view -> {
            LoginAction.runWithLoginCheck(new LoginAction(this) {
                @Override
                public void run() {
                    UserPageNavigator.openPrivacySettings(UserSetActivity.this);
                }
            });
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        refreshLayoutVisibility();
        refreshLogoutButton();
        super.onActivityResult(requestCode, resultCode, data);
    }

    // -- lifecycle --------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ActivityRegistry.getInstance().register("UserSetActivity", this);

        setDataLoaded(true);
        setContentView(R.layout.biz_plus_activity_user_set);

        updateChecker = new UpdateChecker(this, this, false, false);
        updateChecker.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdateFound(UpdateModel.UpdateModelList updateModelList) {
                if (updateModelList != null) {
                    updateList = updateModelList;
                    updateTipText.setVisibility(View.VISIBLE);
                }
            }
        });

        initView();
        initData();
        setCancelRequest(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().unregister("UserSetActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.trackPageEnd(getName());
        EventTracker.onActivityPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.trackPageStart(getName());
        EventTracker.onActivityResumed(this);
    }
}
