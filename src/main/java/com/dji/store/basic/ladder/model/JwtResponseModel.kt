/*
 * Response envelope whose status, code, message, success and JwtResponseData payload all stay null
 * when absent.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class JwtResponseModel : Serializable {
    var status: Int? = null
    var code: String? = null
    var message: String? = null
    var data: JwtResponseData? = null
    var success: Boolean? = null
}
