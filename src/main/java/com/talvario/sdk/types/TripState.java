package com.talvario.sdk.types;

/**
 * Where a trip is in its life: recording, waiting to upload, waiting for results from the server, or complete.
 */
public enum TripState {
    RECORDING, WAITING_FOR_UPLOAD, WAITING_FOR_RESULTS, COMPLETE
}
