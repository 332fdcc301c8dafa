package com.dji.store.basic.ladder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Wraps a CustomButton inflated from custom_shadow_button. Enabled state, clicks, text and loading
 * are all forwarded to it.
 */
public class CustomShadowButton extends FrameLayout {

    public CustomButton button;

    public CustomShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(unnamed.LayoutRes.custom_shadow_button, this, true);
        button = (CustomButton) findViewById(unnamed.IdRes.btnShadow);

        TypedArray array = context.obtainStyledAttributes(attrs, unnamed.StyleableRes.CustomShadowButton);
        CharSequence text = array.getText(unnamed.StyleableRes.CustomShadowButton_text);
        button.setText(text);
        // When the attributes are absent, loading defaults to false and the type to 0.
        boolean mWithLoading = array.getBoolean(unnamed.StyleableRes.CustomShadowButton_loading,
                false);
        button.setmWithLoading(mWithLoading);
        int buttonType = array.getInteger(unnamed.StyleableRes.CustomShadowButton_buttonType, 0);
        button.setType(buttonType);
    }


    public void stopLoading() {
        this.button.stopLoading();
    }

    @Override
    public boolean isEnabled() {
        return this.button.isEnabled();
    }

    @Override
    public boolean performClick() {
        // The frame's own click handling runs first. The returned value is the inner button's.
        super.performClick();
        return this.button.performClick();
    }

    /**
     * 2 is BLACK_ROUND_BUTTON_TYPE in CustomButton.
     */
    public void setBlackType() {
        this.button.setType(2);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.button.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.button.setOnClickListener(l);
    }

    public void setText(int resid) {
        setText(getContext().getString(resid));
    }

    public void setText(String text) {
        this.button.setText(text);
    }
}
