/*
 * Sends real Volley requests through JsonRequester to the local store server that StoreServerRule
 * runs, and checks which listener callback fires. The listener records the response or the error
 * in two fields. Each test waits with StoreServerRule.await until one of them is set, then asserts
 * on it. Where it matters, the test also checks the request lines the server logged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.dji.store.host.StoreServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The JSON requester against the server stand-in: answers and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRequesterTest {

    /**
     * JUnit builds the test class once per test method, so each test gets its own rule and its own
     * answer and error fields.
     */
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Both stay null until a callback arrives; the await condition in each test ends as soon as
     * either is set.
     */
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    private final AtomicReference<VolleyError> error = new AtomicReference<>();

    private final JsonRequester.ResponseListener<JSONObject> listener = new JsonRequester.ResponseListener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            answer.set(response);
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            error.set(e);
        }
    };

    @Test
    public void homepageAnswerComesFromTheServersDataForTheCountry() throws Exception {
        JsonRequester.request(ApiClient.getInstance().getHomepageUrl("DE", "home"), listener);
        StoreServerRule.await(() -> answer.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals("DE", answer.get().getString("country"));
        // In Germany one banner (the other is US only) and only the products priced there.
        assertEquals(1, answer.get().getJSONArray("children").getJSONObject(0).getJSONArray("carousel_list").length());
        // The server logs each request as the method followed by path and query, which shows that
        // the country and page reached it.
        assertTrue(server.server().requests().contains("GET /api/homepage?country=DE&page=home"));
    }

    @Test
    public void serverErrorReachesOnErrorResponse() throws Exception {
        // setOutage(500) makes the server answer 500. Volley reports that as a ServerError that
        // still carries the response and its status code.
        server.server().setOutage(500);
        JsonRequester.request(ApiClient.getInstance().getAppConfigUrl(), listener);
        StoreServerRule.await(() -> answer.get() != null || error.get() != null);
        assertNull(answer.get());
        assertTrue(error.get() instanceof ServerError);
        assertEquals(500, error.get().networkResponse.statusCode);
    }

    @Test
    public void missingPageIsAnError() throws Exception {
        JsonRequester.request(ApiClient.getInstance().getHomepageUrl("US", "nowhere"), listener);
        StoreServerRule.await(() -> answer.get() != null || error.get() != null);
        // An unknown page is expected to come back as 404 through onErrorResponse, not as an empty
        // answer.
        assertEquals(404, error.get().networkResponse.statusCode);
    }

    @Test
    public void postJsonToAGetOnlyEndpointIsRefused() throws Exception {
        // postJson to the config endpoint gets 405; the logged POST line shows the request reached
        // the server rather than failing on the client.
        JsonRequester.postJson(ApiClient.getInstance().getAppConfigUrl(), new JSONObject().put("a", 1), listener);
        StoreServerRule.await(() -> answer.get() != null || error.get() != null);
        assertEquals(405, error.get().networkResponse.statusCode);
        assertTrue(server.server().requests().contains("POST /api/app/config"));
    }
}
