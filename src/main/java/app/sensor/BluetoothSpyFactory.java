package app.sensor;

/**
 * Creates a BluetoothSpy bound to the given observer and listener.
 */
public interface BluetoothSpyFactory {
    BluetoothSpy create(ChangeObserver changeObserver, PayloadListener payloadListener);
}
