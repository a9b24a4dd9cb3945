package app.sensor;

/**
 * Creates a BluetoothSpy per call from the caller's observer and listener plus the
 * component folder registry and time source.
 */
public final class TrackerFactory implements ServiceFactory4 {
    public final PrimaryProviders components;

    public TrackerFactory(PrimaryProviders primaryProviders) {
        this.components = primaryProviders;
    }

    @Override // app.sensor.ServiceFactory4
    public BluetoothSpy create(ChangeObserver changeObserver, PayloadListener payloadListener) {
        return new BluetoothSpy(changeObserver, payloadListener, (BluetoothDataMapper) this.components.opProvider.get(), (TimeSource) this.components.provider.get());
    }
}
