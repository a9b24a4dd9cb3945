/*
 * Names three trigger kinds: user activity, geofence entry and Bluetooth connection.
 */
package app.sensor;

public enum TriggerType {
   USER_ACTIVITY,
   GEOFENCE,
   BLUETOOTH_CONNECT;

}
