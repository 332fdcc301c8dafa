package com.google.android.libraries.places.api.model;

import java.util.List;

/** Stand-in for the Places SDK's address component: a name and its types (e.g. "locality"). */
public final class AddressComponent {
    /**
     * Unlike the SDK's component, this stub keeps no short name, so there is no getShortName.
     */
    private final String name;
    private final List<String> types;

    private AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }

    public static Builder builder(String name, List<String> types) {
        return new Builder(name, types);
    }

    public static final class Builder {
        private final String name;
        private final List<String> types;

        Builder(String name, List<String> types) {
            this.name = name;
            this.types = types;
        }

        public AddressComponent build() {
            return new AddressComponent(name, types);
        }
    }
}
