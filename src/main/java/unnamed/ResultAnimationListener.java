package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.dji.store.basic.ladder.view.RefreshLayout;

/**
 * Ends a refresh once its result text has popped: the text goes and the header may refresh again.
 */
public class ResultAnimationListener implements Animation.AnimationListener {

    private final RefreshLayout layout;

    public ResultAnimationListener(RefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.resultText.setVisibility(View.GONE);
        layout.canRefresh = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
