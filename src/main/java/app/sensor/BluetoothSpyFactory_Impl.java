package app.sensor;

/**
 * Creates a BluetoothSpy per call from the caller's observer and listener plus the
 * component folder registry and time source.
 */
public final class BluetoothSpyFactory_Impl implements BluetoothSpyFactory {
    public final PrimaryProviders components;

    public BluetoothSpyFactory_Impl(PrimaryProviders primaryProviders) {
        this.components = primaryProviders;
    }

    @Override // app.sensor.BluetoothSpyFactory
    public BluetoothSpy create(ChangeObserver changeObserver, PayloadListener payloadListener) {
        return new BluetoothSpy(changeObserver, payloadListener, (BluetoothDataMapper) this.components.opProvider.get(), (TimeSource) this.components.provider.get());
    }
}
