/*
 * Holds one nullable key/value text entry. It also defines the keys that ShippingLocalizationModel
 * looks up.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep

@Keep
class ShippingLocalizationData(val key: String?, val value: String?) {
    /**
     * An entry matches a constant only when its key equals it exactly, because lookups compare
     * with ==.
     */
    companion object {
        // 标准发货,
        const val STANDARD_SHIPPING_DEFAULT_SUMMARY = "standard_shipping_default_summary"

        // 快递默认文案,
        const val FAST_SHIPPING_DEFAULT_SUMMARY = "fast_shipping_default_summary"

        // 未添加地址文案,
        const val SHIPPING_METHOD_NO_ADDRESS = "shipping_method_no_address"

        // 配送方式文案,
        const val SHIPPING_METHOD_TITTLE = "shipping_method_tittle"
    }
}
