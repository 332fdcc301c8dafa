/*
 * Adds a clear icon in the right drawable slot of the underlined text field. The icon shows only
 * while the field has focus and holds text, and an up-touch over it empties the field. This object
 * is both the focus listener and the text listener that keep the icon in step, and the stored
 * focus flag lets text changes update the icon only while focused.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomDeleteEditText extends CustomEditText implements View.OnFocusChangeListener, TextWatcher {

    public Drawable clearIcon;
    public boolean focused;

    public CustomDeleteEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        // Losing focus, or gaining it with no text, hides the icon.
        if (hasFocus && getText() != null) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The icon lies between the text area's right edge and the right padding; for
                // example, width 400, total right padding 80 and right padding 10 clear the text
                // for x between 320 and 390.
                boolean touchEvent = (motionEvent.getX() > (getWidth() - getTotalPaddingRight())) && motionEvent.getX() < (getWidth() - getPaddingRight());
                if (touchEvent) {
                    // The event still goes on to the superclass after the text is cleared.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    private void initClearIcon() {
        // A right drawable set in XML is used in place of the default icon, and either way its
        // bounds are fixed at 60 by 60 pixels.
        clearIcon = this.getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.edittext_delete);
        }
        clearIcon.setBounds(0, 0, 60, 60);
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClearIconVisible(boolean flag) {
        Drawable drawable1 = flag ? clearIcon : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], drawable1, this.getCompoundDrawables()[3]);
    }
}
