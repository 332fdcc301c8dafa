/*
 * A nullable list of label topics; @Keep stops R8 renaming it.
 */
package com.dji.store.biz.plus.model

import androidx.annotation.Keep

@Keep
class LabelBean(val topics: List<LabelSelectionInfo>?) {
}
