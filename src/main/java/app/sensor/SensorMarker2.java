/*
 * A marker interface that declares no methods.
 */
package app.sensor;

public interface SensorMarker2 {
}
