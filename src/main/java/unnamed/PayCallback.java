package unnamed;

/**
 * The answer to creating a payment: the order info to pay with and the request id, or why not.
 */
public interface PayCallback {

    void onSuccess(String orderInfo, String requestId);

    void onFailure(String message);
}
