package com.dji.store.biz.plus.me.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.R;

public class UserEditActivity_ViewBinding implements Unbinder {
    public UserEditActivity target;

    @UiThread
    public UserEditActivity_ViewBinding(UserEditActivity target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
        target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.edt_user_nick, "field 'nicknameEdit'", EditText.class);
        // The field name does not follow the id. genderLayout reads R.id.chose_gender and must be
        // a LinearLayout.
        target.genderLayout = Utils.findRequiredViewAsType(source, R.id.chose_gender, "field 'genderLayout'", LinearLayout.class);
        // genderText is typed as TextView, not EditText. An EditText here still passes because
        // it extends TextView.
        target.genderText = Utils.findRequiredViewAsType(source, R.id.edt_user_gender, "field 'genderText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.header = null;
        target.nicknameEdit = null;
        target.genderLayout = null;
        target.genderText = null;
    }
}
