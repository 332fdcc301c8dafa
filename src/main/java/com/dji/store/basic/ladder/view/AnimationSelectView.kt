/*
 * Switches between two Lottie animations to follow the view's selected state: the selected
 * animation plays when selected and the normal one otherwise, with only the playing one visible.
 * Both raw animation resources come from the selectedReference and normalReference XML attributes.
 * Selection changes arrive through dispatchSetSelected, which cancels any running animation before
 * it swaps visibility and plays the other. When one animation ends or is cancelled, its listener
 * reloads the other animation's resource, which resets it for its next play.
 */
package com.dji.store.basic.ladder.view

import com.dji.store.basic.ladder.R
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView

@SuppressLint("ResourceType")
class AnimationSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var selectedAnimation: LottieAnimationView
    private var normalAnimation: LottieAnimationView

    /**
     * Resource ids read from XML in init; each is 0 when its attribute is absent.
     */
    private var selectedResId = 0
    private var normalResId = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.biz_view_lottie, this, true)

        selectedAnimation = findViewById(R.id.lav_selected)
        normalAnimation = findViewById(R.id.lav_normal)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationSelectView)
        selectedResId = typedArray.getResourceId(R.styleable.AnimationSelectView_selectedReference, 0)
        normalResId = typedArray.getResourceId(R.styleable.AnimationSelectView_normalReference, 0)
        // Recycling is done only after both ids are read, because the typed array must not be used
        // after it is recycled.
        typedArray.recycle()

        selectedAnimation.setAnimation(selectedResId)
        normalAnimation.setAnimation(normalResId)

        // Shows the normal animation unless the view is already selected at this point.
        toggleVisibility(!isSelected)

        selectedAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // After the selected animation finishes or is cancelled, the normal animation is
            // loaded again from its resource.
            override fun onAnimationEnd(animation: Animator) {
                normalAnimation.setAnimation(normalResId)
            }

            override fun onAnimationCancel(animation: Animator) {
                normalAnimation.setAnimation(normalResId)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        normalAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Same as above in reverse: the normal animation ending reloads the selected resource.
            override fun onAnimationEnd(animation: Animator) {
                selectedAnimation.setAnimation(selectedResId)
            }

            override fun onAnimationCancel(animation: Animator) {
                selectedAnimation.setAnimation(selectedResId)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Android calls this from setSelected when the selected state changes; super passes the state
     * on to child views, then the animations follow it.
     */
    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        updateAnimations(selected)
    }

    private fun updateAnimations(selected: Boolean) {
        // Cancelling fires onAnimationCancel, which reloads the other animation's resource just
        // before it is played below. For example, deselecting while the selected animation runs
        // reloads normalResId, then the normal animation plays.
        if (selectedAnimation.isAnimating) {
            selectedAnimation.cancelAnimation()
        }
        if (normalAnimation.isAnimating) {
            normalAnimation.cancelAnimation()
        }
        if (selected) {
            toggleVisibility(false)
            selectedAnimation.playAnimation()
        } else {
            toggleVisibility(true)
            normalAnimation.playAnimation()
        }
    }

    /**
     * Exactly one of the two animations is visible; GONE also frees the hidden one's layout space.
     */
    private fun toggleVisibility(showNormal: Boolean) {
        selectedAnimation.visibility = if (showNormal) View.GONE else View.VISIBLE
        normalAnimation.visibility = if (showNormal) View.VISIBLE else View.GONE
    }
}
