package com.talvario.sdk.internal.types;

/**
 * What made the phone-only trip detector start a trip. Sent as a serializable intent extra from
 * the background trip detector to the service controller.
 */
public enum PhoneOnlyStartReason {
    UNKNOWN,
    GEOFENCE,
    USER_ACTIVITY,
    UA_TRANSITION,
    BT_AUTO,
    DOCKED_AUTO,
    GPS_BURST,
    PASSIVE_GPS
}
