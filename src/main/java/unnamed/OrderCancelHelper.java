/*
 * Sends a PATCH with the body {"order":{"status":"canceled"}} to the order's update address.
 * Success is only logged; a failure is logged and, when showResult is set, shown as a toast.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/** Cancels an unpaid order on the server (PATCH of the order's status). */
public final class OrderCancelHelper {
    private OrderCancelHelper() {
    }

    public static void cancel(Activity activity, String uuid, boolean showResult) {
        JSONObject body = new JSONObject();
        try {
            body.put("order", new JSONObject().put("status", "canceled"));
        } catch (JSONException e) {
            // If the JSON cannot be built, the cancel is dropped silently: no request, no log and
            // no toast.
            return;
        }
        JsonRequester.send(Request.Method.PATCH, AnalyticsInitializer.getInstance().buildOrderUpdateUrl(uuid), body,
                new JsonRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.log("OrderCancelHelper canceled " + uuid);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.log("OrderCancelHelper cancel failed " + error);
                        // The activity is read only when showResult is true, and no toast appears
                        // once it is finishing. String.valueOf turns a missing error message into
                        // the text "null".
                        if (showResult && !activity.isFinishing()) {
                            android.widget.Toast.makeText(activity, String.valueOf(error.getMessage()), android.widget.Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
