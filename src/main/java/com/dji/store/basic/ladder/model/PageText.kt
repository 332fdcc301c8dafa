/*
 * Pairs a slug with its PageTextItem, which holds a title and a description.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageText(
    val slug: String,
    val item: PageTextItem,
) : Serializable
