/*
 * Holds a non-null title and description, which are the leaf text of a PageSection.
 */
package com.dji.store.basic.ladder.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageTextItem(
    val title: String,
    val description: String,
) : Serializable
