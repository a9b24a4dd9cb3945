package app.sensor;

import javax.inject.Provider;

/**
 * Wraps a Bluetooth change observer in a BluetoothSpy, so the recorder also receives every device
 * set it emits.
 */
public final class BluetoothSpyFactory implements ServiceFactory4 {
    public final Provider<TimeSource> timeSourceProvider;

    public BluetoothSpyFactory(Provider<TimeSource> timeSourceProvider) {
        this.timeSourceProvider = timeSourceProvider;
    }

    @Override
    public final BluetoothSpy create(ChangeObserver changeObserver, PayloadListener payloadListener) {
        return new BluetoothSpy(changeObserver, payloadListener,
                (BluetoothDataMapper) BluetoothDataMapperFactory.InstanceHolder.INSTANCE.get(), timeSourceProvider.get());
    }
}
