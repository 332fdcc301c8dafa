/*
 * A text view that draws synthetic bold through its paint and drops the font's extra top and
 * bottom padding.
 */
package com.dji.store.basic.ladder.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BoldTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        includeFontPadding = false
        paint.isFakeBoldText = true

    }
}
