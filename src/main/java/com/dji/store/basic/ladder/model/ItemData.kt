/*
 * Pairs an ean with an id, both declared as non-null strings.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep

@Keep
class ItemData(
        val ean: String,
        val id: String
)
