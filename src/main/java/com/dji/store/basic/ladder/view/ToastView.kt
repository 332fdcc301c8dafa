package com.dji.store.basic.ladder.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import unnamed.IdRes
import unnamed.LayoutRes

/**
 * Inflated content for a toast. The layout must provide tv_content.
 */
class ToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var contentView: AppCompatTextView

    init {
        inflate(context, LayoutRes.toast_base_view, this)
        contentView = findViewById(IdRes.tv_content)
    }

    /**
     * Replaces any earlier text.
     */
    fun setContent(content: String) {
        contentView.text = content
    }
}
