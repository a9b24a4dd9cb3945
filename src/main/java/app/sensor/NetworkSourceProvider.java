/*
 * Dagger factory that feeds the shared BluetoothDataMapperFactory instance into a new
 * BluetoothDataSource on every get().
 */
package app.sensor;

public final class NetworkSourceProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<BluetoothDataMapper> repositoryProvider;

    public NetworkSourceProvider() {
        BluetoothDataMapperFactory opFactory = BluetoothDataMapperFactory.InstanceHolder.INSTANCE;
        // The cast through raw Provider lets the factory singleton fit the typed field; the
        // element type is checked only when get() returns.
        this.repositoryProvider = (javax.inject.Provider<BluetoothDataMapper>) (javax.inject.Provider) opFactory;
    }

    @Override
    public final Object get() {
        BluetoothDataMapper mapper = this.repositoryProvider.get();
        return new BluetoothDataSource(mapper);
    }
}
