package com.dji.store.basic.ladder.model.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * ShippingMethodsData
 */
@Keep
class ShippingMethodsData(
    /**
     * 详细描述
     */
    var desc: String,

    /**
     * 免费提示文案
     */
    @SerializedName(value = "free_tips")
    var freeTips: String?,

    /**
     * 配送方式
     */
    @SerializedName(value = "shipping_method")
    var shippingMethod: String?,

    /**
     * 简要描述
     */
    var summary: String?,

    /**
     * 原价(分)
     */
    @SerializedName(value = "original_price_cents")
    var originalPriceCents: Int?,

    /**
     * 价格(分)
     */
    @SerializedName(value = "price_cents")
    var priceCents: Long?,

    /**
     * 优先级
     */
    @SerializedName(value = "priority")
    var priority: Long?,

    /**
     * 自定义图片 url (可为空)
     */
    var icon: String?

)
