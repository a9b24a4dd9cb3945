package com.talvario.sdk.internal.types;

/**
 * Why the phone-only detector holds back a drive start that the user activity would otherwise
 * launch (BgTripDetector logs it): a phone-only trip stopped a moment ago, or the stop was made
 * because the user left the vehicle (USER_ACTIVITY), or a GPS burst is already deciding.
 */
public enum PhoneOnlySuppressReason {
    RECENT_STOP,
    LEFT_VEHICLE,
    GPS_BURST
}
