/*
 * Wraps an array of PageText items. PageText and PageTextItem are also Serializable, so the whole
 * tree can be serialized.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageSection(
    val items: Array<PageText>,
) : Serializable
