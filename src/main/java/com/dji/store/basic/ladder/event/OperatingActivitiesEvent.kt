/*
 * A kept class holding an optional string, jsonStr, null by default.
 */
package com.dji.store.basic.ladder.event

import androidx.annotation.Keep

@Keep
class OperatingActivitiesEvent(val jsonStr: String? = null)
