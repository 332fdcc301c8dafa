/*
 * Builds ObjectAnimators for view properties, and Builder collects them so that start runs them
 * all at once in one AnimatorSet.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** View animations played together. */
public final class AnimUtils {

    private AnimUtils() {
    }

    public static Animator translationY(View view, float from, float to) {
        // The duration is fixed at 300 ms, and the animator is returned unstarted.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to).setDuration(300L);
    }

    public static final class Builder {
        public final List<Animator> animators = new ArrayList<>();

        /**
         * Each call builds a new AnimatorSet from the list's current contents, and the list is
         * kept, not cleared.
         */
        public void start() {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.start();
        }
    }
}
