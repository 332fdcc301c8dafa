/*
 * A footer row whose text view and search-suffix view are inflated on the first setText call, not
 * at construction. Once inflated, a posted task caps the content width at the row width minus
 * padding and the suffix width, so the suffix stays visible. setText formats a string resource
 * with the given text and renders it as HTML, posting the update so it runs after the width cap.
 */
package com.dji.store.biz.purchase.search.ui.component;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecommendFooterView extends LinearLayout {

    public TextView contentView;
    public TextView searchView;

    public RecommendFooterView(Context context) {
        super(context);

        init();
    }

    public RecommendFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RecommendFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Only sets orientation; nothing is inflated until setText calls setupViews.
     */
    public final void init() {
        setHorizontalOrientation();
    }

    /**
     * contentView serves as the inflated flag. The layout is added only while it is null, so
     * repeated setText calls don't add children again.
     */
    public final void setupViews() {
        if (contentView == null) {
            inflate(getContext(), R.layout.biz_purchase_recommend_footer_layout, this);

            contentView = findViewById(R.id.content_text);
            searchView = findViewById(R.id.suf_search_text);

            // Limit the content width so the search suffix stays visible
            post(new Runnable() {
                @Override
                public void run() {
                    int availableWidth = getMeasuredWidth() - getPaddingStart()
                            - getPaddingEnd() - searchView.getMeasuredWidth();
                    contentView.setMaxWidth(availableWidth);
                }
            });
        }
    }

    public final void setHorizontalOrientation() {
        setOrientation(HORIZONTAL);
    }

    public void setText(final int resId, final String text) {
        setupViews();

        post(new Runnable() {
            @Override
            public void run() {
                // The text is placed into the format before Html.fromHtml parses it, so tags in
                // either the resource or the text are rendered as styling.
                String content = String.format(getContext().getString(resId), text);
                contentView.setText(Html.fromHtml(content));
            }
        });
    }
}
