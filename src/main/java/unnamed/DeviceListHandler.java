/*
 * Parses the answer with Gson and passes the data's list to the callback; an empty answer or one
 * without data gives the callback null, while malformed JSON makes Gson throw.
 */
package unnamed;

import com.dji.store.basic.ladder.model.DeviceListGraphQL;
import com.google.gson.Gson;

/** Reads the MyCenterDevices answer ({data: {myDevices: [...]}}) into the device list. */
public final class DeviceListHandler {

    private final DeviceListCallback callback;

    public DeviceListHandler(DeviceListCallback callback) {
        this.callback = callback;
    }

    public void handle(String json) {
        DeviceListGraphQL answer = new Gson().fromJson(json, DeviceListGraphQL.class);
        DeviceListGraphQL.Data data = answer == null ? null : answer.getData();
        callback.onDevices(data == null ? null : data.getList());
    }
}
