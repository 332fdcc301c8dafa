/*
 * Draws a faint text watermark, tilted 30 degrees, repeated across the whole view. Changing the
 * text redraws it.
 */
package com.dji.store.basic.ladder.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.sqrt

class WatermarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {


    private val textPaint: Paint

    private var watermarkText = "Watermark"


    init {
        textPaint = Paint().apply {
            // The size is 18 scaled pixels, so it follows the user's font-size setting as well as
            // screen density.
            textSize = 18 * resources.displayMetrics.scaledDensity
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            color = Color.BLACK
            // This gives about 18 percent opacity: 255 * 0.18 = 45.9, which truncates to 45.
            alpha = (255 * 0.18).toInt()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val textWidth = textPaint.measureText(watermarkText)
        // diagonal length, so the rotated text grid covers the whole view
        val longSide = sqrt((width * width + height * height).toDouble()).toFloat()
        // Columns are spaced twice the text width apart and rows 0.66 of that, so 100 px of text
        // gives 200 px columns and 132 px rows.
        val horizontalGap = textWidth * 2
        val verticalGap = (horizontalGap * 0.66).toInt()
        // An empty or tiny text makes the row gap truncate to 0, and the inner loop would then
        // never advance, so drawing stops here.
        if (verticalGap <= 0) return

        canvas.rotate(-30.0f, width / 2.0f, height / 2.0f)


        // Both loops start at minus the diagonal, so the grid still reaches every corner after the
        // rotation about the centre.
        var x = -longSide
        while (x < longSide) {
            var y = -longSide
            while (y < longSide) {
                canvas.drawText(watermarkText, x, y, textPaint)
                y += verticalGap
            }
            x += horizontalGap
        }

    }

    fun setWatermarkText(text: String) {
        this.watermarkText = text
        invalidate()
    }
}
