/*
 * Wraps the AddressData delivered under the JSON key config.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep

@Keep
class AddressResponse(
        val config: AddressData
)
