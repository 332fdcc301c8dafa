/*
 * Lets JavaScript show a toast and show or hide the current activity's waiting dialog. The dialog
 * calls go through the UiCallbacks interface, so which dialog appears, and how it looks, is up to
 * the activity that implements it.
 */
package com.dji.store.modules;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import unnamed.ToastUtils;
import unnamed.UiCallbacks;

@ReactModule(
        name = ToastModule.MODULE_NAME
)
public class ToastModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "ToastModule";

    public ToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return ToastModule.MODULE_NAME;
    }

    @ReactMethod
    public void show(String text){
        // The text is handed to ToastUtils unchanged, with no null or empty check here.
        ToastUtils.showToast(text);
    }

    /**
     * Acts only when the current activity is a UiCallbacks. Otherwise the call does nothing.
     */
    @ReactMethod
    public void hideLoading(){
        // The current activity can be null, for example while one activity is closing and the next
        // has not started.
        Activity currentActivity = this.getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof UiCallbacks) {
            ((UiCallbacks) currentActivity).hideWaitingDialog();
        }
    }

    /**
     * Same rule as hideLoading: activities that are not UiCallbacks are ignored.
     */
    @ReactMethod
    public void showLoading(){
        Activity currentActivity = this.getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof UiCallbacks) {
            ((UiCallbacks) currentActivity).showWaitingDialog();
        }
    }
}
