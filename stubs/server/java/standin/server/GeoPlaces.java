// Part of the stand-in for the app's servers: reverse geocoding over a small table of places. Outside code, not the app's.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Places the server knows, by position. Reverse geocoding answers the places within a radius of a
 * point, nearest first, named in the language asked for where the place has a name in it.
 */
public final class GeoPlaces {

    /** How far from a point a place still counts as being there. */
    public static final double RADIUS_METRES = 2000;

    public static final class Place {
        final String poiName, poiNameZh, street, district, city, state, stateCode, country, countryCode;
        final double lat, lng;

        Place(String poiName, String poiNameZh, String street, String district, String city, String state,
              String stateCode, String country, String countryCode, double lat, double lng) {
            this.poiName = poiName;
            this.poiNameZh = poiNameZh;
            this.street = street;
            this.district = district;
            this.city = city;
            this.state = state;
            this.stateCode = stateCode;
            this.country = country;
            this.countryCode = countryCode;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private final List<Place> places = new ArrayList<>();

    /** The sample table: a few places in the US, Germany, mainland China and Hong Kong. */
    public GeoPlaces() {
        add(new Place("Golden Gate Park", null, "John F Kennedy Dr", "Richmond", "San Francisco", "California", "CA",
                "United States", "US", 37.7694, -122.4862));
        add(new Place("Times Square", null, "Broadway", "Manhattan", "New York", "New York", "NY",
                "United States", "US", 40.7580, -73.9855));
        add(new Place("Brandenburger Tor", null, "Pariser Platz", "Mitte", "Berlin", "Berlin", "BE",
                "Germany", "DE", 52.5163, 13.3777));
        add(new Place("Shenzhen Bay Park", "深圳湾公园", "Binhai Avenue", "Nanshan", "Shenzhen", "Guangdong", "GD",
                "China", "CN", 22.5036, 113.9454));
        add(new Place("Victoria Peak", "太平山", "Peak Road", "Central and Western", "Hong Kong", "Hong Kong", "HK",
                "Hong Kong", "HK", 22.2759, 114.1455));
    }

    public synchronized void add(Place place) {
        places.add(place);
    }

    /** The answer to a reverse-geocoding query: status OK and the places near the point, nearest first. */
    public synchronized JsonObject reverse(final double lat, final double lng, String language) {
        List<Place> near = new ArrayList<>();
        for (Place p : places) {
            if (distance(lat, lng, p.lat, p.lng) <= RADIUS_METRES) {
                near.add(p);
            }
        }
        near.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        JsonArray results = new JsonArray();
        boolean zh = language != null && language.toLowerCase().startsWith("zh");
        for (Place p : near) {
            String name = zh && p.poiNameZh != null ? p.poiNameZh : p.poiName;
            JsonObject r = new JsonObject();
            r.addProperty("formatted_address", name + ", " + p.street + ", " + p.city + ", " + p.state + ", " + p.country);
            r.addProperty("country", p.country);
            r.addProperty("country_code", p.countryCode);
            r.addProperty("state", p.state);
            r.addProperty("state_code", p.stateCode);
            r.addProperty("city", p.city);
            r.addProperty("district", p.district);
            r.addProperty("street", p.street);
            r.addProperty("poi_name", name);
            r.addProperty("lat", p.lat);
            r.addProperty("lng", p.lng);
            results.add(r);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("results", results);
        return answer;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
