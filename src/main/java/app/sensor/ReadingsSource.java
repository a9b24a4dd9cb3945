/*
 * Supplies the current LocationPermissionState through a single getter.
 */
package app.sensor;

public interface ReadingsSource {

    LocationPermissionState getReadings();
}
