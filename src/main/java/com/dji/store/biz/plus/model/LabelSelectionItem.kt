/*
 * One keyword with a text, a category and a nullable id, read through getId.
 */
package com.dji.store.biz.plus.model

import androidx.annotation.Keep

@Keep
class LabelSelectionItem(
    val text: String?,
    private val id: Long?,
    val category: String?
) {
    fun getId(): Long? {
        return id
    }
}
