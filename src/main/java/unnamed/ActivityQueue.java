package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Named queues of open activities, so a flow can act on all of its pages at once (finish them). */
public final class ActivityQueue {

    private static final Map<String, List<Activity>> QUEUES = new HashMap<>();

    private ActivityQueue() {
    }

    public interface Callback<T> {
        void run(T activity);
    }

    public static synchronized void register(String name, Activity activity) {
        List<Activity> queue = QUEUES.get(name);
        if (queue == null) {
            queue = new ArrayList<>();
            QUEUES.put(name, queue);
        }
        if (!queue.contains(activity)) {
            queue.add(activity);
        }
    }

    public static synchronized void unregister(String name, Activity activity) {
        List<Activity> queue = QUEUES.get(name);
        if (queue != null) {
            queue.remove(activity);
        }
    }

    /** Runs the callback on every activity of the queue. */
    public static void dispatch(String name, Callback<Activity> callback) {
        List<Activity> queue;
        synchronized (ActivityQueue.class) {
            queue = QUEUES.containsKey(name) ? new ArrayList<>(QUEUES.get(name)) : new ArrayList<Activity>();
        }
        for (Activity activity : queue) {
            callback.run(activity);
        }
    }
}
