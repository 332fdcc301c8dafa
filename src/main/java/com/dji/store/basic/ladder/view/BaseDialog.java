/*
 * Confirm/cancel dialog. The constructor only stores the title, the content, two string resource
 * ids for the button labels and an optional UpdateCallback. onCreate sets the layout, binds the
 * views, sizes and centres the window and then calls setupViews, which fills in the text and
 * attaches the click handlers. Both buttons dismiss the dialog before notifying the callback, and
 * each click is reported to Sensors Data tracking afterwards.
 */
package com.dji.store.basic.ladder.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.ladder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.UpdateCallback;

/**
 * @Description:对话框
 */
public class BaseDialog extends Dialog {
    @BindView(R.id.txt_no)
    public TextView txtNo;
    @BindView(R.id.txt_yes)
    public TextView txtYes;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.txt_content)
    public TextView txtContent;

    /**
     * These ids are passed to TextView.setText(int), so they must name existing string resources
     * or setText throws.
     */
    public int noButtonTextId;
    public int yesButtonTextId;
    /**
     * May be null; both click handlers check it before calling it.
     */
    public UpdateCallback listener;
    public String content;
    public String title;

    /**
     * The views are not touched here because they are bound only later, in onCreate.
     */
    public BaseDialog(Context context, String title, String content, int noButtonTextId, int yesButtonTextId, UpdateCallback listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.noButtonTextId = noButtonTextId;
        this.yesButtonTextId = yesButtonTextId;
    }

    /**
     * Must run after ButterKnife.bind in onCreate; if it runs earlier, the view fields are null
     * and the first setText throws.
     */
    public final void setupViews() {
        txtNo.setText(noButtonTextId);
        txtYes.setText(yesButtonTextId);
        txtTitle.setText(title);
        txtContent.setText(content);
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when onCancel runs.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The confirm path always passes null to onConfirm.
                    listener.onConfirm(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        // The dialog is both target and source, so views are looked up in the content view set
        // just above; setContentView must come first.
        ButterKnife.bind(this, this);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Makes the dialog full width with a height that fits its content, combined with the
        // centred gravity above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // An outside tap closes the dialog without going through the button handlers, so those
        // handlers do not notify the listener in that case.
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.CenterDialog);

        setupViews();
    }
}
