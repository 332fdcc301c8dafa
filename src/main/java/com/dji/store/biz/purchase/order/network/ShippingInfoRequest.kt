/*
 * Bundles language, country, state and city with their EansData items.
 */
package com.dji.store.biz.purchase.order.network

import androidx.annotation.Keep

@Keep
class ShippingInfoRequest(
   val language: String,
   val country: String,
   val state: String,
   val city: String,
   val eans: MutableList<EansData>
)
