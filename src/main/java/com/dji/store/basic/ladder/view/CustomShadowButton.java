/*
 * Wraps one CustomButton, inflated from a layout, inside a frame and passes the frame's text,
 * loading flag and type attributes to it. Enabled state, clicks, text and stopping the loader are
 * all forwarded, so callers can treat the frame as the button.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class CustomShadowButton extends FrameLayout {

    public CustomButton button;

    public CustomShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_shadow_button, this, true);
        button = (CustomButton) findViewById(R.id.btnShadow);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomShadowButton);
        CharSequence text = array.getText(R.styleable.CustomShadowButton_text);
        button.setText(text);
        boolean mWithLoading = array.getBoolean(R.styleable.CustomShadowButton_loading,
                false);
        button.setmWithLoading(mWithLoading);
        // A missing type attribute gives 0, the main style.
        int buttonType = array.getInteger(R.styleable.CustomShadowButton_buttonType, 0);
        array.recycle();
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
        super.performClick();
        return this.button.performClick();
    }

    public void setBlackType() {
        // 2 is the black round type in CustomButton.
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
        // Resolves the string resource, then uses the String overload.
        setText(getContext().getString(resid));
    }

    public void setText(String text) {
        this.button.setText(text);
    }
}
