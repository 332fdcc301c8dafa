package com.dji.store.basic.ladder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a DropZoomLayout's zoom when its header has sprung back: the next pull may zoom and
 * refresh again, and the zoom listener hears the end.
 */
public class HeaderZoomEndListener extends AnimatorListenerAdapter {

    private final DropZoomLayout layout;

    public HeaderZoomEndListener(DropZoomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.zooming = false;
        layout.headerView.setTranslationX(0);
        DropZoomLayout.updateInterceptEnable(layout, true);
        DropZoomLayout.updateRefreshEnable(layout, true);
        if (layout.zoomListener != null) {
            layout.zoomListener.onZoomEnd();
        }
    }
}
