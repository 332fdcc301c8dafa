package com.dji.store.basic.ladder.model.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ShippingMethodsResponseModel
 */
@Keep
class ShippingMethodsResponseModel(

    @SerializedName(value = "standard_shipping_service")
    val standardShippingService: ShippingMethodsData?,

    /**
     * 快递配送方式列表
     */
    @SerializedName(value = "fast_shipping_methods")
    val fastShippingMethods: List<ShippingMethodsData>?,

    /**
     * 商品支持的物流方式
     */
    @SerializedName(value = "support_shipping_methods")
    val supportShippingMethods: List<SupportData>?
)
