package unnamed;

import android.content.Context;

/**
 * The answer to the device's country report: on success the token sent becomes the device's
 * reported token.
 */
public class CountryCallback implements RequestSender.Callback {
    private final String token;
    private final DeviceReporter.Callback callback;

    public CountryCallback(Context context, String token, DeviceReporter.Callback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        DeviceReporter.token = token;
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(int code, String response) {
        callback.onFailure(code, response);
    }
}
