/*
 * Holds a list of Content entries and a list of PrivacyAlert items on top of BaseModel. Every
 * Content field is nullable, mutable and starts as null.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep
import com.dji.store.biz.plus.privacy.PrivacyAlert

@Keep
class LaunchAdModel(
    val content: List<Content>,
    val privacyAlert: List<PrivacyAlert>
) : BaseModel() {

    @Keep
    class Content {

        var backgroundImage: String? = null //背景

        var id: Int? = null

        var learnMore: String? = null //了解更多

        var skip: String? = null //跳过

        var slug: String? = null

        var titleStyle: String? = null

        var url: String? = null
    }
}
