/*
 * Holds verifyUrl, which Gson reads from verify_url, and a verified flag. The flag is true when
 * the object is built through its constructor.
 */
package com.dji.store.basic.ladder.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * AccountValidateResponseData
 */
class AccountValidateResponseData : Serializable {

    @SerializedName("verify_url")
    var verifyUrl: String? = null

    val verified: Boolean = true
}
