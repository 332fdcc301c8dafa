/*
 * Token payload with private setters, so only reflection-based parsing fills it; exp defaults to
 * 0.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class JwtResponseData : Serializable {
    var exp: Long = 0
        private set
    var user_data_token: String? = null
        private set
}
