package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Open activities by name, so one screen can close another (the sign-in screen after registering). */
public final class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    private final Map<String, Activity> activities = new HashMap<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, Activity activity) {
        activities.put(name, activity);
    }

    public synchronized void unregister(String name) {
        activities.remove(name);
    }

    public synchronized void finishActivity(String name) {
        Activity activity = activities.remove(name);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes the screens registered under each of the names. */
    public synchronized void finishActivities(String[] names) {
        for (String name : names) {
            finishActivity(name);
        }
    }
}
