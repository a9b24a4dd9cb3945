package app.sensor;

/**
 * Provides the mapper that turns Bluetooth readings into Bluetooth data.
 */
public final class OpFactory implements dagger.internal.Factory<BluetoothDataMapper> {
    @Override
    public final BluetoothDataMapper get() {
        return new BluetoothDataMapper2();
    }

    public static final class Holder {
        public static final OpFactory INSTANCE = new OpFactory();
    }
}
