/*
 * Parses raw config JSON and hands it to ConfigManager. It reports success with the same raw text,
 * or an error when the text is null, unparsable or not a JSON object.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Applies a fetched app config to the app's switches.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    /**
     * Told how applying went; both answers do nothing unless overridden.
     */
    public abstract static class ConfigCallback {
        public void onSuccess(String rawJson) {
        }

        public void onError() {
        }
    }

    public static void applyConfig(String rawJson, ConfigCallback callback) {
        Logger.log("applyConfig " + rawJson);
        applyConfigSilently(rawJson, callback);
    }

    public static void applyConfigSilently(String rawJson, ConfigCallback callback) {
        JsonObject config;
        try {
            JsonElement element = rawJson == null ? null : JsonParser.parseString(rawJson);
            // A JSON array or primitive such as "[1]" counts as no config and leads to onError.
            config = element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            config = null;
        }
        if (config == null) {
            callback.onError();
            return;
        }
        // onSuccess is called only after the switches have been applied.
        ConfigManager.getInstance().apply(config);
        callback.onSuccess(rawJson);
    }
}
