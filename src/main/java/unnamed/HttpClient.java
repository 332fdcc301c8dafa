package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/** JSON requests whose answers come back untyped (the JSON object). */
public final class HttpClient {

    /** Told the JSON object answered, or the error. */
    public interface Listener {
        void onResponse(Object result);

        void onErrorResponse(VolleyError error);
    }

    private HttpClient() {
    }

    public static void get(String url, Listener listener) {
        JsonRequester.request(url, adapt(listener));
    }

    /** POST of the object as a JSON body (a GraphQL query, ...). */
    public static void post(String url, JSONObject body, Listener listener) {
        JsonRequester.postJson(url, body, adapt(listener));
    }

    public static void postJson(String url, JSONObject body, Listener listener) {
        JsonRequester.postJson(url, body, adapt(listener));
    }

    private static JsonRequester.ResponseListener<JSONObject> adapt(final Listener listener) {
        return new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        };
    }
}
