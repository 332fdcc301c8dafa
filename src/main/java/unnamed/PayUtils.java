package unnamed;

import com.dji.store.basic.ladder.model.PayModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** What the pay screen keeps between orders. */
public final class PayUtils {
    private PayUtils() {
    }

    /** The pay method last confirmed (kept by AppConfig.saveSelectedPayModel); null when none. */
    public static PayModel getDefaultPayModel() {
        String json = AppConfig.getInstance().getSelectedPayModel();
        try {
            return json == null ? null : new Gson().fromJson(json, PayModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
