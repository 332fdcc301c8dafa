// Stand-in for Google's place picker (play-services-places, com.google.android.gms.location.places.ui.PlacePicker),
// which no registry here serves: only the members the app calls. Outside code, not the app's.
// Google's picker screen is not rebuilt: its intent names the picker's action, and its answer is
// read from the result intent's extras (EXTRA_*), as a test or another picker puts them there.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static final String ACTION = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_ID = "place_id";
    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";

    /** The place in a picker's answer; null when it names no position. */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE) || !data.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        final String id = data.getStringExtra(EXTRA_ID);
        final String name = data.getStringExtra(EXTRA_NAME);
        final String address = data.getStringExtra(EXTRA_ADDRESS);
        final LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION).setPackage("com.google.android.gms");
        }
    }
}
