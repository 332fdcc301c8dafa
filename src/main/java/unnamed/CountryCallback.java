package unnamed;

import android.content.Context;

/**
 * The answer to a report of the device (its country, or a push channel's registration): on success
 * the token sent becomes the device's reported token.
 */
public class CountryCallback implements RequestSender.Callback {
    private final String token;
    private final DeviceReporter.Callback callback;

    public CountryCallback(Context context, String token, DeviceReporter.Callback callback) {
        this.token = token;
        this.callback = callback;
    }

    public CountryCallback(Context context, String token) {
        this(context, token, null);
    }

    @Override
    public void onSuccess(String response) {
        DeviceReporter.token = token;
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(int code, String response) {
        if (callback != null) {
            callback.onFailure(code, response);
        }
    }
}
