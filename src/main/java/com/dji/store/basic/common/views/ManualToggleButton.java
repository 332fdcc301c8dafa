package com.dji.store.basic.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A toggle button subclass whose state is not toggled by clicks. Its state can be managed with
 * {@link ToggleButton#setChecked(boolean)}.
 *
 */
public class ManualToggleButton extends ToggleButton {

    // === CONSTRUCTORS =============================================================================================

    public ManualToggleButton(Context context) {
        // A click still goes through toggle(), which does nothing here. Click listeners fire, but
        // the checked state stays until setChecked is called.
        super(context);
    }

    public ManualToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManualToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // === Overrides ================================================================================================

    @Override
    @Deprecated
    public void toggle() {}

}
