/*
 * A kept class carrying one mutable string, sn, set at construction.
 */
package com.dji.store.basic.ladder.event

import androidx.annotation.Keep

@Keep
class AddDeviceEvent(var sn: String)
