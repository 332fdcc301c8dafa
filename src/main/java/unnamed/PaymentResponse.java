package unnamed;

import androidx.annotation.Keep;

/** The answer of the logistics shipping-info query (DofsRequest.queryShippingInfo), which no built screen reads. */
@Keep
public class PaymentResponse {
}
