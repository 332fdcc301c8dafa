/*
 * Adds no behaviour of its own to the activity. onCreate, onRestart, onStart and onResume each run
 * the superclass method between an ActivityAgent.onTrace call with true and one with false,
 * passing the class and method names. onNewIntent passes the intent to PushAutoTrackHelper after
 * the superclass handles it.
 */
package com.ralnevan.applog.migrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class MigrateDetectorActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The class and method names are string literals, so they must be edited by hand if the
        // class or a method is renamed.
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onCreate", false);
    }

    /**
     * The helper call comes after super.onNewIntent, so it runs once the framework has handled the
     * new intent.
     */
    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }


    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
