package com.dji.store.basic.ladder.base.activity.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;

import java.util.List;

import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.LocationModel;

import unnamed.LocationListener2;
import unnamed.LocationResult;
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

    /** Whether places outside mainland China may be located and picked on this screen. */
    public boolean outside;

    public void setOutside(boolean outside) {
        this.outside = outside;
    }

    /**
     * Asks the device for one fix (network, else GPS) where location permission is granted. The fix
     * becomes the application's last known position and is passed to locationSuccess. Without
     * permission or a provider nothing is asked.
     */
    public void startLocation() {
        final LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (manager == null || !granted) {
            Logger.log("startLocation: no location permission");
            return;
        }
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            Logger.log("startLocation: no location provider enabled");
            return;
        }
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location fix) {
                if (cancelled || isFinishing()) {
                    return;
                }
                if (mApplication != null) {
                    mApplication.latLng = new LatLng(fix.getLatitude(), fix.getLongitude());
                }
                locationSuccess(new LocationResult(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy()));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        setLocationListener(new LocationListener2() {
            @Override
            public void stop() {
                manager.removeUpdates(listener);
            }
        });
        locationStarted = true;
        manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
    }

    /** Runs the next step of a screen that may use the location (picking works without one too). */
    public void checkLocation(Runnable next) {
        next.run();
    }

    /** A fix has arrived (the application's last known position is set). */
    public void locationSuccess(LocationResult location) {
        Logger.log("locationSuccess " + location);
    }

    /** The name of the first area of interest that has one; null when none does. */
    public String getAoiName(List<AoiItem> aois) {
        if (aois != null) {
            for (AoiItem aoi : aois) {
                if (aoi != null && aoi.getAoiName() != null && !aoi.getAoiName().isEmpty()) {
                    return aoi.getAoiName();
                }
            }
        }
        return null;
    }

    /** The title of the first (nearest) point of interest that has one; null when none does. */
    public String getPoiName(List<PoiItem> pois) {
        if (pois != null) {
            for (PoiItem poi : pois) {
                if (poi != null && poi.getTitle() != null && !poi.getTitle().isEmpty()) {
                    return poi.getTitle();
                }
            }
        }
        return null;
    }
}
