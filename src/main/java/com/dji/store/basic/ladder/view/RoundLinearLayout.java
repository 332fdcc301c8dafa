/*
 * Clips a LinearLayout, children included, to a rounded rectangle whose four corners each take
 * their own radius in pixels from XML attributes. Every layout rebuilds the clip path from the
 * measured size, and draw applies that path before normal drawing. The clip therefore reflects the
 * radii as they were at the last layout.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;


/**
 * 圆角布局，可以单独设置每个角的弧度。
 */
public class RoundLinearLayout extends LinearLayout {

    /**
     * Clip outline in this view's own coordinates, rebuilt from rect and the four radii on every
     * layout.
     */
    public Path path;
    public RectF rect;
    /**
     * Corner radii in pixels, where 0 leaves that corner square. Only updateRoundPath reads them,
     * so a change takes effect at the next layout.
     */
    public float topLeftRadius = 0;
    public float topRightRadius = 0;
    public float bottomLeftRadius = 0;
    public float bottomRightRadius = 0;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        // getDimensionPixelSize converts the XML dimension to whole pixels. The field's current
        // value, 0, is the default when the attribute is missing.
        topLeftRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_topLeftRadius, (int) topLeftRadius);
        topRightRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_topRightRadius, (int) topRightRadius);
        bottomLeftRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_bottomLeftRadius, (int) bottomLeftRadius);
        bottomRightRadius = mTypedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_bottomRightRadius, (int) bottomRightRadius);
        mTypedArray.recycle();

        initShape();
    }

    public final void initShape() {
        // Needed so the framework calls the overridden draw for this ViewGroup instead of skipping
        // straight to drawing its children.
        setWillNotDraw(false);
        path = new Path();
        rect = new RectF();
    }

    public final void updateRoundPath() {
        // Radii go in as x/y pairs clockwise from top-left, so bottom-right comes before
        // bottom-left.
        float[] mRadius = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        // 每次布局都重新生成路径，避免旧尺寸的路径叠加
        path.reset();
        path.addRoundRect(rect, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping is skipped when all radii are 0, so plain rectangular drawing is kept. The path
        // must already have been built by onLayout.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            canvas.clipPath(path);
        }
        super.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Uses the measured size at origin 0,0 because the canvas in draw is in local coordinates.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        updateRoundPath();
    }
}
