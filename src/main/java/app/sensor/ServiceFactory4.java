package app.sensor;

/**
 * Creates a BluetoothDeviceRecorder bound to the given observer and listener.
 */
public interface ServiceFactory4 {
    BluetoothDeviceRecorder create(ChangeObserver changeObserver, PayloadListener payloadListener);
}
