/*
 * ARouter service that lets other modules trigger logout and a login-aware navigation. init stores
 * the context that logout later passes to UserOnlineManager.logoutFromServer, so init has to run
 * before logout. navigateWhenOnline tries a carrier SIM pre-login when that feature is enabled and
 * location is available, and shows a wait dialog until SimLoginPrepareCallback or
 * AccelerateLoginListener navigates. Otherwise it navigates at once.
 */
package com.dji.store.biz.auth.service;

import com.dji.store.biz.auth.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dji.store.basic.communication.service.UserOnlineManagerService;
import com.dji.store.biz.auth.manager.UserOnlineManager;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import unnamed.AccountCenterApi;
import unnamed.ConfigManager;
import unnamed.LocationHelper;

@Route(path = "/auth/UserOnlineManagerServiceImpl")
public class UserOnlineManagerServiceImpl implements UserOnlineManagerService {

    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void logout() {
        UserOnlineManager.getInstance().logoutFromServer(context);
    }

    @Override
    public void navigateWhenOnline(Activity activity, Postcard postcard, int requestCode) {
        // Both the config flag and location availability must hold; if either fails, the postcard
        // is navigated directly below.
        if (ConfigManager.getInstance().isSimLoginEnabled() && LocationHelper.getInstance().isLocationAvailable()) {
            final ProgressDialog dialog = new ProgressDialog(activity);
            // Touches outside the dialog do not close it, so it stays up until a callback
            // dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(activity.getString(R.string.please_wait));
            dialog.show();
            AccountCenterApi.getInstance().preLogin(new AccountCenterApi.HelperConfig() {
                @Override
                public void configure(PhoneNumberAuthHelper helper) {
                    PhoneNumberAuthHelper phoneNumberAuthHelper = helper;
                    // The helper's reporter logging is switched off before the pre-login runs.
                    phoneNumberAuthHelper.getReporter().setLoggerEnable(false);
                }
            }, new SimLoginPrepareCallback(this, activity, dialog, postcard, requestCode));
            // Returning here leaves navigation to the callbacks, so the postcard is not navigated
            // twice.
            return;
        }
        postcard.navigation(activity, requestCode);
    }
}
