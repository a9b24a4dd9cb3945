/*
 * Names which device context change was seen: first run, one permission kind, or none.
 */
package app.sensor;

public enum DeviceContextChange {
    FIRST_TIME,
    LOCATION_PERMISSION_CHANGED,
    ACTIVITY_PERMISSION_CHANGED,
    PHONE_PERMISSION_CHANGED,
    BLUETOOTH_PERMISSION_CHANGED,
    NOTHING_CHANGED;
}
