/*
 * A Lottie animation view that drops its own saved state and keeps only what its base View class
 * saved, so restoring does not bring back Lottie's saved animation settings.
 */
package com.dji.store.basic.ladder.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

class NoStateLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    override fun onSaveInstanceState(): Parcelable {
        var savedState: Parcelable? = super.onSaveInstanceState()

        // If the saved state is a BaseSavedState, only its parent state is kept. Any other type,
        // or a null parent, becomes EMPTY_STATE, so the result is never null.
        savedState = if (savedState is BaseSavedState) {
            savedState.superState
        } else {
            null
        }

        if (savedState == null) {
            savedState = BaseSavedState.EMPTY_STATE
        }

        return savedState
    }

}
