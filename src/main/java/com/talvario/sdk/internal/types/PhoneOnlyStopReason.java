package com.talvario.sdk.internal.types;

/**
 * Why the phone-only trip detector (PhoneOnlyStopDetector) ended a trip. Sent with the stop tuple
 * to the service controller.
 */
public enum PhoneOnlyStopReason {
    LOW_BATTERY,
    NO_LOCATION,
    AIRPLANE_MODE,
    TOO_FAST,
    DISTANCE,
    SPEED,
    USER_ACTIVITY
}
