/*
 * Wraps a code, a message and an AccountValidateResponseData. Every field is nullable and starts
 * as null.
 */
package com.dji.store.basic.ladder.model.order

import androidx.annotation.Keep
import java.io.Serializable

/**
 * AccountValidateResponse
 */
@Keep
class AccountValidateResponseModel : Serializable {
    var code: String? = null

    var msg: String? = null

    var data: AccountValidateResponseData? = null

}
