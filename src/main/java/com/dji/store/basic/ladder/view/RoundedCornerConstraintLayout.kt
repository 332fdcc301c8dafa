/*
 * Clips its children to a rounded rectangle that covers the whole view. The outline provider reads
 * cornerRadius each time Android asks for the outline.
 */
package com.dji.store.basic.ladder.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout

class RoundedCornerConstraintLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * The radius is in pixels and defaults to 4. Assigning it directly does not refresh the
     * outline; setRadiusForAll does.
     */
    var cornerRadius = 4F

    init {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
    }

    fun setRadiusForAll(radius: Float) {
        cornerRadius = radius
        // invalidateOutline makes Android call getOutline again, which picks up the new radius.
        invalidateOutline()
    }
}
