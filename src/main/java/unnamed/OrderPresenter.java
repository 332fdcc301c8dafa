/*
 * The requests the checkout page can make: loading the notice and the credit, pricing a preview,
 * listing shipping methods and placing an order. Every method returns nothing.
 */
package unnamed;

import android.app.Activity;

import com.dji.store.basic.ladder.model.AddressModel;
import com.dji.store.basic.ladder.model.InvoiceEntity;
import com.dji.store.basic.ladder.model.ProductSimpleModel;

import java.util.List;

/** The checkout's requests: the notice, the price preview, shipping, credit and placing the order. */
public interface OrderPresenter {
    void loadAlert();

    void preview(List<ProductSimpleModel> products, String ext, AddressModel address, String coupon,
                 String shippingMethod, boolean useCredit, InvoiceEntity invoice);

    /**
     * Takes the same order inputs as preview, plus whether tracking goes by SMS.
     */
    void placeOrder(List<ProductSimpleModel> products, String ext, AddressModel address, String coupon,
                    String shippingMethod, boolean useCredit, InvoiceEntity invoice, boolean trackWithSms);

    void loadShipping(Activity activity, List<ProductSimpleModel> products, String ext, AddressModel address,
                      String coupon, boolean useCredit, InvoiceEntity invoice);

    void loadCreditBalance();

    void queryCredit(List<ProductSimpleModel> products);
}
