/*
 * The envelope of a label reply: payload, success flag and code.
 */
package com.dji.store.biz.plus.model

import androidx.annotation.Keep

@Keep
class LabelData(val data: LabelBean?, val success: Boolean, val code: String?) {
}
