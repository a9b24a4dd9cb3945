package com.talvario.sdk.internal.tag;

import com.google.gson.annotations.SerializedName;
public enum VehicleDelayReason {
    /**
     * Only this constant has a SerializedName, and it differs from the constant's own name.
     */
    @SerializedName("UNKNOWN_VEHICLE")
    TERTIARY_VEHICLE,
    NON_CONNECTABLE_VEHICLE,
    BEFORE_START_RECORDING_DATE,
    AFTER_EXPIRATION_DATE,
    PRIMARY_DRIVER,
    SECONDARY_DRIVER,
    ACTIVE_TRIP,
    ACTIVE_TRIP_NOT_THIS_TAG,
    IN_WHITELIST,
    NOT_IN_WHITELIST,
    BACKGROUND_RESTRICTED
}
