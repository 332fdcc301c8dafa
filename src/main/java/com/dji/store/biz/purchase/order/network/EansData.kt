/*
 * One item inside ShippingInfoRequest; Gson maps snake_case keys such as store_variant_id onto
 * these properties, and @Keep keeps them from being renamed.
 */
package com.dji.store.biz.purchase.order.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EansData(
    @SerializedName("store_variant_id")
    val id: String?,
    @SerializedName("bind_type")
    val type: String?,
    @SerializedName("ean")
    val ean: String?,
    @SerializedName("quantity")
    val quantity: Int?,
    @SerializedName("event_code")
    val eventCode: String?
)
