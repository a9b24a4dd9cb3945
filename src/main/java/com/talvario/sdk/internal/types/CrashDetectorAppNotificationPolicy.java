package com.talvario.sdk.internal.types;

/**
 * Which impacts ImpactManager hands on to the app (server setting
 * "crash_detector_app_notification_policy"; the names are the setting's values).
 */
public enum CrashDetectorAppNotificationPolicy {
    /** Every impact. */
    always,
    /** Only impacts that the server has verified. */
    backend_verified_only,
    /** None. */
    never
}
