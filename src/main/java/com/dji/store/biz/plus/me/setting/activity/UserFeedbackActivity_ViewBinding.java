/*
 * Binds eleven views of an inflated layout into a UserFeedbackActivity and drops them on unbind.
 * Each id is looked up under the source view, its class is checked, and the result is stored on
 * the target. unbind nulls all eleven fields. A second call throws because target is already null.
 */
package com.dji.store.biz.plus.me.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.CustomShadowButton;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.R;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
    public UserFeedbackActivity target;

    @UiThread
    public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
        // contentEdit and contactEdit are EditText fields. A plain TextView at edt_content or
        // edt_contact_method fails the cast.
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'contentEdit'", EditText.class);
        target.countText = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'countText'", TextView.class);
        target.reportGuideText = Utils.findRequiredViewAsType(source, R.id.txt_report_guide_words, "field 'reportGuideText'", TextView.class);
        target.imageTipsText = Utils.findRequiredViewAsType(source, R.id.txt_image_tips, "field 'imageTipsText'", TextView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'imageLayout'", LinearLayout.class);
        // layout_select and horizontal_view are the same R ids that
        // PicturesSelectActivity_ViewBinding reads. Here horizontal_view goes into
        // imageScrollView, so renaming either id affects both bindings.
        target.selectLayout = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'selectLayout'", LinearLayout.class);
        target.imageScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'imageScrollView'", HorizontalScrollView.class);
        target.contactEdit = Utils.findRequiredViewAsType(source, R.id.edt_contact_method, "field 'contactEdit'", EditText.class);
        // submitButton must be the project's CustomShadowButton or a subclass of it. A stock
        // Button at btnSubmit fails the type check.
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'submitButton'", CustomShadowButton.class);
        // auf_tv_feedback_info follows a different naming pattern from the other ids. Search by
        // this exact id when editing the layout.
        target.feedbackInfoText = Utils.findRequiredViewAsType(source, R.id.auf_tv_feedback_info, "field 'feedbackInfoText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserFeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.header = null;
        target.contentEdit = null;
        target.countText = null;
        target.reportGuideText = null;
        target.imageTipsText = null;
        target.imageLayout = null;
        target.selectLayout = null;
        target.imageScrollView = null;
        target.contactEdit = null;
        target.submitButton = null;
        target.feedbackInfoText = null;
    }
}
