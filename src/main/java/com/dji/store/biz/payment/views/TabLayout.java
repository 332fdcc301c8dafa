/*
 * A title bar for a scrolling page: it inflates a layout with left and right tap areas, a
 * background view, a centre title and a left icon. It switches between a transparent look and a
 * white look as the content under it scrolls. `applyScrollOffset` adds up scroll deltas and
 * `applyScrollProgress` takes an absolute position. Both fade the background and a caller-supplied
 * title view, then call `setTabWhite` or `setTabTransparent`. Those two guard on `whiteTabState`,
 * so `StatusBarCallback` fires once per actual change; set the callback before scrolling starts to
 * receive the first one.
 */
package com.dji.store.biz.payment.views;

import com.dji.store.biz.payment.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DensityUtils;

public final class TabLayout extends FrameLayout {


    private LinearLayout leftHeader;
    private LinearLayout rightHeader;
    private View tabBack;

    private TextView centerTitle;
    private ImageView leftIcon;
    /**
     * Starts false, so `setTabTransparent` returns early until `setTabWhite` has run once; until
     * then the look comes from the inflated layout.
     */
    private boolean whiteTabState = false;

    /**
     * Running sum of deltas passed to `applyScrollOffset`; only the -20000 sentinel resets it,
     * while 20000 leaves it unchanged.
     */
    private int scrollOffset = 0;


    public TabLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }


    public interface StatusBarCallback {
        void onTabWhite();

        void onTabTransparent();
    }

    private StatusBarCallback statusBarCallback;

    public void setStatusBarCallback(StatusBarCallback callback) {
        statusBarCallback = callback;
    }


    // -20000 resets the accumulated offset to fully transparent, 20000 forces the white state
    public void applyScrollOffset(int perOffset, View titleView) {
        if (perOffset == -20000) {
            tabBack.setAlpha(0f);
            titleView.setAlpha(0f);
            setTabTransparent();
            scrollOffset = 0;
            return;
        }
        if (perOffset == 20000) {
            tabBack.setAlpha(1f);
            titleView.setAlpha(1f);
            setTabWhite();
            return;
        }

        // Example: if `h` is 176 px, an accumulated offset of 44 gives alpha 44 / 176 = 0.25 on
        // both views and the white state.
        scrollOffset += perOffset;
        final float h = DensityUtils.dpToPx(getContext(), 88.0F);
        if (scrollOffset <= 0) {
            tabBack.setAlpha(0f);
            titleView.setAlpha(0f);
            setTabTransparent();
        } else if (scrollOffset <= h) {
            // Int divided by float, so this is float division giving a value in (0, 1].
            tabBack.setAlpha(scrollOffset / h);
            titleView.setAlpha(scrollOffset / h);
            setTabWhite();
        } else if (scrollOffset > h) {
            tabBack.setAlpha(1f);
            titleView.setAlpha(1f);
            setTabWhite();
        }
    }

    /**
     * Uses the absolute `scrollY` and leaves `scrollOffset` alone. Below one fifth of `h1`
     * everything is hidden, so alpha jumps from 0 to 0.2 rather than fading from zero: with `h1` =
     * 176, `scrollY` 35 gives 0 and 36 gives about 0.2045.
     */
    public void applyScrollProgress(int scrollY, View titleView) {
        final float h1 = DensityUtils.dpToPx(getContext(), 88.0F);
        if (scrollY < h1 / 5) {
            tabBack.setAlpha(0f);
            titleView.setAlpha(0f);
            setTabTransparent();
        } else if (scrollY >= h1 / 5 && scrollY <= h1) {
            tabBack.setAlpha(scrollY / h1);
            titleView.setAlpha(scrollY / h1);
            setTabWhite();
        } else if (scrollY > h1) {
            tabBack.setAlpha(1f);
            titleView.setAlpha(1f);
            setTabWhite();
        }
    }


    /**
     * This and `setForWhiteBackground` paint directly without touching `whiteTabState` or firing
     * the callback, so the next scroll-driven switch is still decided by the old flag.
     */
    public void setForLeftIcon() {
        tabBack.setBackgroundColor(Color.parseColor("#FFFFFF"));
        centerTitle.setTextColor(Color.parseColor("#000000"));
        leftIcon.setImageResource(R.drawable.biz_payment_icon_delete);
    }

    public void setForWhiteBackground() {
        tabBack.setBackgroundColor(Color.parseColor("#FFFFFF"));
        centerTitle.setTextColor(Color.parseColor("#000000"));
        leftIcon.setImageResource(R.drawable.biz_payment_icon_left_balck);
    }

    /**
     * Listeners go on the header containers, so the whole area is clickable, not just the icon.
     */
    public void setLeftListener(OnClickListener listener) {
        leftHeader.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        rightHeader.setOnClickListener(listener);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // With `attachToRoot` true the returned view is this `TabLayout`, so the lookups below
        // search its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.biz_payment_layout_tab, TabLayout.this, true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.biz_payment_TabLayout);

        leftHeader = view.findViewById(R.id.header_left);
        rightHeader = view.findViewById(R.id.header_right);
        tabBack = view.findViewById(R.id.vTabBack);
        centerTitle = view.findViewById(R.id.header_center);
        // Index 0 is the first attribute of the `biz_payment_TabLayout` styleable; it must be read
        // before `recycle()`.
        centerTitle.setText(array.getString(0));
        leftIcon = (ImageView) view.findViewById(R.id.iv_left);
        array.recycle();

    }

    /**
     * The callback runs before the flag and colours change, so the receiver still sees the white
     * state.
     */
    public void setTabTransparent() {
        if (!whiteTabState) {
            return;
        }

        if (statusBarCallback != null) {
            statusBarCallback.onTabTransparent();
        }
        whiteTabState = false;
        tabBack.setBackgroundColor(Color.parseColor("#9FA3A6"));
        centerTitle.setTextColor(Color.parseColor("#FFFFFF"));
        leftIcon.setImageResource(R.drawable.biz_payment_icon_left);
    }

    public void setTabWhite() {
        if (whiteTabState) {
            return;
        }

        if (statusBarCallback != null) {
            statusBarCallback.onTabWhite();
        }
        whiteTabState = true;
        tabBack.setBackgroundColor(Color.parseColor("#FFFFFF"));
        centerTitle.setTextColor(Color.parseColor("#000000"));
        leftIcon.setImageResource(R.drawable.biz_payment_icon_left_balck);
    }

}
