package unnamed;

import android.content.Context;

/**
 * Stand-in for the in-house DPush SDK's context helper (the SDK is not served).
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static Context toAppContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
