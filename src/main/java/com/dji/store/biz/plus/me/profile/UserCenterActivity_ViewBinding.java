/*
 * Binds twenty-nine views of an inflated layout into a UserCenterActivity and later drops those
 * references. The constructor resolves each id under the source view, checks its class and assigns
 * it to the matching field. unbind nulls the same twenty-nine fields in the same order. The two
 * lists must stay in step: a field bound here but not cleared in unbind keeps its view reachable
 * after unbinding.
 */
package com.dji.store.biz.plus.me.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.common.views.CustomScrollView;
import com.dji.store.basic.ladder.view.CircleImageView;
import com.dji.store.biz.plus.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A non-null value means the bindings are live.
     */
    public UserCenterActivity target;

    /**
     * Must run on the main thread, after source holds its complete view tree. Every lookup below
     * is required and throws on a missing id or a wrong type.
     */
    @UiThread
    public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
        this.target = target;

        target.headerBackView = Utils.findRequiredViewAsType(source, R.id.imv_user_header_back, "field 'headerBackView'", ImageView.class);
        // avatarView must be a CircleImageView. A plain ImageView at imv_user_header fails the
        // type check and throws.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.imv_user_header, "field 'avatarView'", CircleImageView.class);
        target.verifyView = Utils.findRequiredViewAsType(source, R.id.imv_user_verify, "field 'verifyView'", ImageView.class);
        target.genderView = Utils.findRequiredViewAsType(source, R.id.imv_gender, "field 'genderView'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'nameText'", TextView.class);
        target.rankText = Utils.findRequiredViewAsType(source, R.id.txt_user_rank, "field 'rankText'", TextView.class);
        target.deviceListText = Utils.findRequiredViewAsType(source, R.id.txt_device_list, "field 'deviceListText'", TextView.class);
        target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.layout_device, "field 'deviceLayout'", LinearLayout.class);
        target.introduceText = Utils.findRequiredViewAsType(source, R.id.txt_introduce, "field 'introduceText'", TextView.class);
        target.introduceLayout = Utils.findRequiredViewAsType(source, R.id.layout_introduce, "field 'introduceLayout'", LinearLayout.class);
        // The store sections bind each title and value view as separate fields. All eight ids from
        // txt_store_address_title to txt_store_mail must exist, whatever their visibility.
        target.storeAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_store_address_title, "field 'storeAddressTitle'", TextView.class);
        target.storeAddressText = Utils.findRequiredViewAsType(source, R.id.txt_store_address, "field 'storeAddressText'", TextView.class);
        target.officeTimeTitle = Utils.findRequiredViewAsType(source, R.id.txt_office_time_title, "field 'officeTimeTitle'", TextView.class);
        target.officeTimeText = Utils.findRequiredViewAsType(source, R.id.txt_office_time, "field 'officeTimeText'", TextView.class);
        target.storePhoneTitle = Utils.findRequiredViewAsType(source, R.id.txt_store_phone_title, "field 'storePhoneTitle'", TextView.class);
        target.storePhoneText = Utils.findRequiredViewAsType(source, R.id.txt_store_phone, "field 'storePhoneText'", TextView.class);
        target.storeMailTitle = Utils.findRequiredViewAsType(source, R.id.txt_store_mail_title, "field 'storeMailTitle'", TextView.class);
        target.storeMailText = Utils.findRequiredViewAsType(source, R.id.txt_store_mail, "field 'storeMailText'", TextView.class);
        target.mapTitle = Utils.findRequiredViewAsType(source, R.id.txt_map_title, "field 'mapTitle'", TextView.class);
        target.mapImage = Utils.findRequiredViewAsType(source, R.id.imv_map, "field 'mapImage'", ImageView.class);
        target.distanceText = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'distanceText'", TextView.class);
        target.mapLayout = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'mapLayout'", LinearLayout.class);
        // scrollView must be the project's CustomScrollView or a subclass of it. A stock
        // ScrollView at scroll_view fails the class check.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'backButton'", ImageView.class);
        // editText is typed as TextView, so any TextView subclass at txt_edit passes.
        target.editText = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'editText'", TextView.class);
        target.shareText = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'shareText'", TextView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'headerLayout'", RelativeLayout.class);
        target.storeLayout = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'storeLayout'", LinearLayout.class);
        // headerLine is bound as a plain View with no class check, so any view type at line_header
        // is accepted. It still has to exist.
        target.headerLine = Utils.findRequiredView(source, R.id.line_header, "field 'headerLine'");
    }

    @CallSuper
    @Override
    public void unbind() {
        UserCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored reference is nulled first, so a second unbind sees null and throws.
        this.target = null;

        target.headerBackView = null;
        target.avatarView = null;
        target.verifyView = null;
        target.genderView = null;
        target.nameText = null;
        target.rankText = null;
        target.deviceListText = null;
        target.deviceLayout = null;
        target.introduceText = null;
        target.introduceLayout = null;
        target.storeAddressTitle = null;
        target.storeAddressText = null;
        target.officeTimeTitle = null;
        target.officeTimeText = null;
        target.storePhoneTitle = null;
        target.storePhoneText = null;
        target.storeMailTitle = null;
        target.storeMailText = null;
        target.mapTitle = null;
        target.mapImage = null;
        target.distanceText = null;
        target.mapLayout = null;
        target.scrollView = null;
        target.backButton = null;
        target.editText = null;
        target.shareText = null;
        target.headerLayout = null;
        target.storeLayout = null;
        target.headerLine = null;
    }
}
