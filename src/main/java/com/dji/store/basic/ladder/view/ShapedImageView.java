/*
 * Masks an image view's drawn image with a rounded-rectangle or circle shape. The mode and corner
 * radius come from XML. onLayout builds or resizes a RoundRectShape to the view's size. onDraw
 * draws the image, then paints that shape over it with a DST_IN paint on the hardware layer set up
 * at construction. Mode 1 uses the XML radius, mode 2 derives the radius from the view size, and
 * any other mode draws the image unmasked.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Arrays;


public class ShapedImageView extends AppCompatImageView {

    public Shape shape;
    public Paint paint;
    /**
     * 1 means a rounded rectangle with roundRadius and 2 means a circle. Any other value leaves
     * the image unmasked.
     */
    public int shapeMode = 0;
    /**
     * In pixels; in mode 2, onLayout overwrites it with half the smaller side.
     */
    public float roundRadius = 0f;

    /**
     * Means shape size-related code won't work.
     */
    public boolean shapeDisabled = false;

    public ShapedImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        //使用硬件图层
        setLayerType(LAYER_TYPE_HARDWARE, null);
        //初始化配置
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ShapedImageView);

            shapeMode = array.getInt(R.styleable.ShapedImageView_shape_mode, 0);
            roundRadius = array.getDimension(R.styleable.ShapedImageView_round_radius, 0);
            array.recycle();
        }
        // 画笔只用作形状的 Alpha 遮罩
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.BLACK);
        // DST_IN：只保留与形状重叠的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * One-way switch: nothing in this class sets shapeDisabled back to false. A shape already
     * built is kept but no longer drawn.
     */
    public void disableShape() {
        shapeDisabled = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 保存当前画布状态
        int layer = canvas.getSaveCount();
        canvas.save();
        //绘制图片内容
        super.onDraw(canvas);

        if(shapeDisabled) {
            // layer holds the count from before save, so restoring to it also undoes that save.
            canvas.restoreToCount(layer);
            return;
        }
        if (shapeMode == 1 || shapeMode == 2) {
            if (shape != null) {
                shape.draw(canvas, paint);
            }
        }
        // 等价于 canvas.restore
        canvas.restoreToCount(layer);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (shapeDisabled) return;

        // Only layouts that change size or position build or resize the shape. Until the first
        // such layout, shape is null and onDraw draws no mask.
        if (changed) {
            // 如果是圆形需要将半径的长度设置为View的一半
            if (shapeMode == 2) {
                // Example: a 200x120 view gives radius 60, so the shape is a pill with round ends.
                // It is a true circle only when the view is square.
                roundRadius = Math.min(getWidth(), getHeight()) * 1F / 2f;
            }
            // The shape is built on the first changed layout and rebuilt for a circle so its
            // radius follows the size; otherwise later layouts only resize it.
            if (shape == null || shapeMode == 2) {
                float[] outerRadius = new float[8];
                // All eight values, x and y for each corner, share one radius, so every corner is
                // rounded equally.
                Arrays.fill(outerRadius, roundRadius);
                shape = new RoundRectShape(outerRadius, null, null);
            }
            // Sizes the shape to the full view so its rounded edges sit at the view's bounds.
            shape.resize(getWidth(), getHeight());
        }
    }
}
