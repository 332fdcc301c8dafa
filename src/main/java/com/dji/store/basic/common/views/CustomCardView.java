/*
 * A card that shrinks slightly and halves its shadow while pressed, then animates back when the
 * finger lifts, the gesture is cancelled, or the finger jumps more than 20 pixels between move
 * events. onTouchEvent records the press point and starts animatePress. The released flag makes
 * each gesture run animateRelease at most once, whichever of move, up or cancel gets there first.
 * Both animations run for 300 ms with deceleration and drive the shadow through setCardElevation,
 * based on originalElevation read in each constructor.
 */
package com.dji.store.basic.common.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

public class CustomCardView extends CardView {

    /**
     * Raw screen coordinates. A move only updates them while it stays within 20 px of the previous
     * point, so the test compares consecutive steps: a drag of 10 px per event never releases, but
     * one 25 px jump does.
     */
    public int lastTouchX; // 保存上一次触摸的X坐标
    public int lastTouchY; // 保存上一次触摸的Y坐标
    /**
     * Read only at construction, so an elevation set later is not used; the press animates from
     * this value to half of it, for example 8 to 4.
     */
    public float originalElevation; // 原始阴影大小
    /**
     * Reset on ACTION_DOWN and set by whichever of move-out, up or cancel comes first, so a second
     * release animation is not started in the same gesture.
     */
    private boolean released; // whether the current gesture has already animated back


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN表示手指按在屏幕上
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                // 缩小按钮并减小阴影
                released = false;
                animatePress();
                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_MOVE表示手指在屏幕上移动
                int currentTouchX = (int) event.getRawX();
                int currentTouchY = (int) event.getRawY();
                // 判断移动距离是否超出范围，如果超出则恢复按钮大小和阴影
                if (Math.abs(currentTouchX - lastTouchX) > 20 || Math.abs(currentTouchY - lastTouchY) > 20) {
                    // 恢复按钮大小和阴影
                    if (!released) {
                        released = true;
                        animateRelease();
                    }
                    // Returning here skips CardView's own handling for this move event.
                    return true;
                }
                // 更新上一次触摸的坐标
                lastTouchX = currentTouchX;
                lastTouchY = currentTouchY;
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP表示手指离开屏幕
                // 恢复按钮大小和阴影
                if (!released) {
                    released = true;
                    animateRelease();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!released) {
                    released = true;
                    animateRelease();
                }
                break;
            default:
                break;
        }

        // Every other path still reaches CardView's handling, so clicks and other listeners keep
        // working.
        return super.onTouchEvent(event);
    }

    public CustomCardView(Context context) {
        super(context);
        // 初始化保存阴影的原始大小
        saveElevation();
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化保存阴影的原始大小
        saveElevation();
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化保存阴影的原始大小
        saveElevation();
    }

    // 保存阴影的原始大小
    private void saveElevation() {
        // Called after the super constructor so any elevation set from XML attributes is already
        // applied.
        originalElevation = getCardElevation();
    }

    public final void animatePress() {
        // 缩小按钮
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.98f);
        // Scaling to 0.98 makes the card 2 percent smaller, so a 500 px wide card shows as 490 px.
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.98f);

        // 减小阴影
        ValueAnimator elevationAnimator = ValueAnimator.ofFloat(originalElevation, originalElevation / 2);
        elevationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setCardElevation(value);
            }
        });

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setDuration(300);
        scaleSet.setInterpolator(new DecelerateInterpolator());
        scaleSet.play(scaleDownX).with(scaleDownY).with(elevationAnimator);
        scaleSet.start();
    }

    public final void animateRelease() {
        // 放大按钮
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(this, "scaleX", 0.98f, 1.0f);
        // Runs from the fixed pressed values 0.98 and half elevation back to 1.0 and
        // originalElevation, with the same 300 ms duration and interpolator as the press.
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(this, "scaleY", 0.98f, 1.0f);

        // 恢复阴影
        ValueAnimator elevationAnimator = ValueAnimator.ofFloat(originalElevation / 2, originalElevation);
        elevationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setCardElevation(value);
            }
        });

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setDuration(300);
        scaleSet.setInterpolator(new DecelerateInterpolator());
        scaleSet.play(scaleUpX).with(scaleUpY).with(elevationAnimator);
        scaleSet.start();
    }

}
