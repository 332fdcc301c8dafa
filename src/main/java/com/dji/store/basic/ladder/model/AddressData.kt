/*
 * Gson model of an address; the JSON key only_city maps to onlyCity, and every field may be null.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class AddressData(
        val city: String?,
        @SerializedName(value = "only_city") val onlyCity: String?,
        val state:String?,
        val country:String?,
        )
