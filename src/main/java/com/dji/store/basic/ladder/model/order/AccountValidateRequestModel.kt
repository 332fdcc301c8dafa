/*
 * Builds a request body from cart items, country, language and a return path. All fields start as
 * null, and Gson writes backUrl as back_url.
 */
package com.dji.store.basic.ladder.model.order

import com.dji.store.basic.ladder.model.ProductSimpleV8Model
import com.google.gson.annotations.SerializedName

/**
 * AccountValidateRequest
 */
class AccountValidateRequestModel {
    // 购物车中产品列表
    var items: List<ProductSimpleV8Model>? = null

    var country: String? = null

    var language: String? = null

    // 返回路径
    @SerializedName(value = "back_url")
    var backUrl: String? = null
}
