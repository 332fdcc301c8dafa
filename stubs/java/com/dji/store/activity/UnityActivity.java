/*
 * Stand-in for the Unity player host (/app/UnityActivity): the Unity engine can't be had here. It
 * says so on screen; back closes it.
 */
package com.dji.store.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dji.store.basic.ladder.base.activity.BaseActivity;

public class UnityActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Unity player not available");
        setContentView(text);
    }
}
