/*
 * One topic: a text plus a nullable keyword list, read through getKeywords.
 */
package com.dji.store.biz.plus.model

import androidx.annotation.Keep

@Keep
class LabelSelectionInfo(private val keywords: List<LabelSelectionItem>?, val text: String?) {
    fun getKeywords(): List<LabelSelectionItem>? {
        return keywords
    }
}
