/*
 * Compares and copies Flutter viewport metrics field by field. isSame checks every listed field
 * with ==. copy builds a new instance holding the same values. A caller can keep a copy of the
 * last metrics it sent and skip any that match. Keeping the same object instead would not work,
 * since its public fields can be rewritten in place and it would then always equal itself.
 */
package unnamed;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * Compares and copies Flutter viewport metrics, so a renderer is only given metrics that changed.
 */
public final class ViewportMetricsUtils {

    private ViewportMetricsUtils() {
    }

    /**
     * Two nulls are the same; a null and a value are not.
     */
    public static boolean isSame(FlutterRenderer.ViewportMetrics a, FlutterRenderer.ViewportMetrics b) {
        // For example, (null, null) gives true, while (null, metrics) and (metrics, null) give
        // false.
        if (a == null || b == null) {
            return a == b;
        }
        // This is exact equality, so a device pixel ratio of 2.0 against 2.0000001 counts as a
        // change. The field lists here and in copy must stay in step, or a copy would not compare
        // as the same as its source.
        return a.devicePixelRatio == b.devicePixelRatio
                && a.width == b.width && a.height == b.height
                && a.viewPaddingTop == b.viewPaddingTop && a.viewPaddingRight == b.viewPaddingRight
                && a.viewPaddingBottom == b.viewPaddingBottom && a.viewPaddingLeft == b.viewPaddingLeft
                && a.viewInsetTop == b.viewInsetTop && a.viewInsetRight == b.viewInsetRight
                && a.viewInsetBottom == b.viewInsetBottom && a.viewInsetLeft == b.viewInsetLeft
                && a.systemGestureInsetTop == b.systemGestureInsetTop
                && a.systemGestureInsetRight == b.systemGestureInsetRight
                && a.systemGestureInsetBottom == b.systemGestureInsetBottom
                && a.systemGestureInsetLeft == b.systemGestureInsetLeft
                && a.physicalTouchSlop == b.physicalTouchSlop;
    }

    public static FlutterRenderer.ViewportMetrics copy(FlutterRenderer.ViewportMetrics metrics) {
        if (metrics == null) {
            return null;
        }
        // A fresh instance is made so later writes to the source object do not reach the kept
        // copy.
        FlutterRenderer.ViewportMetrics copy = new FlutterRenderer.ViewportMetrics();
        copy.devicePixelRatio = metrics.devicePixelRatio;
        copy.width = metrics.width;
        copy.height = metrics.height;
        copy.viewPaddingTop = metrics.viewPaddingTop;
        copy.viewPaddingRight = metrics.viewPaddingRight;
        copy.viewPaddingBottom = metrics.viewPaddingBottom;
        copy.viewPaddingLeft = metrics.viewPaddingLeft;
        copy.viewInsetTop = metrics.viewInsetTop;
        copy.viewInsetRight = metrics.viewInsetRight;
        copy.viewInsetBottom = metrics.viewInsetBottom;
        copy.viewInsetLeft = metrics.viewInsetLeft;
        copy.systemGestureInsetTop = metrics.systemGestureInsetTop;
        copy.systemGestureInsetRight = metrics.systemGestureInsetRight;
        copy.systemGestureInsetBottom = metrics.systemGestureInsetBottom;
        copy.systemGestureInsetLeft = metrics.systemGestureInsetLeft;
        copy.physicalTouchSlop = metrics.physicalTouchSlop;
        // The returned copy compares as the same as its source under isSame.
        return copy;
    }
}
