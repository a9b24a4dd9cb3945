package com.talvario.sdk.types;

import java.util.List;

/**
 * The processed trips held locally, newest first, as TripManager.loadTripList posts them.
 */
public class TripList {
    public final List<ProcessedTripSummary> trips;

    public TripList(List<ProcessedTripSummary> trips) {
        this.trips = trips;
        // Stored trips come back from JSON without their days ago: it is counted from today here.
        for (ProcessedTripSummary trip : trips) {
            trip.setDaysAgo();
        }
    }
}
