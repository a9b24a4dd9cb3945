/*
 * Contract for an object that reports a string identifier through getId().
 */
package app.sensor;

public interface GeofenceSource {
   String getId();
}
