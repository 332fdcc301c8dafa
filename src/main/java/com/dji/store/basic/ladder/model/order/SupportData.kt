package com.dji.store.basic.ladder.model.order

import androidx.annotation.Keep

/**
 * SupportData
 */
@Keep
class SupportData(var icon: String?)
