package com.google.android.libraries.places.api.model;

/** Stand-in for the Places SDK's place: its id and address components. */
public final class Place {
    /**
     * Only two fields here; the SDK's Place.Field has many more, such as NAME, ADDRESS and
     * LAT_LNG.
     */
    public enum Field { ID, ADDRESS_COMPONENTS }

    private final String id;
    private final AddressComponents addressComponents;

    private Place(String id, AddressComponents addressComponents) {
        this.id = id;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String id;
        private AddressComponents addressComponents;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setAddressComponents(AddressComponents addressComponents) {
            this.addressComponents = addressComponents;
            return this;
        }

        public Place build() {
            return new Place(id, addressComponents);
        }
    }
}
