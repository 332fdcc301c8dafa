/*
 * A FrameLayout that takes over a mostly downward drag while its header view is fully on screen
 * and enlarges that header as the finger moves, with optional pull-to-refresh callbacks.
 * onInterceptTouchEvent decides when the gesture becomes a zoom and keeps the start point.
 * onTouchEvent then resizes the header and reports refresh progress. On release, a ValueAnimator
 * with HeaderZoomUpdateListener and HeaderZoomEndListener takes the height back to headerHeight.
 * setHeaderView must run before any move reaches the intercept check, because headerView is
 * dereferenced there.
 */
package com.dji.store.basic.ladder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import unnamed.HeaderZoomUpdateListener;
import unnamed.RefreshListener;

public class DropZoomLayout extends FrameLayout {

    public View headerView;
    public int headerWidth;
    public int headerHeight;

    public float startX;
    public float startY;
    public boolean zooming;

    public boolean interceptEnabled = true;
    public boolean refreshEnabled = true;

    public OnZoomListener zoomListener;
    public RefreshListener refreshView;

    public DropZoomLayout(Context context) {
        super(context);
    }

    public DropZoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public way into the private setter: passing true re-arms interception after a zoom has
     * switched it off.
     */
    public static void updateInterceptEnable(DropZoomLayout layout, boolean interceptEnable) {
        layout.setInterceptEnable(interceptEnable);
    }

    public static void updateRefreshEnable(DropZoomLayout layout, boolean refreshEnable) {
        layout.setRefreshEnable(refreshEnable);
    }

    private void setInterceptEnable(boolean interceptEnable) {
        interceptEnabled = interceptEnable;
    }

    private void setRefreshEnable(boolean refreshEnable) {
        refreshEnabled = refreshEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A start point of exactly (0,0) counts as unset, so this move becomes the origin
                // and its deltas are zero.
                if (startX == 0 && startY == 0) {
                    startX = ev.getX();
                    startY = ev.getY();
                }

                final float deltaY = ev.getY() - startY;
                final float deltaX = ev.getX() - startX;
                // Only downward moves at least twice as steep as they are wide qualify. For
                // example, deltaY 30 and deltaX 10 give a ratio of 3 and pass, and deltaX 0 gives
                // infinity and also passes.
                if (deltaY > 0 && deltaY / Math.abs(deltaX) > 2 && interceptEnabled) {
                    final Rect rect = new Rect();
                    // Only take over when the header is fully visible
                    boolean show = headerView.getGlobalVisibleRect(rect) && rect.width() >= headerView.getMeasuredWidth() && rect.height() >= headerView.getMeasuredHeight();
                    // With no refreshView there is no refresh gate, so visibility alone decides.
                    if (show && (refreshView == null || refreshView.canRefresh())) {
                        zooming = true;
                        if (headerHeight <= 0 || headerWidth <= 0) {
                            // A header set without fixed pixel sizes zooms from its laid-out size.
                            headerWidth = headerView.getWidth();
                            headerHeight = headerView.getHeight();
                        }
                        // Switched off so later gestures cannot start a new zoom until
                        // updateInterceptEnable(true) is called.
                        setInterceptEnable(false);
                        if (zoomListener != null) {
                            zoomListener.onZoomStart();
                        }
                        return true;
                    }
                }
                // The origin moves on every non-qualifying move, so the steepness test compares
                // consecutive events rather than total travel. After a take-over, the last stored
                // point is the origin for the zoom deltas.
                startX = ev.getX();
                startY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (zooming) {
                    // Damped pull distance
                    final int delta = (int) Math.pow((int) (ev.getY() - startY), 0.8);
                    final int height = headerHeight + delta;
                    // Width scales with height to keep the aspect ratio. A 400x200 header with
                    // delta 39 becomes 478x239.
                    final int width = (int) ((float) height / headerHeight * headerWidth);
                    headerView.getLayoutParams().height = height;
                    headerView.getLayoutParams().width = width;
                    // Half the extra width, 39 px in that example, is shifted left so the header
                    // stays centred.
                    final int offset = (width - headerWidth) / 2;
                    headerView.setTranslationX(-offset);
                    headerView.requestLayout();

                    if (refreshView != null) {
                        // Progress reaches 1 when delta is one eighth of headerHeight, which is 25
                        // for a 200 px header. onRefresh then fires once, because refreshEnabled
                        // is cleared.
                        final float progress = (float) delta / headerHeight * 8f;
                        if (progress >= 1 && refreshEnabled) {
                            setRefreshEnable(false);
                            refreshView.onRefresh();
                        } else if (refreshEnabled) {
                            refreshView.onPull(progress);
                        }
                    }
                    return true;
                } else {
                    return super.onTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    // onRelease is skipped when a refresh already fired during this pull.
                    if (refreshEnabled && refreshView != null) {
                        refreshView.onRelease();
                    }
                    // Animates from the current height back to the base height over 300 ms.
                    // zooming is reset on the next ACTION_DOWN, not here.
                    final ValueAnimator animator = ValueAnimator.ofInt(headerView.getLayoutParams().height, headerHeight);
                    animator.addUpdateListener(new HeaderZoomUpdateListener(this));
                    animator.addListener(new HeaderZoomEndListener(this));
                    animator.setDuration(300).start();
                    return true;
                } else {
                    return super.onTouchEvent(ev);
                }
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Layout params may hold MATCH_PARENT or WRAP_CONTENT values of zero or below, which the
     * intercept step replaces with measured sizes.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        final ViewGroup.LayoutParams params = headerView.getLayoutParams();
        this.headerWidth = params.width;
        this.headerHeight = params.height;
    }

    public void setOnZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public void setRefreshView(RefreshListener refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * onZoomStart fires once, when a drag is taken over.
     */
    public interface OnZoomListener {
        void onZoomStart();
        void onZoomEnd();
    }
}
