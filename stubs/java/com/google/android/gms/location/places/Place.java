// Stand-in for Google's Places SDK (play-services-places, com.google.android.gms.location.places.Place),
// which no registry here serves: only the members the app calls. Outside code, not the app's.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place the user picked: its name, address and position.
 */
public interface Place {

    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
