package unnamed;

import android.animation.ValueAnimator;

import com.dji.store.basic.ladder.view.DropZoomLayout;

/**
 * Sizes a DropZoomLayout's header to each animated height as it springs back, keeping its aspect
 * ratio and centre.
 */
public class HeaderZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final DropZoomLayout layout;

    public HeaderZoomUpdateListener(DropZoomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        int width = (int) ((float) height / layout.headerHeight * layout.headerWidth);
        layout.headerView.getLayoutParams().height = height;
        layout.headerView.getLayoutParams().width = width;
        layout.headerView.setTranslationX(-(width - layout.headerWidth) / 2f);
        layout.headerView.requestLayout();
    }
}
