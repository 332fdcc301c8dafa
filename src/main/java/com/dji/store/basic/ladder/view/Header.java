/*
 * Builds a title bar from one of two layouts, chosen by the isTitleCenter attribute, and keeps
 * references to its left, center and right slots plus the root and bottom views. Each setter
 * empties one slot and adds a new icon, text or view with a fixed gravity. The click listener goes
 * on the slot itself, so the whole slot is the touch target and a later call replaces both content
 * and listener. The width variants resize a slot inside its horizontal parent.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Header extends LinearLayout {
    public FrameLayout leftContainer;
    public FrameLayout rightContainer;
    public FrameLayout centerContainer;
    public View rootView;
    public View bottomView;
    /**
     * Read from attributes before inflateViews, because it picks the layout; the constructor
     * without attributes leaves it false and gets the plain layout.
     */
    public boolean isTitleCenter;

    public Header(Context context) {
        super(context);
        inflateViews(context);
    }

    public Header(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DjiHeader);
        isTitleCenter = typedArray.getBoolean(R.styleable.DjiHeader_isTitleCenter, false);
        typedArray.recycle();
        inflateViews(context);
    }

    /**
     * Every setter relies on the fields filled here, so each constructor runs this once before any
     * setter can be called.
     */
    public void inflateViews(Context context) {
        int layoutResID = R.layout.include_header;
        if (isTitleCenter) {
            layoutResID = R.layout.include_header_center;
        }
        // With attach set to true, inflate returns this header itself, so the lookups below search
        // the children it has just added.
        View rootChildView = LayoutInflater.from(context).inflate(layoutResID, this, true);
        rootView = rootChildView.findViewById(R.id.header_root);
        leftContainer = (FrameLayout) rootChildView.findViewById(R.id.header_left);
        centerContainer = (FrameLayout) rootChildView.findViewById(R.id.header_center);
        rightContainer = (FrameLayout) rootChildView.findViewById(R.id.header_right);
        bottomView = rootChildView.findViewById(R.id.header_bottom);
    }

    public Drawable getRootBackground() {
        return rootView.getBackground();
    }

    public View getmBottom() {
        return bottomView;
    }

    public FrameLayout getmCenter() {
        return centerContainer;
    }

    public FrameLayout getmLeft() {
        return leftContainer;
    }

    public FrameLayout getmRight() {
        return rightContainer;
    }

    public View getmRoot() {
        return rootView;
    }

    /**
     * The icon is centered in the center slot at its natural size.
     */
    public void setCenterIcon(int resId, View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        centerContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        centerContainer.addView(imageView, params);
        centerContainer.setOnClickListener(onClickListener);
    }

    public void setCenterText(int resId, View.OnClickListener onClickListener) {
        setCenterText(getResources().getString(resId), onClickListener);
    }

    public void setCenterView(int layoutId, View.OnClickListener onClickListener) {
        // The inflated view has no parent yet; setCenterView then places it at full width.
        setCenterView(inflate(getContext(), layoutId, null), onClickListener);
    }

    /**
     * Left icons sit at the slot's left edge and are vertically centered, and right icons mirror
     * this at the right edge.
     */
    public void setLeftIcon(int resId, View.OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        leftContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        leftContainer.addView(imageView, params);
        leftContainer.setOnClickListener(listener);
    }

    /**
     * Fixed-size variant: width and height become the icon's layout size instead of wrapping its
     * image.
     */
    public void setLeftIcon(int resId, View.OnClickListener onClickListener,
                            int width, int height) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        leftContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        leftContainer.addView(imageView, params);
        leftContainer.setOnClickListener(onClickListener);
    }

    public void setLeftText(int resId, View.OnClickListener onClickListener) {
        setLeftText(getResources().getString(resId), onClickListener);
    }

    public void setLeftView(View view, View.OnClickListener listener) {
        leftContainer.removeAllViews();
        // The cast needs the slot's params to be LinearLayout params, so the slot must sit
        // directly inside a LinearLayout.
        LinearLayout.LayoutParams paramsLayout = (LayoutParams) leftContainer.getLayoutParams();
        // Resets the slot to wrap the new view, which undoes any earlier fixed width.
        paramsLayout.width = LayoutParams.WRAP_CONTENT;
        leftContainer.setLayoutParams(paramsLayout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        leftContainer.addView(view, params);
        leftContainer.setOnClickListener(listener);
    }

    public void setLeftView(View view, int width, View.OnClickListener listener) {
        leftContainer.removeAllViews();
        LinearLayout.LayoutParams paramsLayout = (LayoutParams) leftContainer.getLayoutParams();
        paramsLayout.width = width;
        leftContainer.setLayoutParams(paramsLayout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        leftContainer.addView(view, params);
        leftContainer.setOnClickListener(listener);
    }

    public void setRightIcon(int resId, View.OnClickListener imageViewClickListener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        rightContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightContainer.addView(imageView, params);
        rightContainer.setOnClickListener(imageViewClickListener);
    }

    public void setRightText(int resId, View.OnClickListener textViewClickListener) {
        setRightText(getResources().getString(resId), textViewClickListener);
    }

    /**
     * Unlike the other view setters that take a width or reset it, this one keeps the slot's
     * current width.
     */
    public void setRightView(View view, View.OnClickListener viewClickListener) {
        rightContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightContainer.addView(view, params);
        rightContainer.setOnClickListener(viewClickListener);
    }

    public void setRightView(View view, int width, View.OnClickListener viewClickListener) {
        rightContainer.removeAllViews();
        LinearLayout.LayoutParams paramsLayout = (LayoutParams) rightContainer.getLayoutParams();
        paramsLayout.width = width;
        rightContainer.setLayoutParams(paramsLayout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightContainer.addView(view, params);
        rightContainer.setOnClickListener(viewClickListener);
    }

    /**
     * Skips the change when the slot has no layout params.
     */
    public void setRightViewWidth(int width) {
        ViewGroup.LayoutParams params = rightContainer.getLayoutParams();
        if (params != null) {
            params.width = width;
            rightContainer.setLayoutParams(params);
        }
    }

    public void setRootBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setRootBackgroundResource(int resId) {
        rootView.setBackgroundResource(resId);
    }

    public void setmLeftViewWidth(int width) {
        ViewGroup.LayoutParams params = leftContainer.getLayoutParams();
        if (params != null) {
            params.width = width;
            leftContainer.setLayoutParams(params);
        }
    }

    /**
     * Bold 16 sp single-line title, shortened in the middle when too long so both ends stay
     * visible.
     */
    public void setCenterText(String title, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColor(R.color.font_black_color_1));
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setShadowLayer(1F, 1F, 1F, 0x0);
        textView.setText(title);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        centerContainer.removeAllViews();
        // Added with the frame's default params, which fill the slot, so the text's own centered
        // gravity places the title.
        centerContainer.addView(textView);
        centerContainer.setOnClickListener(listener);
    }

    public void setCenterView(View view, OnClickListener listener) {
        centerContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        centerContainer.addView(view, params);
        centerContainer.setOnClickListener(listener);
    }

    public void setLeftText(String title, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(R.color.font_black_color_2));
        textView.setBackgroundResource(R.drawable.selector_color_item_click);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setText(title);
        // setTextSize without a unit uses sp, while the padding values are raw pixels.
        textView.setTextSize(16);
        textView.setPadding(8, 5, 8, 5);
        leftContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        leftContainer.addView(textView, params);
        leftContainer.setOnClickListener(listener);
    }

    public void setRightText(String title, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(R.color.font_black_color_2));
        textView.setBackgroundResource(R.drawable.selector_color_item_click);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        textView.setText(title);
        // This overload keeps the TextView's default text size, unlike setLeftText.
        textView.setPadding(8, 8, 8, 8);
        rightContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightContainer.addView(textView, params);
        rightContainer.setOnClickListener(listener);
    }

    /**
     * Same as the two-argument setRightText, but with the caller's color resource in place of the
     * default color.
     */
    public void setRightText(String title, int colorId, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(colorId));
        textView.setBackgroundResource(R.drawable.selector_color_item_click);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        textView.setText(title);
        textView.setPadding(8, 8, 8, 8);
        rightContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        rightContainer.addView(textView, params);
        rightContainer.setOnClickListener(listener);
    }
}
