/*
 * Card-styled submit button: a white CardView with elevation 8 and square corners that inflates a
 * layout holding one TextView and shows its label there. Each constructor runs initAttributes.
 * That method reads the label from the first styled attribute in TEXT_ATTRS, or uses an empty
 * string when no attributes are given.
 */
package com.dji.store.biz.payment.views;

import com.dji.store.biz.payment.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;


public class PaymentSubmitButton extends CardView {

  public static final int[] TEXT_ATTRS = new int[] { R.attr.biz_payment_views_content_text };

  public TextView submitText;

  public PaymentSubmitButton(Context context) {
    super(context);
    initAttributes(context, null);
  }

  private void inflateView(String text) {
    LayoutInflater.from(getContext()).inflate(R.layout.biz_payment_views_pay_submit, this,
        true);
    // submitText stays null if the layout has no such view, and the null-checked setters below
    // then do nothing.
    final TextView submitText = (TextView) findViewById(R.id.tv_pay_submit);
    if (submitText != null) {
      submitText.setText(text);
      this.submitText = submitText;
    }
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    setCardBackgroundColor(Color.WHITE);
    setCardElevation(8);
    setRadius(0);
    final String text;
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
      text = array.getString(0);
      array.recycle();
    } else {
      text = "";
    }
    inflateView(text);
  }

  /**
   * The listener is set on the inner TextView, not on the card itself.
   */
  public void setOnSubmitClickListener(OnClickListener listener) {
    if (submitText != null) {
      submitText.setOnClickListener(listener);
    }
  }

  public void setText(String text) {
    if (submitText != null) {
      submitText.setText(text);
    }
  }

  public void setTextColor(int color){
    submitText.setTextColor(color);
  }

  /**
   * Takes a string resource id, not a number to display.
   */
  public void setText(int text) {
    if (submitText != null) {
      submitText.setText(text);
    }
  }

  public PaymentSubmitButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public PaymentSubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }
}
