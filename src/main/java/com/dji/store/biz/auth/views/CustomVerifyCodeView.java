/*
 * Shows a server-supplied verification image next to a text field for typing its code, and reports
 * analytics events that depend on which screen holds the view. Each refresh makes a new UUID,
 * requests the image bytes for it through Volley, and shows a loading image until the reply
 * arrives. Callers then read that id with getRandom and the typed text with getVerifyCode. Any
 * text change clears the shown error, so showError must empty the field before it sets its
 * message. The value given to setPage picks which event names taps and touches report.
 */
package com.dji.store.biz.auth.views;

import com.dji.store.biz.auth.R;
import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.UUID;

import unnamed.ApiClient;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.JsonRequester;

public class CustomVerifyCodeView extends FrameLayout {
    ImageView verifyImage;
    ImageView loadingImage;
    TextInputLayout inputLayout;
    /**
     * Id of the most recent image request; it stays empty until the first refresh and is replaced
     * on every later one.
     */
    String random = "";
    private Context context;
    /**
     * Analytics screen selector: 0 is the default, 1 to 3 pick the matching third_part_* events,
     * and any other value reports nothing.
     */
    private int page = 0;
    TextView errorView;
    String tempCode = "";

    public CustomVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.biz_auth_custom_verifycode_view, this, true);
        verifyImage = findViewById(R.id.imgVerifyCode);
        loadingImage = findViewById(R.id.imgLoadingVerifyCode);
        inputLayout = findViewById(R.id.txt_input_layout_phone);
        errorView = findViewById(R.id.tvError);

        // Tapping the image both reports a page-specific click and loads a fresh image under a new
        // id.
        verifyImage.setOnClickListener(v -> {
            trackPageClick();
            refreshVerifyCode();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.context = context;
        if (inputLayout.getEditText() != null) {
            inputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit hides the error under the field, including the setText("") calls
                    // made in this class.
                    inputLayout.setError("");
                    inputLayout.setErrorEnabled(false);
                }
            });
        }
        bindInputTouchTracking();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindInputTouchTracking() {
        if (inputLayout.getEditText() != null) {
            inputLayout.getEditText().setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger-up of a touch is reported, so one tap logs one event; page 0
                    // and unknown pages log nothing here.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        switch (page) {
                            case 1:
                                EventTracker.trackEvent(getContext(), "third_part_phone_input_verify_code");
                                break;

                            case 2:
                                EventTracker.trackEvent(getContext(), "third_part_email_register_input_verify_code");

                                break;

                            case 3:
                                EventTracker.trackEvent(getContext(), "third_part_email_login_input_verify_code");

                                break;
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the field still takes focus
                    // and places the cursor.
                    return false;
                }
            });
        }
    }

    public void showError() {
        // Queued on the UI thread; the text is cleared first because its watcher would otherwise
        // wipe the error set right after.
        errorView.post(() -> {
            if (inputLayout.getEditText() != null) {
                inputLayout.getEditText().setText("");
            }
            CustomVerifyCodeView.this.setErrorEnable(true);
            CustomVerifyCodeView.this.setError(R.string.verify_code_error);
        });
        // Runs at once, before the queued block, so a wrong code always brings a new image and id.
        refreshVerifyCode();
    }

    public void clearError() {
        if (inputLayout.isErrorEnabled()) {
            CustomVerifyCodeView.this.setErrorEnable(false);
            CustomVerifyCodeView.this.setError("");
        }
    }

    public void refreshVerifyCode() {
        EventTracker.trackEvent(getContext(), "login_click_verification_code");

        if (inputLayout.getEditText() != null) {
            inputLayout.getEditText().setText("");
        }
        loadingImage.setVisibility(View.VISIBLE);
        // The new UUID ties this image to the id that getRandom returns; a failed request still
        // leaves the new id in place.
        random = UUID.randomUUID().toString();
        JsonRequester.requestBytes(ApiClient.getInstance().requestVerifyImage(random), new JsonRequester.ResponseListener<byte[]>() {
            @Override
            public void onResponse(byte[] bytes) {
                setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.GONE);
                verifyImage.setVisibility(View.VISIBLE);
                if (bytes != null) {
                    // The stored context is cast to Activity, so this view must be built with an
                    // Activity context.
                    ImageLoader.display((Activity) context, bytes, verifyImage);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loading image is hidden on failure; any earlier verification image
                // stays shown.
                loadingImage.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    public EditText getEditText() {
        return inputLayout.getEditText();
    }


    public String getRandom() {
        return random;
    }

    public String getVerifyCode() {
        EditText editText = inputLayout.getEditText();
        if (editText != null) {
            return editText.getText().toString();
        }
        // Null means the layout has no edit text, not an empty entry; an empty field gives "".
        return null;
    }

    public void setError(int resId) {
        inputLayout.setError(context.getString(resId));
    }

    public void setError(String error) {
        inputLayout.setError(error);
    }

    public void setErrorEnable(boolean enabled) {
        inputLayout.setErrorEnabled(enabled);
    }

    public void setPage(int i) {
        this.page = i;
    }

    public void trackPageClick() {
        switch (page) {
            case 0:
                EventTracker.trackEvent(getContext(), "login_click_verification_code");
                break;

            case 1:
                EventTracker.trackEvent(getContext(), "third_part_phone_verify_code");
                break;

            case 2:
                EventTracker.trackEvent(getContext(), "third_part_email_register_verify_code");
                break;

            case 3:
                EventTracker.trackEvent(getContext(), "third_part_email_login_verify_code");
                break;
        }
    }

}
