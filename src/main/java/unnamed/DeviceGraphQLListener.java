package unnamed;

import com.android.volley.VolleyError;

/** The GraphQL answer of the device query, handed on; a failure is logged. */
public final class DeviceGraphQLListener implements HttpClient.Listener {

    private final DeviceListHandler handler;

    public DeviceGraphQLListener(DeviceListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Object result) {
        handler.handle(String.valueOf(result));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.debug("MyCenterDevices failed " + error);
    }
}
