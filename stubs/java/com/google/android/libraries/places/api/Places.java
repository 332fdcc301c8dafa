package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.StandInPlacesClient;

/**
 * Stand-in for the Places SDK's entry point (the SDK is not served here and Google's Places
 * server can't be had): the client it makes keeps each request pending, as a server that has not
 * answered yet; a test answers them in the SDK's result form (StandInPlacesClient).
 */
public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new StandInPlacesClient();
    }
}
