package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Places server behind the client: requests wait here until answered (by a
 * test's own call); none is answered on its own.
 */
public final class StandInPlacesClient implements PlacesClient {
    public static final class Pending<Q, A> {
        public final Q request;
        public final TaskCompletionSource<A> answer = new TaskCompletionSource<>();

        Pending(Q request) {
            this.request = request;
        }
    }

    private static final List<Pending<FindAutocompletePredictionsRequest, FindAutocompletePredictionsResponse>> PREDICTIONS = new ArrayList<>();
    private static final List<Pending<FetchPlaceRequest, FetchPlaceResponse>> PLACES = new ArrayList<>();

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        Pending<FindAutocompletePredictionsRequest, FindAutocompletePredictionsResponse> pending = new Pending<>(request);
        synchronized (PREDICTIONS) {
            PREDICTIONS.add(pending);
        }
        return pending.answer.getTask();
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Pending<FetchPlaceRequest, FetchPlaceResponse> pending = new Pending<>(request);
        synchronized (PLACES) {
            PLACES.add(pending);
        }
        return pending.answer.getTask();
    }

    /** The prediction requests not answered yet, taken from the queue. */
    public static List<Pending<FindAutocompletePredictionsRequest, FindAutocompletePredictionsResponse>> takePredictionRequests() {
        synchronized (PREDICTIONS) {
            List<Pending<FindAutocompletePredictionsRequest, FindAutocompletePredictionsResponse>> taken = new ArrayList<>(PREDICTIONS);
            PREDICTIONS.clear();
            return taken;
        }
    }

    /** The place detail requests not answered yet, taken from the queue. */
    public static List<Pending<FetchPlaceRequest, FetchPlaceResponse>> takePlaceRequests() {
        synchronized (PLACES) {
            List<Pending<FetchPlaceRequest, FetchPlaceResponse>> taken = new ArrayList<>(PLACES);
            PLACES.clear();
            return taken;
        }
    }
}
