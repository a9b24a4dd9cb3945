/*
 * Creates a TriggerSensorSpy from a flow source and a payload listener.
 */
package app.sensor;

public interface StepFactory {

    TriggerSensorSpy create(FlowSource2 flowSource, PayloadListener payloadListener);
}
