/*
 * Copies each animation frame's value onto the view's alpha. The animator must produce Float
 * values, as ValueAnimator.ofFloat does, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** Sets a view's alpha to the animated value. */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    public AlphaUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}
