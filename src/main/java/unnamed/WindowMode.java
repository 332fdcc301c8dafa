package unnamed;

import android.view.WindowManager;

/**
 * How a screen's window gives way to the soft keyboard.
 */
public enum WindowMode {
    DEFAULT(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

    private final int value;

    WindowMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
