/*
 * Forwards onLowMemory to listeners held through weak references and drops any whose referent has
 * been collected.
 */
package com.dji.frame.common;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public class V_Application extends Application {
    public static interface LowMemoryListener {
        public void onLowMemory2();
    }

    static {
        new AtomicInteger(1);
    }

    public ArrayList<WeakReference<LowMemoryListener>> listeners = new ArrayList<WeakReference<LowMemoryListener>>();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        int i = 0;
        // The index advances only after a call, because remove shifts later entries down. For [A,
        // cleared, B], A runs at 0, the cleared entry is removed at 1, then B, now at 1, runs.
        while (i < listeners.size()) {
            LowMemoryListener listener = listeners.get(i).get();
            if (listener == null) {
                listeners.remove(i);
                continue;
            }
            listener.onLowMemory2();
            i++;
        }
    }


}
