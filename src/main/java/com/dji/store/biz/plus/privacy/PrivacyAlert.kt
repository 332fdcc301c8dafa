/*
 * A serializable privacy prompt: sections, title, body, agree and reject labels, and highlighted
 * parts.
 */
package com.dji.store.biz.plus.privacy

import androidx.annotation.Keep
import com.dji.store.basic.ladder.model.PageSection
import java.io.Serializable

@Keep
class PrivacyAlert(
        val privacy: Array<PageSection>,
        val title: String,
        val content: String,
        val agree: String,
        val reject: String,
        val highlight: Array<PrivacyHighlight>
) : Serializable
