/*
 * A kept class pairing a read-only index with a show flag.
 */
package com.dji.store.basic.ladder.event

import androidx.annotation.Keep

@Keep
class TabRedPointEvent(val index: Int, val show: Boolean)
