/*
 * Phone-number field that inflates its own layout and holds a get-verify-code text. That text is
 * grey and disabled while the number is empty, and takes the tint colour and becomes enabled once
 * anything is typed. Every edit clears the error on the TextInputLayout. The setError overloads
 * and clearErrorIfEnabled let callers show or drop validation messages on that same layout. The
 * stored context supplies colours and string resources.
 */
package com.dji.store.biz.auth.views;

import com.dji.store.biz.auth.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;


public class CustomPhoneView extends FrameLayout {

    public TextView verifyCodeView;
    public EditText phoneEditText;

    public TextInputLayout inputLayout;

    public Context context;

    public CustomPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.biz_auth_custom_phone_view, this, true);
        inputLayout = findViewById(R.id.txt_input_layout_phone);
        verifyCodeView = findViewById(R.id.txt_get_verifycode);
        phoneEditText = findViewById(R.id.edt_phone_number);

        this.context = context;

        // The code button starts disabled and only afterTextChanged can enable it.
        verifyCodeView.setTextColor(ContextCompat.getColor(context, R.color.gray));
        verifyCodeView.setEnabled(false);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, even one that empties the field, removes a shown error.
                inputLayout.setError("");
                inputLayout.setErrorEnabled(false);
                // TextUtils.isEmpty only checks for zero length, so a single space already enables
                // the button.
                if (TextUtils.isEmpty(editable.toString())) {
                    verifyCodeView.setTextColor(ContextCompat.getColor(CustomPhoneView.this.context, R.color.gray));
                    verifyCodeView.setEnabled(false);
                } else {
                    verifyCodeView.setTextColor(ContextCompat.getColor(CustomPhoneView.this.context, R.color.password_tint_color));
                    verifyCodeView.setEnabled(true);
                }
            }
        });
    }

    public EditText getEditText() {
        return phoneEditText;
    }

    public void setError(String error) {
        inputLayout.setError(error);
    }

    public void setError(int textId) {
        // textId must be a string resource id; it is resolved through the context kept by the
        // constructor.
        inputLayout.setError(context.getString(textId));
    }

    public void setErrorEnable(boolean enabled) {
        inputLayout.setErrorEnabled(enabled);
    }

    /**
     * Does nothing when errors are off. Otherwise it turns error display off and then blanks the
     * message.
     */
    public void clearErrorIfEnabled() {
        if (inputLayout.isErrorEnabled()) {
            setErrorEnable(false);
            setError("");
        }
    }
}
