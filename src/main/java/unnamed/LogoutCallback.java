package unnamed;

/**
 * Hands the answer to the device's logout report on.
 */
public class LogoutCallback implements RequestSender.Callback {
    private final DeviceReporter.Callback callback;

    public LogoutCallback(DeviceReporter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(int code, String response) {
        callback.onFailure(code, response);
    }
}
