/*
 * Requests an experiment by name from the store server's experiment URL. It answers the callback
 * with the Experiment parsed by Gson, or with a failure code and a message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dji.store.basic.ladder.model.Experiment;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/**
 * Fetches an A/B experiment from the store server.
 */
public final class ExperimentService {

    private ExperimentService() {
    }

    public static void fetchExperiment(String name, final RequestHelper.RequestCallback<Experiment> callback) {
        // A null or empty name fails at once with code 0, and no request is made.
        if (name == null || name.isEmpty()) {
            callback.onFailure(0, "no experiment name");
            return;
        }
        JsonRequester.request(ApiClient.getInstance().getExperimentUrl(name), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Experiment experiment;
                try {
                    // A body Gson can't map to Experiment is reported as a failure with code 0
                    // instead of being thrown out of the listener.
                    experiment = new Gson().fromJson(response.toString(), Experiment.class);
                } catch (JsonParseException e) {
                    callback.onFailure(0, String.valueOf(e.getMessage()));
                    return;
                }
                callback.onSuccess(experiment);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The HTTP status when the server answered, otherwise 0 (e.g. a timeout has no
                // network response).
                int code = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                callback.onFailure(code, String.valueOf(error));
            }
        });
    }
}
