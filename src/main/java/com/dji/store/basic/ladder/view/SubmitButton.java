/*
 * A card-styled submit button: a white, square-cornered, elevated card holding an inflated label
 * whose text comes from the content_text attribute. All text and click handling go to that label.
 * The setters and the listener do nothing if the layout has no store_view_tv_submit view.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;


/**
 *   @describe 确定 提交按钮视图
 */
public class SubmitButton extends CardView {

    /**
     * Single-attribute array, so the value is read back at index 0.
     */
    public static final int[] CONTENT_ATTRS = new int[]{R.attr.content_text};
    public TextView labelView;

    public SubmitButton(Context context) {
        super(context);
        init(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        setCardBackgroundColor(Color.WHITE);
        setCardElevation(8F);
        setRadius(0f);
        String contentText = "";
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, CONTENT_ATTRS);
            // getString returns null when the attribute is absent, and that null is then passed on
            // as the label text.
            contentText = array.getString(0);
            array.recycle();
        }
        inflateView(contentText);
    }

    public final void inflateView(String content) {
        // Attaches the inflated layout to this card, so findViewById below can reach its views.
        LayoutInflater.from(getContext())
                .inflate(R.layout.store_view_all_submit, this, true);
        TextView mTextView = (TextView) findViewById(R.id.store_view_tv_submit);
        if(mTextView!=null){
            mTextView.setText(content);
            this.labelView = mTextView;
        }
    }

    /**
     * The listener is set on the label, so taps on card area outside the label do not trigger it.
     */
    public void setOnSubmitClickListener(View.OnClickListener listener){
        if(labelView!=null) {
            labelView.setOnClickListener(listener);
        }
    }

    public void setText(String text){
        if(labelView!=null) {
            labelView.setText(text);
        }
    }

    public void setText(int resId){
        if(labelView!=null) {
            labelView.setText(resId);
        }
    }
}
