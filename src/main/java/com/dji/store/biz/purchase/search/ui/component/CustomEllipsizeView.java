/*
 * Shows a title beside a suffix in a horizontal row inflated from a header layout. After
 * inflation, a posted task caps the title's width at the row width minus padding and the suffix's
 * measured width, so a long title shrinks before the suffix is pushed out. setText also posts its
 * update, formatting a string resource with the given text.
 */
package com.dji.store.biz.purchase.search.ui.component;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomEllipsizeView extends LinearLayout {

    public TextView titleView;
    public TextView suffixView;

    public CustomEllipsizeView(Context context) {
        super(context);

        init();
    }

    public CustomEllipsizeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CustomEllipsizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Every constructor ends here, so the row is horizontal and its children exist once
     * construction returns.
     */
    public final void init() {
        setHorizontalOrientation();

        setupViews();
    }

    public final void setupViews() {
        inflate(getContext(), R.layout.biz_purchase_search_result_header, this);

        titleView = findViewById(R.id.search_result_title);
        suffixView = findViewById(R.id.suf_text);

        // Limit the title width so the suffix stays visible
        post(new Runnable() {
            @Override
            public void run() {
                int availableWidth = getMeasuredWidth() - getPaddingStart()
                        - getPaddingEnd() - suffixView.getMeasuredWidth();
                titleView.setMaxWidth(availableWidth);
            }
        });
    }

    public final void setHorizontalOrientation() {
        setOrientation(HORIZONTAL);
    }

    /**
     * resId must name a format string with a placeholder for text. Posting queues this update
     * behind the width cap set up during construction.
     */
    public void setText(final int resId, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                titleView.setText(String.format(getContext().getString(resId), text));
            }
        });
    }
}
