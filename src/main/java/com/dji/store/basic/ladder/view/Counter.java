/*
 * Builds a stepper from the item_counter layout. The layout holds a value display between minus
 * and plus labels, plus two extra tap labels, and all five route clicks to one handler that only
 * reports them to analytics. The shown value lives in count, starts at 1 and changes only through
 * setCount. setCount keeps the value within 1 to 50, rewrites the display and recolors the two
 * buttons to mark the ends of the range. setEnabled toggles the four button labels together while
 * the display is left as it is.
 */
package com.dji.store.basic.ladder.view;

import com.dji.store.basic.ladder.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class Counter extends FrameLayout implements View.OnClickListener {


    public interface CountListener {
    }

    public TextView minusButton;
    public TextView plusButton;
    public TextView screenText;
    public TextView minusClick;
    public TextView plusClick;
    /**
     * Starts at 1, and setCount keeps it between 1 and 50.
     */
    public int count = 1;

    public Counter(Context context) {
        super(context);
        initView();
    }

    public Counter(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public Counter(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView();
    }

    public final void initView() {
        // Inflated with no parent and then added, so the layout root gets this frame's default
        // child params rather than those in its own XML.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_counter, null);
        addView(v);
        // These lookups must follow addView, because findViewById searches only this frame's
        // children.
        minusButton = (TextView) findViewById(R.id.tvCounterMinus);
        plusButton = (TextView) findViewById(R.id.tvCounterPlus);
        screenText = (TextView) findViewById(R.id.tvCounterScreen);
        minusClick = (TextView) findViewById(R.id.tvClickMinus);
        plusClick = (TextView) findViewById(R.id.tvClickPlus);

        screenText.setText(count + "");
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        screenText.setOnClickListener(this);
        minusClick.setOnClickListener(this);
        plusClick.setOnClickListener(this);
    }


    public int getCount() {
        return this.count;
    }

    // Only reports the click; the count itself changes through setCount.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Greys the minus label at the lower end and the plus label at the upper end, and leaves both
     * dark otherwise; for example, count 50 gives a dark minus and a grey plus.
     */
    public void setBtnColor() {
        if (count == 1) {
            minusButton.setTextColor(Color.parseColor("#CCCCCC"));
            plusButton.setTextColor(Color.parseColor("#333333"));
        } else if (count == 50) {
            minusButton.setTextColor(Color.parseColor("#333333"));
            plusButton.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            minusButton.setTextColor(Color.parseColor("#333333"));
            plusButton.setTextColor(Color.parseColor("#333333"));
        }
    }

    public void setCount(int count) {
        // Values outside 1..50 are ignored without error, so setCount(0) or setCount(51) leaves
        // count, text and colors unchanged.
        if (count >= 1 && count <= 50) {
            this.count = count;
            screenText.setText(String.valueOf(count));
            setBtnColor();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the four button labels change; screenText keeps its click handling, and
        // super.setEnabled is not called, so this frame's own enabled state stays as it was.
        if (enabled) {
            minusButton.setEnabled(true);
            plusButton.setEnabled(true);
            plusClick.setEnabled(true);
            minusClick.setEnabled(true);
        } else {
            minusButton.setEnabled(false);
            plusButton.setEnabled(false);
            plusClick.setEnabled(false);
            minusClick.setEnabled(false);
        }
    }

    public void setOnClickListener(CountListener listener) {
    }
}
