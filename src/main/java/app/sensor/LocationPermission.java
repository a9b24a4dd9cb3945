/*
 * Location permission levels from UNKNOWN and DENIED through APPROXIMATE to PRECISE.
 */
package app.sensor;

public enum LocationPermission {
    UNKNOWN, DENIED, APPROXIMATE, PRECISE
}
