package com.talvario.sdk.types;

/**
 * How the user travelled on a trip, as the user labelled it.
 */
public enum UserTransportationMode {
    DRIVER, DRIVER_NO_DISTRACTION, PASSENGER, BUS, TRAIN, PLANE, BOAT, BIKE, FOOT, MOTORCYCLE, OTHER
}
