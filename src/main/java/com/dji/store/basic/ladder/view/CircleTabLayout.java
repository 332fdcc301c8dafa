/*
 * Horizontal, centered row of CircleTabView dots used as an indicator. setMaxCount builds one 5 dp
 * dot per index and copies color and normalAlpha into each, so set those first. setCurrentCount
 * makes the chosen dot opaque and widens it to 18 dp over 150 ms, while other dots return to
 * normal alpha and shrink back to 5 dp.
 */
package com.dji.store.basic.ladder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.DensityUtils;

public class CircleTabLayout extends LinearLayout {
    public int color;
    public int normalAlpha;

    public CircleTabLayout(Context context) {
        super(context);
        init();
    }

    public CircleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setNormalAlpha(int normalAlpha) {
        this.normalAlpha = normalAlpha;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCurrentCount(int currentIndex) {
        // Each child is cast to CircleTabView, so only dots from setMaxCount may sit in this
        // layout; an index outside the child range leaves every dot unselected.
        for (int i = 0; i < getChildCount(); i++) {
            CircleTabView tabView = (CircleTabView) getChildAt(i);
            if (i == currentIndex) {
                tabView.setSelectColor();
                ValueAnimator animator = ValueAnimator.ofInt(5, 18);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = tabView.getLayoutParams();
                    params.width = DensityUtils.dpToPx(getContext(), value);
                    // Height is reset to 5 dp on every frame, so only the width animates; at half
                    // the duration the value is 11, giving an 11 dp by 5 dp dot.
                    params.height = DensityUtils.dpToPx(getContext(), 5);
                    tabView.setLayoutParams(params);
                });
                animator.setDuration(150).start();
            } else {
                tabView.setNormalColor();
                // Dots already at 5 dp are skipped, so unselected dots do not restart an animation
                // on each call.
                if (tabView.getLayoutParams().width != DensityUtils.dpToPx(getContext(), 5)) {
                    ValueAnimator animator = ValueAnimator.ofInt(18, 5);
                    animator.addUpdateListener(animation -> {
                        int value = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = tabView.getLayoutParams();
                        params.width = DensityUtils.dpToPx(getContext(), value);
                        params.height = DensityUtils.dpToPx(getContext(), 5);
                        tabView.setLayoutParams(params);
                    });
                    animator.setDuration(150).start();
                }
            }
        }
    }

    public void setMaxCount(int maxCount) {
        removeAllViews();
        for (int i = 0; i < maxCount; i++) {
            CircleTabView tabView = new CircleTabView(getContext());
            tabView.setColor(color);
            tabView.setNormalAlpha(normalAlpha);
            addView(tabView);
            MarginLayoutParams params = (MarginLayoutParams) tabView.getLayoutParams();
            // setMargins takes pixels, so these 12 and 5 margins are not scaled by density the way
            // the width and height below are.
            params.setMargins(12, 5, 12, 5);
            params.width = DensityUtils.dpToPx(getContext(), 5);
            params.height = DensityUtils.dpToPx(getContext(), 5);
            tabView.setLayoutParams(params);
        }
    }
}
