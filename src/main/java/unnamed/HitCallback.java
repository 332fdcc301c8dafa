package unnamed;

/**
 * The answer to a push hit report; only logged.
 */
public class HitCallback implements RequestSender.Callback {
    @Override
    public void onSuccess(String response) {
        Utils.log("dpush", "hit reported " + response);
    }

    @Override
    public void onFailure(int code, String response) {
        Utils.log("dpush", "hit report failed " + code + " " + response);
    }
}
