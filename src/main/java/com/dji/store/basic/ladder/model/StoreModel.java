/*
 * Holds one store's record: contact details, address, two coordinate pairs, store type, recent
 * events and pictures, plus the three nested types that travel with it. StoreList wraps a list of
 * these records under a data field on top of BaseModel. DistanceComparator orders records by their
 * integer distance, either ascending or descending. getStoreHeaderUrl and isFlagship are the only
 * members that compute anything; the rest store and return values as given.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import unnamed.RefreshLayoutHelper;

public class StoreModel implements Serializable {
    /**
     * Exact, case-sensitive values expected in store_type; within this class only
     * STORE_TYPE_FLAGSHIP is compared, by isFlagship.
     */
    public static final String STORE_TYPE_DIRECT = "direct_sale";
    public static final String STORE_TYPE_FLAGSHIP = "flagship";
    public static final String STORE_TYPE_NORMAL = "normal";
    public static final String STORE_TYPE_OFFICIAL = "official";

    /**
     * Held as a String rather than a number, so any arithmetic or formatting needs the caller to
     * parse it first.
     */
    private String average_satisfaction_level;
    private String city;
    private String description;
    /**
     * The only field DistanceComparator reads; its unit is not fixed by this class.
     */
    private int    distance;
    private String email;
    /**
     * Coordinates are kept as strings in two separate pairs, google_lat/google_lon and lat/lon,
     * and neither pair is derived from the other.
     */
    private String google_lat;
    private String google_lon;
    private int    id;
    private String lat;
    private String lon;
    private String mobile_phone;
    private String name;

    /**
     * Getters return this same list reference and setters store the caller's list, so changes made
     * through either side show up in this record.
     */
    private List<NewestEventsEntity> newest_events;
    private String                   office_time;
    private String                   phone;
    private List<PictureModel>       pictures;
    private String                   service_types;
    private String                   state;
    private String                   store_email;
    /*
    * flagship 旗舰店
    * normal  普通店
    * official 官方店
    * */
    private String store_type;
    private String street;
    private String street2;
    private String traffic_guidence;
    private int    user_id;
    /**
     * Set on its own and never derived from store_type, so the two can disagree if only one is
     * updated.
     */
    private String store_type_text;


    public String getAverage_satisfaction_level() {
        return average_satisfaction_level;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    public String getEmail() {
        return email;
    }

    public String getGoogle_lat() {
        return google_lat;
    }

    public String getGoogle_lon() {
        return google_lon;
    }

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getName() {
        return name;
    }

    public List<NewestEventsEntity> getNewest_events() {
        return newest_events;
    }

    public String getOffice_time() {
        return office_time;
    }

    public String getPhone() {
        return phone;
    }

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public String getService_types() {
        return service_types;
    }

    public String getState() {
        return state;
    }

    /**
     * Not stored: it is computed on each call by passing the current pictures list, which may be
     * null, and true to RefreshLayoutHelper.getHeaderUrl, so it reflects the latest setPictures.
     */
    public String getStoreHeaderUrl() {
        return RefreshLayoutHelper.getHeaderUrl(pictures, true);
    }

    public String getStore_email() {
        return store_email;
    }

    public String getStore_type() {
        return store_type;
    }

    public String getStore_type_text() {
        return store_type_text;
    }

    public String getStreet() {
        return street;
    }

    public String getStreet2() {
        return street2;
    }

    public String getTraffic_guidence() {
        return traffic_guidence;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Calling equals on the constant makes a null store_type return false instead of throwing;
     * "flagship" gives true, but "Flagship" gives false.
     */
    public boolean isFlagship() {
        return STORE_TYPE_FLAGSHIP.equals(store_type);
    }

    public void setAverage_satisfaction_level(String average_satisfaction_level) {
        this.average_satisfaction_level = average_satisfaction_level;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoogle_lat(String google_lat) {
        this.google_lat = google_lat;
    }

    public void setGoogle_lon(String google_lon) {
        this.google_lon = google_lon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewest_events(List<NewestEventsEntity> newest_events) {
        this.newest_events = newest_events;
    }

    public void setOffice_time(String office_time) {
        this.office_time = office_time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPictures(List<PictureModel> pictures) {
        this.pictures = pictures;
    }

    public void setService_types(String service_types) {
        this.service_types = service_types;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStore_email(String store_email) {
        this.store_email = store_email;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public void setStore_type_text(String store_type_text) {
        this.store_type_text = store_type_text;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public void setTraffic_guidence(String traffic_guidence) {
        this.traffic_guidence = traffic_guidence;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Wraps a list of stores under the data field; the other fields come from BaseModel.
     */
    public static class StoreList extends BaseModel {

        private List<StoreModel> data;

        public List<StoreModel> getData() {
            return data;
        }

        public void setData(List<StoreModel> data) {
            this.data = data;
        }
    }

    /**
     * Raw Comparator: each non-null argument is cast to StoreModel, so any other element type
     * throws ClassCastException during a sort.
     */
    public static class DistanceComparator implements Comparator {
        private boolean isUp;//true 升序，false 降序

        public DistanceComparator(boolean isUp) {
            this.isUp = isUp;
        }

        @Override
        public int compare(Object a, Object b) {
            StoreModel a1;
            StoreModel b1;
            if (a != null) {
                a1 = (StoreModel) a;
            } else {
                // A null on either side compares as equal (0) to the other argument, whatever its
                // distance.
                return 0;
            }
            if (b != null) {
                b1 = (StoreModel) b;
            } else {
                return 0;
            }
            // Integer.compare avoids the overflow a subtraction could hit; for distances 300 and
            // 1200, ascending gives -1 so the 300 store comes first, and descending swaps the
            // arguments to give 1.
            return isUp ? Integer.compare(a1.getDistance(), b1.getDistance()) : Integer.compare(b1.getDistance(), a1.getDistance());
        }
    }

    /**
     * One event attached to a store; it is Serializable so the newest_events list can be
     * serialized together with its StoreModel.
     */
    public static class NewestEventsEntity implements Serializable {

        private boolean allow_watch;
        private String  description;
        private String  event_content;
        private String  event_type;
        private int     id;
        private boolean is_long_term;
        private String  status;
        private String  title;

        public boolean getAllow_watch() {
            return allow_watch;
        }

        public String getDescription() {
            return description;
        }

        public String getEvent_content() {
            return event_content;
        }

        public String getEvent_type() {
            return event_type;
        }

        public int getId() {
            return id;
        }

        public boolean getIs_long_term() {
            return is_long_term;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Exact match of event_type against "fly_together"; a null event_type gives false rather
         * than an exception.
         */
        public boolean isFlyersTask() {
            return "fly_together".equals(event_type);
        }

        public void setAllow_watch(boolean allow_watch) {
            this.allow_watch = allow_watch;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEvent_content(String event_content) {
            this.event_content = event_content;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_long_term(boolean is_long_term) {
            this.is_long_term = is_long_term;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
