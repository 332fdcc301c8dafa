/*
 * A card row whose height and background depend on how many lines its text wraps to. The instance
 * initializer runs initView before either constructor body; initView inflates the card and adds it
 * at full width. A one-shot pre-draw listener then chooses a shorter card for one line and a
 * taller one otherwise. setText renders a string resource as HTML, and the listener setters attach
 * clicks either to the whole card or to its close area.
 */
package com.dji.store.biz.purchase.views;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import unnamed.DensityUtils;
import unnamed.BitmapUtils;

public class SelectCardItemView extends LinearLayout {

    public View rootView;
    public TextView contentText;

    {
        // Instance initializers run after super() returns, so getContext() is already available
        // here.
        initView();
    }

    public SelectCardItemView(Context context) {
        super(context);
    }

    public SelectCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.biz_purchase_select_card_item, null);
        contentText = rootView.findViewById(R.id.txt_content);
        // The line count is only known after layout, so the check waits for the first pre-draw
        // pass.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (contentText.getLineCount() == 1) {
                    // A single-line card gets its background bitmap passed through
                    // BitmapUtils.processor; a multi-line card uses the resource directly.
                    rootView.setBackground(new BitmapDrawable(
                            getResources(),
                            BitmapUtils.processor.process(BitmapFactory.decodeResource(
                                    getResources(),
                                    R.drawable.select_card_item_bg
                            ))
                    ));
                    // Height is 62 minus 18 dp for one line and 74 minus 18 dp for more lines,
                    // converted to pixels for the screen density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtils.dp2px(rootView.getContext(), 62 - 18)
                    );
                    rootView.setLayoutParams(params);
                } else {
                    rootView.setBackgroundResource(R.drawable.select_card_item_bg);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtils.dp2px(rootView.getContext(), 74 - 18)
                    );
                    rootView.setLayoutParams(params);
                }
                // Removing the listener makes the sizing run only once, so later text changes do
                // not resize the card.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this frame, so the next frame draws with the new size.
                return false;
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        this.addView(rootView, params);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        // The inflated layout must contain linear_close; the listener is set on that view only,
        // not on the whole card.
        rootView.findViewById(R.id.linear_close).setOnClickListener(listener);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    public void setText(@StringRes int resId) {
        String text = getContext().getString(resId);
        // The string resource may contain HTML markup, which Html.fromHtml turns into styled text.
        contentText.setText(Html.fromHtml(text));
    }
}
