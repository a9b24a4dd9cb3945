package app.sensor;

public interface FlowSource2 {

    /**
     * Opens a stream of trigger events for one sensor type code.
     */
    bt.g<TriggerEvent> openFlow(int sensorType);
}
