/*
 * Supplies the value that VersionSelector.chooseBluetoothHeadsetAudio picks from a connection
 * checker and a connect gate. Both are read from their providers on each get() call.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderFactory2 implements Factory {
    public final Provider<BluetoothConnectionChecker> firstProvider;
    public final Provider<BluetoothConnectGate> secondProvider;

    public ProviderFactory2(Provider<BluetoothConnectionChecker> firstProvider, Provider<BluetoothConnectGate> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // checkNotNull throws a NullPointerException if the chosen value is null, so callers never
        // receive null.
        return Preconditions.checkNotNull(VersionSelector.chooseBluetoothHeadsetAudio(this.firstProvider.get(), this.secondProvider.get()));
    }
}
