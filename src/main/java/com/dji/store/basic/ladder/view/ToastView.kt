/*
 * A custom view that inflates a toast layout and sets the text of its single text view through
 * setContent.
 */
package com.dji.store.basic.ladder.view

import com.dji.store.basic.ladder.R
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView

class ToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var contentView: AppCompatTextView

    init {
        inflate(context, R.layout.toast_base_view, this)
        contentView = findViewById(R.id.tv_content)
    }

    /**
     * contentView is bound in init, so this can be called at any time after construction; each
     * call replaces the previous text.
     */
    fun setContent(content: String) {
        contentView.text = content
    }
}
