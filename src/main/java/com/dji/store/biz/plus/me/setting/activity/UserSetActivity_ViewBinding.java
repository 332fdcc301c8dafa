/*
 * Binds fifteen views of an inflated layout into a UserSetActivity and nulls them on unbind. The
 * constructor resolves each id under the source, checks that the view is the declared
 * LinearLayout, TextView or Button, and assigns the field. unbind detaches the target first and
 * then clears the same fields.
 */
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

public class UserSetActivity_ViewBinding implements Unbinder {
    public UserSetActivity target;

    @UiThread
    public UserSetActivity_ViewBinding(UserSetActivity target, View source) {
        this.target = target;

        // Most rows are bound as LinearLayouts. A layout that replaces any of them with another
        // ViewGroup type fails the class check at construction.
        target.pushNotificationLayout = Utils.findRequiredViewAsType(source, R.id.layout_push_notification, "field 'pushNotificationLayout'", LinearLayout.class);
        target.loginFunctionLayout = Utils.findRequiredViewAsType(source, R.id.layout_login_function_area, "field 'loginFunctionLayout'", LinearLayout.class);
        target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.layout_phone_number, "field 'phoneNumberLayout'", LinearLayout.class);
        target.changePasswordLayout = Utils.findRequiredViewAsType(source, R.id.layout_change_password, "field 'changePasswordLayout'", LinearLayout.class);
        // accountDeleteLayout reads R.id.account_delete, not a layout_ id like its neighbours.
        // Search by id when editing the layout.
        target.accountDeleteLayout = Utils.findRequiredViewAsType(source, R.id.account_delete, "field 'accountDeleteLayout'", LinearLayout.class);
        target.countryRegionLayout = Utils.findRequiredViewAsType(source, R.id.layout_country_region, "field 'countryRegionLayout'", LinearLayout.class);
        // submitButton takes the btnSubmit id and must be a Button or a subclass of it.
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'submitButton'", Button.class);
        target.nowCountryText = Utils.findRequiredViewAsType(source, R.id.tvNowCountry, "field 'nowCountryText'", TextView.class);
        // phoneNumberHintText reads tvPhoneNumberHint; the field name and the id differ.
        target.phoneNumberHintText = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumberHint, "field 'phoneNumberHintText'", TextView.class);
        target.nowCurrencyText = Utils.findRequiredViewAsType(source, R.id.tvNowCurrency, "field 'nowCurrencyText'", TextView.class);
        target.nowVersionText = Utils.findRequiredViewAsType(source, R.id.tvNowVersion, "field 'nowVersionText'", TextView.class);
        target.updateTipText = Utils.findRequiredViewAsType(source, R.id.tvUpdateTip, "field 'updateTipText'", TextView.class);
        // llVersion uses the camel-case id style. service_agreement and privacy_settings below use
        // underscores without a layout_ prefix.
        target.versionLayout = Utils.findRequiredViewAsType(source, R.id.llVersion, "field 'versionLayout'", LinearLayout.class);
        target.serviceAgreementLayout = Utils.findRequiredViewAsType(source, R.id.service_agreement, "field 'serviceAgreementLayout'", LinearLayout.class);
        // privacy_settings is the same id that PrivacySettingsActivity_ViewBinding binds into its
        // own privacySettingsLayout. Both bindings require a LinearLayout there.
        target.privacySettingsLayout = Utils.findRequiredViewAsType(source, R.id.privacy_settings, "field 'privacySettingsLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a repeated unbind throws at the check above rather than
        // clearing again.
        this.target = null;

        target.pushNotificationLayout = null;
        target.loginFunctionLayout = null;
        target.phoneNumberLayout = null;
        target.changePasswordLayout = null;
        target.accountDeleteLayout = null;
        target.countryRegionLayout = null;
        target.submitButton = null;
        target.nowCountryText = null;
        target.phoneNumberHintText = null;
        target.nowCurrencyText = null;
        target.nowVersionText = null;
        target.updateTipText = null;
        target.versionLayout = null;
        target.serviceAgreementLayout = null;
        target.privacySettingsLayout = null;
    }
}
