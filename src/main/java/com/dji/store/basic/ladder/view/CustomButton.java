/*
 * Draws a styled button whose background and text colors come from an integer type, and which can
 * show a spinning loading icon to the right of its text. When loading is enabled, a background
 * thread prebuilds rotated copies of one bitmap and posts them back to the UI thread. A click then
 * starts a loop that reposts itself every 20 ms and steps through those frames until stopLoading
 * sets the stop flag. Clicks pass through setOnClickListener's wrapper, which blocks repeats while
 * loading is pending, calls the stored listener and reports the click to analytics.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.ImageUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomButton extends AppCompatButton {
    private static final int DEFAULT_BUTTON_TYPE = 0;
    /**
     * Shares the value 0 with DEFAULT_BUTTON_TYPE, so a button with no type attribute gets the
     * main style.
     */
    private static final int MAIN_BUTTON_TYPE = 0;
    private static final int MAIN_ROUND_BUTTON_TYPE = 1;
    private static final int BLACK_ROUND_BUTTON_TYPE = 2;
    private static final boolean DEFAULT_LOADING_STOPPED = false;
    private static final boolean DEFAULT_CLICK_PENDING = false;
    private static final int DEFAULT_FRAMEINDEX = 0;
    private static final int DEFAULT_RIPPLE_RESOURCE_ID = 0;
    private static final boolean DEFAULT_WITH_LOADING = false;
    private static final int DEFAULT_FRAME_COUNT = 24;
    private static final int LOADING_OFFSET = 20;
    /**
     * loadingStopped ends the frame loop at its next step, and clickPending blocks further clicks
     * until stopLoading clears it.
     */
    public boolean loadingStopped = DEFAULT_LOADING_STOPPED;
    public boolean clickPending = DEFAULT_CLICK_PENDING;
    public int frameIndex = DEFAULT_FRAMEINDEX;
    public boolean withLoading = DEFAULT_WITH_LOADING;
    public int type = DEFAULT_BUTTON_TYPE;

    public int frameCount = DEFAULT_FRAME_COUNT;
    public int loadingOffset = LOADING_OFFSET;
    public int drawPadding = DEFAULT_RIPPLE_RESOURCE_ID;
    public boolean isTextColorSet = false;
    /**
     * Filled on the UI thread by the task that buildFrames posts; until then it is null, and
     * advanceFrame keeps rescheduling itself while it waits.
     */
    public Drawable[] loadingDrawables;
    public OnClickListener onClickListener;

    public CustomButton(Context context) {
        super(context);
        labelBtnWithType(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attributes are read before labelBtnWithType runs, because the background and text color
        // depend on type.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Com_dji_CustomButton);
        withLoading = typedArray.getBoolean(R.styleable.Com_dji_CustomButton_withLoading, DEFAULT_WITH_LOADING);
        type = typedArray.getInteger(R.styleable.Com_dji_CustomButton_type, DEFAULT_BUTTON_TYPE);
        typedArray.recycle();
        labelBtnWithType(context);
        if (withLoading) {
            startLoading();
        }
    }

    /**
     * Maps type to a color resource: main and black round give white, main round gives blue, and
     * any other type gives 0.
     */
    private int getNormalTextColor() {
        int colorResId = 0;
        switch (type) {
            case MAIN_BUTTON_TYPE:
            case BLACK_ROUND_BUTTON_TYPE:
                colorResId = R.color.white;
                break;
            case MAIN_ROUND_BUTTON_TYPE:
                colorResId = R.color.font_blue;
                break;
            default:
                break;
        }
        return colorResId;
    }

    private int getDisableTextColor() {
        int colorResId = 0;
        switch (type) {
            case MAIN_BUTTON_TYPE:
            case BLACK_ROUND_BUTTON_TYPE:
                colorResId = R.color.font_customer_disable;
                break;
            case MAIN_ROUND_BUTTON_TYPE:
                colorResId = R.color.font_disable_blue;
                break;
            default:
                break;
        }
        return colorResId;
    }


    /**
     * Rotating the bitmaps runs off the UI thread, and the result reaches the view only through
     * the post at the end of buildFrames.
     */
    public final void startLoading() {
        new Thread(() -> buildFrames()).start();
    }

    public final void labelBtnWithType(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);

        int backgroundResId = 0;
        switch (type) {
            case MAIN_BUTTON_TYPE:
                backgroundResId = R.drawable.customer_button_ripple;
                break;
            case MAIN_ROUND_BUTTON_TYPE:
                backgroundResId = R.drawable.customer_white_button_ripple;
                break;
            case BLACK_ROUND_BUTTON_TYPE:
                backgroundResId = R.drawable.customer_black_button_ripple;
            default:
                break;
        }
        setBackground(context.getDrawable(backgroundResId));
        setTextColor(context.getResources().getColor(getNormalTextColor()));
    }

    public final void buildFrames() {
        if (!withLoading) {
            return;
        }
        int drawableResId = 0;
        switch (type) {
            case MAIN_BUTTON_TYPE:
                drawableResId = R.drawable.motion_loading_white_00000;

                break;
            case MAIN_ROUND_BUTTON_TYPE:
            case BLACK_ROUND_BUTTON_TYPE:
                drawableResId = R.drawable.ic_loading_gray;
                break;
            default:
                break;
        }
        BitmapDrawable baseDrawable = ((BitmapDrawable) getResources().getDrawable(drawableResId));
        Drawable[] frames = new Drawable[frameCount];
        for (int frame = 0; frame < frameCount; frame++) {
            // Each frame turns a further 360 / frameCount degrees, so 24 frames step by 15 degrees
            // and run from 0 to 345; the division is integer, so 7 frames would step by 51.
            int rotateAngle = 360 / frameCount;
            Bitmap bitmapRotated = ImageUtils.rotateBitmap(baseDrawable.getBitmap(), rotateAngle * frame);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapRotated);
            frames[frame] = bitmapDrawable;
        }
        // Assigns the array on the UI thread, where advanceFrame reads it.
        post(() -> loadingDrawables = frames);
    }


    /**
     * With loading on, a second click before stopLoading returns early and skips the listener; the
     * first click clears the stop flag and starts the frame loop before the listener runs.
     */
    public final void handleClick(View view) {
        if (withLoading) {
            if (clickPending) {
                return;
            }
            loadingStopped = false;
            clickPending = true;
            scheduleFrame();
        }
        if (this.onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    /**
     * Target of the wrapper installed by setOnClickListener: the click is handled first and then
     * reported to analytics.
     */
    @SensorsDataInstrumented
    public final void onButtonClick(View view) {
        handleClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs once per scheduled step. If stopped, it resets to frame 0 and removes the icon, which
     * ends the loop; otherwise it shows the next frame and schedules the following one.
     */
    public final void advanceFrame() {
        if (loadingStopped) {
            frameIndex = 0;
            setCompoundDrawables(null, null, null, null);
            return;
        }
        if (loadingDrawables == null) {
            scheduleFrame();
            return;
        }

        // The modulo wraps the index, so with 24 frames the 25th step shows frame 0 again; the
        // bounds start loadingOffset pixels to the right.
        Drawable currentDrawable = loadingDrawables[frameIndex++ % frameCount];
        currentDrawable.setBounds(loadingOffset, 0, loadingOffset + currentDrawable.getMinimumWidth(),
                currentDrawable.getMinimumHeight());
        setCompoundDrawables(null, null, currentDrawable, null);
        scheduleFrame();
    }

    // Shifts the content so that text and the right-hand loading icon are centered together.
    @Override
    public void onDraw(Canvas canvas) {
       int padding = getCompoundDrawablePadding();
        float textWidth = getPaint().measureText(getText().toString());

        int imageWidth = 0;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables.length > 2 && drawables[2] != null) {
            imageWidth = drawables[2].getIntrinsicWidth();
        }

        // Reserves the padding, the text and twice the icon width; for example, width 300, text
        // 100, icon 20 and padding 10 give 150, so the right padding becomes 150 and the canvas
        // moves right by 75.
        float space = padding + (imageWidth * 2) + textWidth;
        setPadding(imageWidth, 0, (int) ((getWidth() - space)), 0);
        canvas.translate((getWidth() - space) / 2, 0);

        super.onDraw(canvas);

    }

    public void scheduleFrame() {
        // At 20 ms per step, a full 24-frame turn takes about 480 ms.
        postDelayed(() -> advanceFrame(), 20);
    }

    /**
     * Only sets flags: the next advanceFrame step clears the icon, and clicks are accepted again
     * at once.
     */
    public void stopLoading() {
        loadingStopped = true;
        clickPending = false;
    }

    /**
     * Disabling always applies the type's disabled color; enabling marks isTextColorSet and
     * applies the normal color only for the three known types.
     */
    public final void applyEnabledTextColor(boolean enabled) {
        if (!enabled) {
            int disableTextColorResId = getDisableTextColor();
            setTextColor(getResources().getColor(disableTextColorResId));
        } else {
            isTextColorSet = true;
            if (type == MAIN_BUTTON_TYPE || type == MAIN_ROUND_BUTTON_TYPE || type == BLACK_ROUND_BUTTON_TYPE) {
                setTextColor(getResources().getColor(getNormalTextColor()));
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Recolors only when the state really changes, then always forwards to the superclass.
        if (isEnabled() != enabled) {
            applyEnabledTextColor(enabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // Every click is routed through onButtonClick, so the loading and tracking steps wrap the
        // caller's listener; a null listener still gets the loading behaviour.
        super.setOnClickListener((View view) -> onButtonClick(view));

    }

    /**
     * Restyles at once, but frames that are already built keep the bitmap chosen for the earlier
     * type.
     */
    public void setType(int type) {
        this.type = type;
        labelBtnWithType(getContext());
    }

    /**
     * Each call with true starts another frame build; false only changes the flag, so later clicks
     * skip the loading loop.
     */
    public void setmWithLoading(boolean withLoading) {
        this.withLoading = withLoading;
        if (withLoading) {
            startLoading();
        }
    }
}
