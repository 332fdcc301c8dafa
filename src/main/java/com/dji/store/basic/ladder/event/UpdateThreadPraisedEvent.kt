/*
 * A kept data class whose equality compares tid, praised and praise.
 */
package com.dji.store.basic.ladder.event

import androidx.annotation.Keep

@Keep
data class UpdateThreadPraisedEvent(val tid: String, val praised: Boolean, val praise: Long)
