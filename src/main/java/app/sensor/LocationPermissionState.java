/*
 * Lists four location permission states, in their declared order.
 */
package app.sensor;

public enum LocationPermissionState {
    LOCATION_PERMISSION_DENIED,
    LOCATION_AUTHORIZED_ALWAYS,
    LOCATION_AUTHORIZED_WHEN_IN_USE,
    LOCATION_DISABLED_FOR_SYSTEM
}
