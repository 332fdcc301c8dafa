package com.dji.store.basic.ladder.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.IdRes
import unnamed.LayoutRes

/**
 * The inflated layout must provide all four ids: title, content, agree and cancel.
 */
class SplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var titleView: AppCompatTextView
    private var contentView: AppCompatTextView
    private var agreeView: AppCompatTextView
    private var cancelView: AppCompatTextView


    /**
     * Inflates view_splash with this view as the parent, then looks up the four text views once.
     */
    init {
        inflate(context, LayoutRes.view_splash, this)
        titleView = findViewById(IdRes.tv_title)
        contentView = findViewById(IdRes.tv_content)
        agreeView = findViewById(IdRes.tv_agree)
        cancelView = findViewById(IdRes.tv_cancel)
    }

    companion object


}
