/*
 * One state-and-city entry with names and abbreviations, all nullable.
 */
package com.dji.store.biz.purchase.address

import androidx.annotation.Keep

@Keep
class StateCityData(
    val stateName: String?,
    val stateAbbreviation: String?,
    val cityName: String?,
    val cityAbbreviation: String?
)
