/*
 * A kept class with no fields, carrying nothing beyond its type.
 */
package com.dji.store.basic.ladder.event

import androidx.annotation.Keep

@Keep
class TabPopToRootEvent
