package app.sensor;

/**
 * Creates a BluetoothSpy per call from the caller's observer and listener plus the
 * component folder registry and time source.
 */
public final class TrackerFactory implements AccountConnectionListener {
    public final PrimaryProviders components;

    public TrackerFactory(PrimaryProviders primaryProviders) {
        this.components = primaryProviders;
    }

    @Override // app.sensor.AccountConnectionListener
    public BluetoothSpy create(ChangeObserver changeObserver, PayloadListener payloadListener) {
        return new BluetoothSpy(changeObserver, payloadListener, this.components.folderRegistryProvider.get(), this.components.timeSourceProvider.get());
    }
}
