package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Named queues of open screens (the order flow's "order_queue"): a screen joins on start and leaves when it closes. */
public final class ActivityQueue {
    private static final Map<String, List<Activity>> QUEUES = new HashMap<>();

    private ActivityQueue() {
    }

    public static synchronized void register(String queue, Activity activity) {
        List<Activity> list = QUEUES.get(queue);
        if (list == null) {
            list = new ArrayList<>();
            QUEUES.put(queue, list);
        }
        if (!list.contains(activity)) {
            list.add(activity);
        }
    }

    public static synchronized void unregister(String queue, Activity activity) {
        List<Activity> list = QUEUES.get(queue);
        if (list != null) {
            list.remove(activity);
        }
    }
}
