package app.sensor;

/**
 * The engine component as ComponentHolder keeps it.
 */
public interface SensorMarker {
}
