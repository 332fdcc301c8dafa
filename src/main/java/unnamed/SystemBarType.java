package unnamed;

import android.view.WindowInsets;

/** Groups of system bars, as WindowInsets types. */
public enum SystemBarType {
    SYSTEM_BARS(WindowInsets.Type.systemBars());

    private final int types;

    SystemBarType(int types) {
        this.types = types;
    }

    public int getTypes() {
        return types;
    }
}
