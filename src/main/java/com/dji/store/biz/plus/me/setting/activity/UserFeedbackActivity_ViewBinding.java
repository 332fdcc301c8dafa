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

/**
 * Binds 11 required views of the feedback form. A missing id or a wrong class throws
 * IllegalStateException at construction.
 */
public class UserFeedbackActivity_ViewBinding implements Unbinder {
    public UserFeedbackActivity target;

    @UiThread
    public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", Header.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
        target.txtReportGuideWords = Utils.findRequiredViewAsType(source, R.id.txt_report_guide_words, "field 'txtReportGuideWords'", TextView.class);
        target.txtImageTips = Utils.findRequiredViewAsType(source, R.id.txt_image_tips, "field 'txtImageTips'", TextView.class);
        target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
        target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
        target.horizontalView = Utils.findRequiredViewAsType(source, R.id.horizontal_view, "field 'horizontalView'", HorizontalScrollView.class);
        target.edtContactMethod = Utils.findRequiredViewAsType(source, R.id.edt_contact_method, "field 'edtContactMethod'", EditText.class);
        // R.id.btnSubmit is also bound in UserSetActivity_ViewBinding, where it is a Button. Here
        // it must be a CustomShadowButton, so each layout decides the class under the shared id.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", CustomShadowButton.class);
        // The auf_tv_feedback_info id does not match the field name. Renaming it in the layout
        // requires changing it here.
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.auf_tv_feedback_info, "field 'mTvInfo'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserFeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Must null exactly the set bound above. Otherwise the activity holds its old views after
        // unbind.
        target.mHeader = null;
        target.edtContent = null;
        target.txtCount = null;
        target.txtReportGuideWords = null;
        target.txtImageTips = null;
        target.layoutImage = null;
        target.layoutSelect = null;
        target.horizontalView = null;
        target.edtContactMethod = null;
        target.btnSubmit = null;
        target.mTvInfo = null;
    }
}
