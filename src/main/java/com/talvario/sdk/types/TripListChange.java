package com.talvario.sdk.types;

/**
 * Which part of the trip list changed: the local list, the remote list, or the remote metadata.
 */
public enum TripListChange {
    LOCAL, REMOTE, REMOTE_METADATA
}
