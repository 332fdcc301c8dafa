package unnamed;

/**
 * The answer to checking a payment: the server's JSON, or why not.
 */
public interface PaymentResultCallback {

    void onSuccess(String json);

    void onFailure(String message);
}
