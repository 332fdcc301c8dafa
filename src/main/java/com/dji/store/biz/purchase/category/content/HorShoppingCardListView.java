/*
 * Reveals a horizontal list with two chained animations: its height grows from zero to its
 * measured height, then its alpha goes from 0 to 1. showAnimated starts this only when the view is
 * GONE. It makes the view visible but transparent, then posts the height animation through
 * AsyncExecutor's handler. The fade starts from the height animation's end listener, so it always
 * follows the expansion.
 */
package com.dji.store.biz.purchase.category.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.dji.store.basic.common.views.HorListView;

import unnamed.AsyncExecutor;

public class HorShoppingCardListView extends HorListView {

    public HorShoppingCardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorShoppingCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorShoppingCardListView(Context context) {
        super(context);
    }

    /**
     * Runs for 300 ms with a decelerating curve, setting the view's alpha each frame.
     */
    private void fadeInAlpha() {
        final ValueAnimator alphaValue = ValueAnimator.ofFloat(0, 1f);
        alphaValue.setDuration(300);
        alphaValue.setInterpolator(new DecelerateInterpolator());
        alphaValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) alphaValue.getAnimatedValue();
                HorShoppingCardListView.this.setAlpha(alpha);
            }
        });
        alphaValue.start();
    }

    // Expands the height from 0 to the measured height, then fades the content in
    private void animateHeight() {
        // With nothing measured there is nothing to expand, so the view just becomes opaque and
        // its layout height is left untouched.
        if (getMeasuredHeight() == 0) {
            this.setAlpha(1);
            return;
        }
        ValueAnimator value = ValueAnimator.ofInt(0, getMeasuredHeight());
        value.setDuration(300);
        value.setInterpolator(new DecelerateInterpolator());
        value.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = HorShoppingCardListView.this.getLayoutParams();
                // Each frame writes the animated pixel value into the layout height and reapplies
                // the params to force a relayout; after the end the height stays fixed at the
                // measured value.
                layoutParams.height = (int) animation.getAnimatedValue();
                HorShoppingCardListView.this.setLayoutParams(layoutParams);
            }
        });
        value.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeInAlpha();
            }
        });
        value.start();
    }

    public void showAnimated() {
        // A view that is already VISIBLE or INVISIBLE is left as it is, with no animation.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            setAlpha(0);
            // Posting runs animateHeight as a later message, by which time a layout pass can have
            // measured the newly visible view.
            AsyncExecutor.handler().post(new Runnable() {
                @Override
                public void run() {
                    animateHeight();
                }
            });
        }
    }

    @Override
    public void setMargin(int margin) {
        super.setMargin(margin);
    }


}
