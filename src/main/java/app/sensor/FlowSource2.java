/*
 * Supplies a Flow of TriggerEvent for a given integer sensor type.
 */
package app.sensor;

public interface FlowSource2 {

    kotlinx.coroutines.flow.Flow<TriggerEvent> openFlow(int sensorType);
}
