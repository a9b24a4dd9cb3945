package app.sensor;

/**
 * Creates a BluetoothSpy bound to the given observer and listener.
 */
public interface ServiceFactory4 {
    BluetoothSpy create(ChangeObserver changeObserver, PayloadListener payloadListener);
}
