package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.basic.ladder.model.ReGeoCodeModel;

import java.util.Locale;

/**
 * Route guidance in an outside map app, and turning a reverse-geocode answer into a place.
 */
public final class NaviLauncher {

    private NaviLauncher() {
    }

    /**
     * Driving directions in Google Maps from one point to another; in the browser where the app
     * is not installed.
     */
    public static void openGoogleNavi(Activity activity, com.google.android.gms.maps.model.LatLng from,
                                      com.google.android.gms.maps.model.LatLng to) {
        Uri uri = Uri.parse(String.format(Locale.US,
                "https://www.google.com/maps/dir/?api=1&origin=%f,%f&destination=%f,%f&travelmode=driving",
                from.latitude, from.longitude, to.latitude, to.longitude));
        open(activity, uri, "com.google.android.apps.maps");
    }

    /**
     * Directions in the AMap app from one point to another; AMap's web page where the app is not
     * installed.
     */
    public static void openAmapNavi(Activity activity, com.amap.api.maps.model.LatLng from,
                                    com.amap.api.maps.model.LatLng to) {
        Uri app = Uri.parse(String.format(Locale.US,
                "amapuri://route/plan/?sourceApplication=%s&slat=%f&slon=%f&dlat=%f&dlon=%f&dev=0&t=0",
                Uri.encode(activity.getPackageName()), from.latitude, from.longitude, to.latitude, to.longitude));
        Intent intent = new Intent(Intent.ACTION_VIEW, app).setPackage("com.autonavi.minimap");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Uri web = Uri.parse(String.format(Locale.US,
                    "https://uri.amap.com/navigation?from=%f,%f&to=%f,%f&mode=car&src=%s",
                    from.longitude, from.latitude, to.longitude, to.latitude, Uri.encode(activity.getPackageName())));
            open(activity, web, null);
        }
    }

    private static void open(Activity activity, Uri uri, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (appPackage != null) {
            intent.setPackage(appPackage);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (appPackage == null) {
                Logger.warn("no app to open " + uri);
                return;
            }
            open(activity, uri, null);
        }
    }

    /** The place a reverse-geocode result names; null for no result. Coordinates are the result's. */
    public static LocationModel toLocationModel(ReGeoCodeModel.ResultsEntity result) {
        if (result == null) {
            return null;
        }
        LocationModel location = new LocationModel();
        location.setLat(result.getLat());
        location.setLng(result.getLng());
        location.setAddress(result.getFormattedAddress());
        location.setCountry(result.getCountry());
        location.setCountryCode(result.getCountryCode());
        location.setState(result.getState());
        location.setStateCode(result.getStateCode());
        // Outside China the state is the province-level division.
        location.setProvince(result.getState());
        location.setCity(StringUtils.isEmpty(result.getCity()) ? result.getState() : result.getCity());
        location.setDistrict(result.getDistrict());
        location.setStreet(result.getStreet());
        location.setPoiName(result.getPoiName());
        return location;
    }
}
