/*
 * Inflates a hover_content layout into itself and exposes two FrameLayout slots, one for a main
 * view and one for a hover view, plus a cover view that starts GONE. Each measure pass records the
 * hover slot's height as hiddenOffset and shifts that slot down by it. hide() clears the expanded
 * flag, slides the hover slot from 0 to hiddenOffset, and fades the cover from 0.5 to 0 over
 * animTime ms. The animating flag, set during the slide, makes repeat calls to hide() return
 * early, and a touch down on the cover while expanded triggers hide().
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;


public class HoverView extends FrameLayout {
    public static interface OnStatusChangedListener {
    }

    public View coverView;

    public FrameLayout topLayout;

    public FrameLayout bottomLayout;

    /**
     * Written only through setStatus; hide() sets it to false, and the cover's touch listener
     * reads it.
     */
    public boolean expanded = false;

    /**
     * Measured height of the top slot, refreshed on every onMeasure and used as the hidden end of
     * the slide.
     */
    public int hiddenOffset = 0;

    /**
     * Duration in ms shared by the slide and the cover fade; a change takes effect on the next
     * animation started.
     */
    public int animTime = 300;

    /**
     * True from the start of animateTopTranslation until its end callback; hide() returns early
     * while it is set.
     */
    public boolean animating;

    public HoverView(Context context) {
        super(context);
        initView();
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setAnimTime(int time) {
        animTime = time;
    }

    /**
     * All three constructors call this, so coverView, topLayout and bottomLayout are filled before
     * setMainView, setHoverView or the touch listener can use them.
     */
    public final void initView() {
        View content = LayoutInflater.from(getContext()).inflate(
                R.layout.hover_content, null);
        addView(content);
        findViews();

        // 展开状态下拦截按下事件并收起悬浮层
        coverView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Only the press that starts a gesture is consumed, and only while expanded;
                // otherwise the listener returns false and leaves the event unhandled.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (HoverView.this.expanded) {
                        hide();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    public void setMainView(View content) {
        bottomLayout.removeAllViews();
        bottomLayout.addView(content);
    }

    public int getAnimTime() {
        return animTime;
    }

    public void setHoverView(View content) {
        topLayout.removeAllViews();
        topLayout.addView(content);
    }

    public final void findViews() {
        coverView = findViewById(R.id.cover);
        topLayout = (FrameLayout) findViewById(R.id.flTopLayout);
        bottomLayout = (FrameLayout) findViewById(R.id.flBottomLayout);
        coverView.setVisibility(View.GONE);
    }

    public void hide() {
        if(animating){
            return;
        }
        // The cover has to be visible for its alpha fade to show; after the fade it stays VISIBLE
        // at alpha 0.
        if (coverView.getVisibility() == View.GONE) {
            coverView.setVisibility(View.VISIBLE);
        }
        setStatus(false);
        // The slide always starts from translation 0, so the top slot jumps to 0 on the first
        // frame if it was anywhere else.
        animateTopTranslation(0, hiddenOffset);
        final float start = 0.5f;
        final float end = 0.0f;
        animateCoverAlpha(start, end);
    }


    public final void animateCoverAlpha(float start, float end) {
        ValueAnimator va = ValueAnimator.ofFloat(start, end);
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(animTime);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener () {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                coverView.setAlpha(v);
            }
        });
        va.start();
    }

    public final void animateTopTranslation(float start, float end) {
        animating = true;
        ValueAnimator va = ValueAnimator.ofFloat(start, end);
        va.setDuration(animTime);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener () {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                topLayout.setTranslationY(v);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        va.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, so each layout change resets the top slot's translation to
        // its full height, even in the middle of a slide.
        hiddenOffset = topLayout.getMeasuredHeight();
        topLayout.setTranslationY(hiddenOffset);
    }

    /**
     * The argument is stored as expanded unchanged; hide() passes false.
     */
    public void setStatus(boolean hide) {
        this.expanded = hide;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener l) {
    }
}
