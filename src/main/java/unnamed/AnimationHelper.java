package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Small view animations. */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    /** Animates a view's height from one value to another (pixels); the view is gone at 0. */
    public static ValueAnimator heightAnimator(final View view, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) value;
            view.setLayoutParams(params);
            view.setVisibility(value <= 0 ? View.GONE : View.VISIBLE);
        });
        return animator;
    }

    /** The same as heightAnimator. */
    public static ValueAnimator animateHeight(View view, float from, float to) {
        return heightAnimator(view, from, to);
    }
}
