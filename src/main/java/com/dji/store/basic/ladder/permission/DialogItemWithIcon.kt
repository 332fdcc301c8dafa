/*
 * Holds one image URL and description pair; @Keep stops code shrinking from removing it.
 */
package com.dji.store.basic.ladder.permission

import androidx.annotation.Keep

@Keep
data class DialogItemWithIcon(val imageUrl: String, val desc: String)
