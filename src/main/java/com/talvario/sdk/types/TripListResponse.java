package com.talvario.sdk.types;

import java.util.List;

/**
 * The app server's list of drives changed since the sent processing sequence.
 */
public class TripListResponse extends AppServerResponse {
    public List<ProcessedTripSummary> drives;
    public long processingSequence;
}
