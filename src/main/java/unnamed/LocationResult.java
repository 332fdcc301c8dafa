package unnamed;

/**
 * One fix from the device's locating: where it is and how precisely.
 */
public class LocationResult {

    public final double latitude;
    public final double longitude;
    public final float accuracy;

    public LocationResult(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        return "LocationResult{" + latitude + "," + longitude + " ±" + accuracy + "m}";
    }
}
