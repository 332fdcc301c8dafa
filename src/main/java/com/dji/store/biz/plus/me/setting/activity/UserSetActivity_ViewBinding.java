package com.dji.store.biz.plus.me.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.biz.plus.R;

/**
 * Binds 15 required views of the settings screen. All ids must exist in the layout, including
 * phone number, password, account deletion and the login function area.
 */
public class UserSetActivity_ViewBinding implements Unbinder {
    public UserSetActivity target;

    @UiThread
    public UserSetActivity_ViewBinding(UserSetActivity target, View source) {
        this.target = target;

        target.mLayoutPushNotification = Utils.findRequiredViewAsType(source, R.id.layout_push_notification, "field 'mLayoutPushNotification'", LinearLayout.class);
        target.loginFunctionArea = Utils.findRequiredViewAsType(source, R.id.layout_login_function_area, "field 'loginFunctionArea'", LinearLayout.class);
        target.layoutPhoneNumber = Utils.findRequiredViewAsType(source, R.id.layout_phone_number, "field 'layoutPhoneNumber'", LinearLayout.class);
        target.layoutChangePassword = Utils.findRequiredViewAsType(source, R.id.layout_change_password, "field 'layoutChangePassword'", LinearLayout.class);
        // layoutAccountDelete reads R.id.account_delete, not a layout_ id like its neighbours.
        // Search by id when editing the layout.
        target.layoutAccountDelete = Utils.findRequiredViewAsType(source, R.id.account_delete, "field 'layoutAccountDelete'", LinearLayout.class);
        target.layoutCountryRegion = Utils.findRequiredViewAsType(source, R.id.layout_country_region, "field 'layoutCountryRegion'", LinearLayout.class);
        // mBtnLogout takes the btnSubmit id and must be a Button or a subclass of it.
        target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnLogout'", Button.class);
        target.nowCountry = Utils.findRequiredViewAsType(source, R.id.tvNowCountry, "field 'nowCountry'", TextView.class);
        // nowPhoneNumber reads tvPhoneNumberHint; the field name and the id differ.
        target.nowPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumberHint, "field 'nowPhoneNumber'", TextView.class);
        target.nowCurrency = Utils.findRequiredViewAsType(source, R.id.tvNowCurrency, "field 'nowCurrency'", TextView.class);
        target.nowVersion = Utils.findRequiredViewAsType(source, R.id.tvNowVersion, "field 'nowVersion'", TextView.class);
        target.updateTip = Utils.findRequiredViewAsType(source, R.id.tvUpdateTip, "field 'updateTip'", TextView.class);
        target.versionLayout = Utils.findRequiredViewAsType(source, R.id.llVersion, "field 'versionLayout'", LinearLayout.class);
        target.serviceAgreement = Utils.findRequiredViewAsType(source, R.id.service_agreement, "field 'serviceAgreement'", LinearLayout.class);
        target.privacySettings = Utils.findRequiredViewAsType(source, R.id.privacy_settings, "field 'privacySettings'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any further unbind throws.
        this.target = null;

        target.mLayoutPushNotification = null;
        target.loginFunctionArea = null;
        target.layoutPhoneNumber = null;
        target.layoutChangePassword = null;
        target.layoutAccountDelete = null;
        target.layoutCountryRegion = null;
        target.mBtnLogout = null;
        target.nowCountry = null;
        target.nowPhoneNumber = null;
        target.nowCurrency = null;
        target.nowVersion = null;
        target.updateTip = null;
        target.versionLayout = null;
        target.serviceAgreement = null;
        target.privacySettings = null;
    }
}
