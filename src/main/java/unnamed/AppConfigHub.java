package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the app config arrives: listeners registered here are told of each fetch.
 */
public final class AppConfigHub {

    public static final AppConfigHub INSTANCE = new AppConfigHub();

    private final List<ConfigListener> listeners = new ArrayList<>();

    private AppConfigHub() {
    }

    public synchronized void registerListener(ConfigListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands a fetch result to every registered listener.
     */
    public void dispatch(boolean success, String rawJson) {
        List<ConfigListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (ConfigListener listener : copy) {
            listener.onResult(success, rawJson);
        }
    }

    /**
     * Fetches the app config from the server and hands the answer (or the failure) to the
     * listeners, on the main thread.
     */
    public void fetch() {
        JsonRequester.request(ApiClient.getInstance().getAppConfigUrl(), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dispatch(true, response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dispatch(false, null);
            }
        });
    }
}
