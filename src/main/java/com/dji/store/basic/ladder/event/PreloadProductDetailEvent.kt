/*
 * A kept data class whose equality and hashCode come from slug alone.
 */
package com.dji.store.basic.ladder.event

import androidx.annotation.Keep

@Keep
data class PreloadProductDetailEvent(val slug: String)
