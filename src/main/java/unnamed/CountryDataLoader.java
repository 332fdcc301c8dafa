/*
 * Fetches the nation JSON from the analytics initializer's nation URL and keeps it in a static
 * field. Once a response is stored, load returns at once; a failed request only logs, leaving the
 * field null so the next load asks again.
 */
package unnamed;

import org.json.JSONObject;

/** Loads the store's nation list once, ahead of the address forms. */
public final class CountryDataLoader {
    private static JSONObject nations;

    private CountryDataLoader() {
    }

    public static void load() {
        if (nations != null) {
            return;
        }
        JsonRequester.request(AnalyticsInitializer.getInstance().getNationUrl(), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                nations = response;
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                Logger.debug("nations: " + error);
            }
        });
    }
}
