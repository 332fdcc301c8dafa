/*
 * Holds a reply's code, message, success flag and StateCityData list.
 */
package com.dji.store.biz.purchase.address

import androidx.annotation.Keep

@Keep
class AddrBasicDataResponse(
    val code: String?,
    val data: MutableList<StateCityData>,
    val msg: String?,
    val success: Boolean?
)
