/*
 * A kept class carrying one mutable string, key, given at construction.
 */
package com.dji.store.basic.ladder.event

import androidx.annotation.Keep

@Keep
class BackToCheckoutEvent(var key: String)
