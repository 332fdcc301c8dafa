/*
 * Carries an event id with optional fastjson parameters; @Keep preserves it through shrinking.
 */
package com.dji.store.basic.communication.service

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON

@Keep
class EventModel(val eventId: String, val params: JSON? = null)
