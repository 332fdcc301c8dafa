/*
 * Callbacks a presenter calls to update the checkout page: the preview, the order-creation
 * outcome, the credit balance, alerts, phone-binding prompts, loading start and finish, and the
 * item list. No state or call order is fixed here.
 */
package unnamed;

import com.dji.store.basic.ladder.model.OrderCreateAlertModel;
import com.dji.store.basic.ladder.model.order.OrderCreateResponseModel;
import com.dji.store.basic.ladder.model.order.PreviewResponseModel;

import java.util.List;

/** The checkout page as its presenter tells it what the server answered. */
public interface OrderView {
    void onPreviewLoaded(PreviewResponseModel.OrderBean order);

    void onBindPhonePrompt(String url);

    void onForceBindPhone(String token);

    /**
     * Reports success together with its message and the created order in one call, so one method
     * covers both outcomes.
     */
    void onOrderCreated(boolean success, String errorMessage, OrderCreateResponseModel.OrderBean orderBean);

    void onCreditBalance(String balance);

    void showAlert(OrderCreateAlertModel alert);

    void onLoadFinished();

    void onBindPhoneDismissed();

    void onLoadStarted();

    void onOrderError(boolean busy, String errorMessage);

    void updateOrderItems(List<Object> data);
}
