/*
 * Entry for a six-digit SMS code spread over the CustomEditText children of the inflated layout.
 * Each box writes its text into codes at its own index. A filled box moves focus to the next one,
 * and a delete key in an empty box moves focus back. The keyboard can be hidden once every box has
 * been filled. An optional outer TextWatcher receives every box's callbacks. When the window gains
 * focus, the boxes after the first get equal left margins so they spread across the layout's
 * width. When page is 1, taps on the title or on a box send a tracking event.
 */
package com.dji.store.biz.auth.views;

import com.dji.store.biz.auth.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.view.CustomEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.EventTracker;
import unnamed.KeyboardUtils;
import unnamed.StringUtils;

public class CustomSMSCodeView extends FrameLayout {

    public LinearLayout codeLayout;

    public Context context;

    /**
     * Counts filled boxes: each non-empty change adds one and each empty change subtracts one.
     * Typing one digit into each of six boxes takes it from 0 to 6.
     */
    public int currentIndex = 0;

    /**
     * One slot per box, indexed by child position. getSMSCode joins them in order, so boxes
     * holding 1, 2, 3, 4, 5, 6 give "123456".
     */
    public String[] codes = new String[] {"", "", "", "", "", ""};

    /**
     * When true, the keyboard is hidden as soon as currentIndex reaches the child count.
     */
    public boolean hideInputMethodAfterAllInput = false;

    /**
     * Optional outer listener; every box's three callbacks are forwarded to it after the box has
     * updated its own state.
     */
    public TextWatcher textWatcher;

    public TextView titleView;

    /**
     * Only the value 1 turns on the focus tracking in the title and box listeners.
     */
    public int page = 0;

    public CustomSMSCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.biz_auth_custom_smscode_view, this, true);
        codeLayout = (LinearLayout) findViewById(R.id.layout_smscode);
        titleView = (TextView) findViewById(R.id.txt_smscode_title);
        titleView.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (page == 1) {
                    EventTracker.trackEvent(getContext(), "third_part_sms_code_focus");
                }
                // Reports the click to the SensorsData auto-tracker whatever the page.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Kept final so the listeners below can compare against the box count.
        final int childCount = codeLayout.getChildCount();
        for (int i=0;i < childCount;i ++) {
            final CustomEditText editText = (CustomEditText) codeLayout.getChildAt(i);
            // Each listener captures its own box position for the focus moves and the codes slot.
            final int index = i;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (textWatcher != null) {
                        textWatcher.beforeTextChanged(charSequence, i, i1, i2);
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Non-empty text means the box was filled: focus moves on, except from the
                    // last box, and the filled count goes up.
                    if (!StringUtils.isEmpty(charSequence.toString())) {
                        editText.clearFocus();
                        if (index < childCount - 1) {
                            codeLayout.getChildAt(index + 1).requestFocus();
                        }
                        currentIndex ++;
                        // The context is cast to BaseActivity, so with the flag set the view must
                        // be created from a BaseActivity.
                        if (currentIndex == childCount && hideInputMethodAfterAllInput) {
                            // auto hide input method
                            KeyboardUtils.hideKeyboard((BaseActivity)context);
                        }

                    } else {
                        // Text cleared from a box lowers the filled count.
                        currentIndex --;
                    }

                    // The slot is updated before the outer watcher hears of the change, so the
                    // watcher can already read the new code through getSMSCode.
                    codes[index] = charSequence.toString();

                    if (textWatcher != null) {
                        textWatcher.onTextChanged(charSequence, i, i1, i2);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (textWatcher != null) {
                        textWatcher.afterTextChanged(editable);
                    }
                }
            });

            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger-up event is tracked. Returning false keeps the normal touch
                    // handling, so the box still takes focus.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (page == 1) {
                            EventTracker.trackEvent(getContext(), "third_part_sms_code_focus");
                        }
                    }
                    return false;
                }
            });

            editText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete on a box that already has text is left to the box itself. Only on an
                    // empty box does focus step back, and never before the first box.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (editText.getText() != null && StringUtils.isEmpty(editText.getText().toString())) {
                            if (index > 0) {
                                CustomEditText preEditText = (CustomEditText) codeLayout.getChildAt(index - 1);
                                preEditText.requestFocus();
                            }
                        }
                    }

                    return false;
                }
            });
        }
    }

    /**
     * 重新调整childview的间距
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adjustChildSpacing(hasFocus);
    }

    public void adjustChildSpacing(boolean hasFocus) {
        if (hasFocus) {
            // Example: a width of 600 with six boxes 80 wide gives (600 - 480) / 5 = 24 as each
            // box's left margin. Needs at least two boxes, since it divides by childCount - 1.
            int width = codeLayout.getWidth();
            int childWidth = codeLayout.getChildAt(0).getWidth();
            int childCount = codeLayout.getChildCount();
            int margin = (width - childWidth * childCount) / (childCount - 1);
            // Starts at 1 so the first box keeps its position and only the gaps between boxes are
            // set.
            for (int i=1;i < childCount;i ++) {
                View child = codeLayout.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.setMargins(margin, 0, 0, 0);
                child.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // The result comes from the title, so a click on the view runs the title's tracking
        // listener.
        return titleView.performClick();
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public String getSMSCode() {
        StringBuilder stringBuilder = new StringBuilder();
        // Empty slots add nothing, so a partly filled entry gives a shorter string.
        for (int i=0;i < codes.length;i ++) {
            stringBuilder.append(codes[i]);
        }

        return stringBuilder.toString();
    }

    public boolean hasSmsCode() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0;i < codes.length;i ++) {
            stringBuilder.append(codes[i]);
        }
        // True once any box holds non-whitespace text; it does not require all six.
        return stringBuilder.toString().trim().length() > 0;
    }

    public void setHideInputMethodAfterAllInput(boolean hideInputMethodAfterAllInput) {
        this.hideInputMethodAfterAllInput = hideInputMethodAfterAllInput;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
