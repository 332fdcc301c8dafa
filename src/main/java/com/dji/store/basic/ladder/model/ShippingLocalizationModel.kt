/*
 * Turns a list of key/value entries into four named texts. Each text is found by its key constant
 * from ShippingLocalizationData.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep

@Keep
class ShippingLocalizationModel(val content: List<ShippingLocalizationData>?) {
    /**
     * Each getter scans content again on every access and returns the value of the first entry
     * whose key matches. A null list, no match, or a null value gives an empty string. For
     * example, the list [(standard key, null), (standard key, "A")] gives an empty string, because
     * find stops at the first match.
     */
    val standardShippingSummary: String
        get() = content?.find {
            it.key == ShippingLocalizationData.STANDARD_SHIPPING_DEFAULT_SUMMARY
        }?.value ?: ""

    val fastShippingSummary: String
        get() = content?.find {
            it.key == ShippingLocalizationData.FAST_SHIPPING_DEFAULT_SUMMARY
        }?.value ?: ""

    val shippingMethodNoAddress: String
        get() = content?.find {
            it.key == ShippingLocalizationData.SHIPPING_METHOD_NO_ADDRESS
        }?.value ?: ""

    val shippingMethodTittle: String
        get() = content?.find {
            it.key == ShippingLocalizationData.SHIPPING_METHOD_TITTLE
        }?.value ?: ""
}
