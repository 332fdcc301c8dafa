package unnamed;

/** Page and event tracking of the account screens, handed to EventTracker. */
public final class Analytics {

    private Analytics() {
    }

    public static void trackEvent(String name) {
        EventTracker.onEvent(name);
    }

    public static void trackPage(String page) {
        EventTracker.onPageStart(page);
    }

    /** An event of a page with its properties. */
    public static void trackEvent(String page, String name, java.util.Map<String, ?> properties) {
        java.util.Map<String, Object> all = new java.util.HashMap<>(properties);
        all.put("page", page);
        EventTracker.trackEvent(name, all);
    }

    /** Loads the picture at url (the placeholder while it comes or when it fails) into the target. */
    public static void loadImage(android.app.Activity activity, String url, int placeholder,
            com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target) {
        com.bumptech.glide.Glide.with(activity).load(url).placeholder(placeholder).error(placeholder).into(target);
    }

    /** Shows how far the place at lat/lon is from "from" ("850 m", "12.3 km"); nothing without "from". */
    public static void showDistance(android.app.Activity activity, android.widget.TextView view,
            com.amap.api.maps.model.LatLng from, String lat, String lon) {
        if (from == null) {
            view.setText("");
            return;
        }
        try {
            float meters = com.amap.api.maps.AMapUtils.calculateLineDistance(from,
                    new com.amap.api.maps.model.LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
            view.setText(meters < 1000 ? Math.round(meters) + " m" : String.format(java.util.Locale.US, "%.1f km", meters / 1000));
        } catch (NumberFormatException | NullPointerException e) {
            view.setText("");
        }
    }

    /** Whether the point lies inside the region (between its corners). */
    public static boolean isInRegion(com.dji.store.basic.ladder.model.CustomLatLng point,
            com.dji.store.basic.ladder.model.CustomVisibleRegion region) {
        double[] lat = {region.leftTop.latitude, region.leftBottom.latitude, region.rightTop.latitude, region.rightBottom.latitude};
        double[] lng = {region.leftTop.longitude, region.leftBottom.longitude, region.rightTop.longitude, region.rightBottom.longitude};
        java.util.Arrays.sort(lat);
        java.util.Arrays.sort(lng);
        return point.latitude >= lat[0] && point.latitude <= lat[3] && point.longitude >= lng[0] && point.longitude <= lng[3];
    }

    /**
     * A corner of the region (1 left top, 2 right top, 3 left bottom, 4 right bottom) pushed out by
     * half the region's height and width, so the area counted as loaded reaches past the view.
     */
    public static com.dji.store.basic.ladder.model.CustomLatLng getCornerLatLng(int corner,
            com.dji.store.basic.ladder.model.CustomLatLng point, com.dji.store.basic.ladder.model.CustomVisibleRegion region) {
        double halfHeight = Math.abs(region.leftTop.latitude - region.leftBottom.latitude) / 2;
        double halfWidth = Math.abs(region.rightTop.longitude - region.leftTop.longitude) / 2;
        double lat = point.latitude + (corner <= 2 ? halfHeight : -halfHeight);
        double lng = point.longitude + (corner % 2 == 0 ? halfWidth : -halfWidth);
        return new com.dji.store.basic.ladder.model.CustomLatLng(lat, lng);
    }
}
