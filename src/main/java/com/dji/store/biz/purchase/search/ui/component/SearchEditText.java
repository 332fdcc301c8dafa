/*
 * A search box that wraps an inflated EditText and a clear icon in a 28dp-high container.
 * Construction styles the container, inflates the layout, looks up the views and wires listeners,
 * in that order, because each step uses the previous one's result. Focus changes of the field go
 * to a listener stored in focusListener and also toggle the cursor and soft keyboard. The IME
 * search action goes to keyboardClickListener. addTextWatcher also makes the clear icon show or
 * hide depending on whether the field is empty.
 */
package com.dji.store.biz.purchase.search.ui.component;

import com.dji.store.biz.purchase.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.DensityUtils;
public class SearchEditText extends RelativeLayout implements TextView.OnEditorActionListener {

    /**
     * Used for inflation and for getting the input method service in the focus listener.
     */
    public Context context;

    public EditText editView;
    public ImageView clearView;

    public OnClickListener keyboardClickListener;
    public OnFocusChangeListener focusListener;
    public ClearCallback clearCallback;

    public SearchEditText(Context context) {
        super(context);

        init(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        applyLayoutStyle();
        inflateLayout();
        bindViews();
        bindListeners();
    }

    public final void bindViews() {
        editView = findViewById(R.id.search_edit_view);
        // Focus is requested during construction, before bindListeners runs and before any
        // focusListener can be set.
        editView.requestFocus();
        clearView = findViewById(R.id.search_edit_clear);
    }

    /**
     * Full width by 28dp, with 8dp of horizontal padding. The container is made focusable,
     * including in touch mode.
     */
    public final void applyLayoutStyle() {
        LayoutParams container = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(getContext(), 28));

        setBackgroundResource(R.drawable.search_edit_bg);
        setLayoutParams(container);
        setPadding(DensityUtils.dpToPx(getContext(), 8), 0,
                DensityUtils.dpToPx(getContext(), 8), 0);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public final void bindListeners() {
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback gets the text as it was before clearing, because setText("") runs
                // after it.
                if (clearCallback != null) {
                    clearCallback.onClear(editView.getText().toString());
                }

                editView.requestFocus();
                editView.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editView.setOnEditorActionListener(this);

        editView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }

                // On focus, the keyboard is forced open after 500 ms. On focus loss, it is hidden
                // at once using this container's window token.
                if (hasFocus) {
                    // 强制将光标显示出来
                    editView.setCursorVisible(true);
                    editView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Focus may be lost during the delay, so it is checked again before
                            // the keyboard is opened.
                            if (!editView.hasFocus()) {
                                return;
                            }
                            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .showSoftInput(editView, InputMethodManager.SHOW_FORCED);
                        }
                    }, 500);

                } else {
                    // 强制将光标隐藏
                    editView.setCursorVisible(false);

                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            }
        });
    }

    public final void inflateLayout() {
        inflate(context, R.layout.biz_purchase_search_edit_text, this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is forwarded. Returning false leaves the action unconsumed,
        // so the editor's default handling still runs.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            if (keyboardClickListener != null) {
                keyboardClickListener.onClick(v);
            }
        }

        return false;
    }

    public interface ClearCallback {
        void onClear(String query);
    }

    public void setOnKeyboardClickListener(OnClickListener listener) {
        keyboardClickListener = listener;
    }

    public void setClearCallback(ClearCallback callback) {
        clearCallback = callback;
    }

    /**
     * Each call adds the caller's watcher plus one more watcher that shows the clear icon for
     * non-empty text and hides it for empty text. Until this is called, the icon's visibility does
     * not follow the text.
     */
    public void addTextWatcher(TextWatcher watcher) {
        editView.addTextChangedListener(watcher);

        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 请求输入框的焦点
     */
    public void requestEditFocus() {
        if (editView != null) {
            editView.requestFocus();
        }
    }

    /**
     * Overrides View's method to store the listener instead of attaching it to the container. The
     * field's own focus listener calls it, so it reports focus changes of the inner field.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
    }

    /**
     * Moves the cursor to the end of the new text. A null query would throw at query.length().
     */
    public void setText(String query) {
        editView.setText(query);
        editView.setSelection(query.length());
    }

    public Editable getText() {
        return editView.getText();
    }

    /**
     * 清除输入框的焦点
     */
    public void clearEditFocus() {
        // Losing focus this way runs the focus listener, which hides the keyboard and the cursor.
        editView.clearFocus();
    }
}
