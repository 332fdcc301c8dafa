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

/**
 * Holds 29 required view bindings for UserCenterActivity. The layout behind source must contain
 * every id below with a matching view class, or construction throws.
 */
public class UserCenterActivity_ViewBinding implements Unbinder {
    public UserCenterActivity target;

    @UiThread
    public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
        this.target = target;

        target.imvUserHeaderBack = Utils.findRequiredViewAsType(source, R.id.imv_user_header_back, "field 'imvUserHeaderBack'", ImageView.class);
        // imvUserHeader must be a CircleImageView. A plain ImageView at imv_user_header fails the
        // type check and throws.
        target.imvUserHeader = Utils.findRequiredViewAsType(source, R.id.imv_user_header, "field 'imvUserHeader'", CircleImageView.class);
        target.imvUserVerify = Utils.findRequiredViewAsType(source, R.id.imv_user_verify, "field 'imvUserVerify'", ImageView.class);
        target.imvGender = Utils.findRequiredViewAsType(source, R.id.imv_gender, "field 'imvGender'", ImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.txtUserRank = Utils.findRequiredViewAsType(source, R.id.txt_user_rank, "field 'txtUserRank'", TextView.class);
        target.txtDeviceList = Utils.findRequiredViewAsType(source, R.id.txt_device_list, "field 'txtDeviceList'", TextView.class);
        target.layoutDevice = Utils.findRequiredViewAsType(source, R.id.layout_device, "field 'layoutDevice'", LinearLayout.class);
        target.txtIntroduce = Utils.findRequiredViewAsType(source, R.id.txt_introduce, "field 'txtIntroduce'", TextView.class);
        target.layoutIntroduce = Utils.findRequiredViewAsType(source, R.id.layout_introduce, "field 'layoutIntroduce'", LinearLayout.class);
        target.txtStoreAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_store_address_title, "field 'txtStoreAddressTitle'", TextView.class);
        target.txtStoreAddress = Utils.findRequiredViewAsType(source, R.id.txt_store_address, "field 'txtStoreAddress'", TextView.class);
        target.txtOfficeTimeTitle = Utils.findRequiredViewAsType(source, R.id.txt_office_time_title, "field 'txtOfficeTimeTitle'", TextView.class);
        target.txtOfficeTime = Utils.findRequiredViewAsType(source, R.id.txt_office_time, "field 'txtOfficeTime'", TextView.class);
        target.txtStorePhoneTitle = Utils.findRequiredViewAsType(source, R.id.txt_store_phone_title, "field 'txtStorePhoneTitle'", TextView.class);
        target.txtStorePhone = Utils.findRequiredViewAsType(source, R.id.txt_store_phone, "field 'txtStorePhone'", TextView.class);
        target.txtStoreMailTitle = Utils.findRequiredViewAsType(source, R.id.txt_store_mail_title, "field 'txtStoreMailTitle'", TextView.class);
        target.txtStoreMail = Utils.findRequiredViewAsType(source, R.id.txt_store_mail, "field 'txtStoreMail'", TextView.class);
        target.txtMapTitle = Utils.findRequiredViewAsType(source, R.id.txt_map_title, "field 'txtMapTitle'", TextView.class);
        target.imvMap = Utils.findRequiredViewAsType(source, R.id.imv_map, "field 'imvMap'", ImageView.class);
        target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
        target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", LinearLayout.class);
        // scrollView must be CustomScrollView or a subclass of it. A stock ScrollView at
        // scroll_view fails the type check.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.imvBack = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
        target.txtEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txtEdit'", TextView.class);
        target.txtShare = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'txtShare'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.layoutStore = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'layoutStore'", LinearLayout.class);
        // lineHeader is bound as a plain View with no class check, so any view type at line_header
        // is accepted. It still has to exist.
        target.lineHeader = Utils.findRequiredView(source, R.id.line_header, "field 'lineHeader'");
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the fields can still be nulled after this.target is cleared.
        UserCenterActivity target = this.target;
        // A second unbind throws here instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here. A field added above must be added
        // here too, or the activity keeps a reference to its old view.
        target.imvUserHeaderBack = null;
        target.imvUserHeader = null;
        target.imvUserVerify = null;
        target.imvGender = null;
        target.txtUserName = null;
        target.txtUserRank = null;
        target.txtDeviceList = null;
        target.layoutDevice = null;
        target.txtIntroduce = null;
        target.layoutIntroduce = null;
        target.txtStoreAddressTitle = null;
        target.txtStoreAddress = null;
        target.txtOfficeTimeTitle = null;
        target.txtOfficeTime = null;
        target.txtStorePhoneTitle = null;
        target.txtStorePhone = null;
        target.txtStoreMailTitle = null;
        target.txtStoreMail = null;
        target.txtMapTitle = null;
        target.imvMap = null;
        target.txtDistance = null;
        target.layoutMap = null;
        target.scrollView = null;
        target.imvBack = null;
        target.txtEdit = null;
        target.txtShare = null;
        target.layoutHeader = null;
        target.layoutStore = null;
        target.lineHeader = null;
    }
}
