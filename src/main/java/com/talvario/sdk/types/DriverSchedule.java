package com.talvario.sdk.types;

/**
 * Whether a fleet driver is on or off duty.
 */
public enum DriverSchedule {
    ON_DUTY,
    OFF_DUTY
}
