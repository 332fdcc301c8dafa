package unnamed;

import com.dji.store.basic.ladder.model.PayModel;

import java.util.HashMap;
import java.util.Map;

/** Reports how the pay screen's requests and payments ended. */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    /** A step that succeeded or failed, with a remark and its properties. */
    public static void report(String name, boolean success, String remark, Map<String, String> properties) {
        Map<String, Object> all = new HashMap<>(properties);
        all.put("success", success);
        all.put("remark", remark);
        EventTracker.trackEvent(name, all);
    }

    /** The pay methods a request answered (how many, or none). */
    public static void reportPayMethodList(String url, PayModel.PayModelList list) {
        boolean success = list != null && list.isSuccess() && !CollectionUtils.isEmpty(list.getGateways());
        Map<String, String> properties = new HashMap<>();
        properties.put("url", url);
        properties.put("count", String.valueOf(success ? list.getGateways().size() : 0));
        report("DjiStore_pay_method_list", success, success ? "" : "empty", properties);
    }
}
