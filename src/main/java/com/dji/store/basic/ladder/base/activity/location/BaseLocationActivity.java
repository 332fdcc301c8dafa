package com.dji.store.basic.ladder.base.activity.location;

import android.os.Bundle;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.LocationModel;

import unnamed.LocationListener2;
import unnamed.Logger;

/**
 * Holds location state for screens. closeLocation runs on destroy, before the base teardown.
 */
public class BaseLocationActivity extends BaseActivity {

    public LocationModel location;
    public boolean locationStarted;
    public boolean cancelled;
    public LocationListener2 locationListener;

    public void setLocationListener(LocationListener2 locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void stopLocationListener() {
        if (locationListener != null) {
            locationListener.stop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelled = false;
        setCancelRequest(false);
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroy");
        closeLocation();
        super.onDestroy();
    }

    /**
     * Only logs here. Subclasses put their release work in it.
     */
    public void closeLocation() {
        Logger.log("closeLocation");
    }


    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
