package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/** Stand-in for the Places SDK's client: the two requests the address search makes. */
public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
