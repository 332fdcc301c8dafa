/*
 * Inflates the splash layout into itself and holds references to its title, content, agree and
 * cancel text views.
 */
package com.dji.store.basic.ladder.view

import com.dji.store.basic.ladder.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

class SplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var titleView: AppCompatTextView
    private var contentView: AppCompatTextView
    private var agreeView: AppCompatTextView
    private var cancelView: AppCompatTextView


    init {
        // Passing this as root attaches the layout's views as children, so the findViewById calls
        // below can find them; a missing id would fail the non-null assignment.
        inflate(context, R.layout.view_splash, this)
        titleView = findViewById(R.id.tv_title)
        contentView = findViewById(R.id.tv_content)
        agreeView = findViewById(R.id.tv_agree)
        cancelView = findViewById(R.id.tv_cancel)
    }

    companion object


}
