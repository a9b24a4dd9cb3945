/*
 * Contract that builds a GeofenceRequestConfig from a given ConfiguredState.
 */
package app.sensor;

public interface ProcessorFactory2 {
    GeofenceRequestConfig create(ConfiguredState configuredState);
}
