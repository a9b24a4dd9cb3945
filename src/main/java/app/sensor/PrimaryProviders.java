/*
 * Pairs a caller-supplied provider with the shared BluetoothDataMapperFactory singleton, which is
 * exposed as a raw Provider through opProvider.
 */
package app.sensor;

import javax.inject.Provider;

public final class PrimaryProviders {
    public final Provider opProvider;
    public final Provider provider;

    public PrimaryProviders(Provider provider) {
        BluetoothDataMapperFactory opFactory = BluetoothDataMapperFactory.InstanceHolder.INSTANCE;
        this.opProvider = (Provider) opFactory;
        this.provider = provider;
    }
}
