/*
 * Dagger factory that builds a new AndroidBluetoothWrapper on each get, pulling one value from
 * each of its five providers and passing them to the constructor in a fixed order.
 */
package app.sensor;

import android.bluetooth.BluetoothManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AndroidBluetoothWrapper_Factory implements Factory {
    public final Provider<IntentFlowProvider> configProvider;

    public final Provider<BluetoothManager> bluetoothManagerProvider;

    public final Provider<BuildMaster> clockProvider;

    public final Provider<PermissionChecker> settingsProvider;

    public final Provider<kotlinx.coroutines.CoroutineScope> schedulerProvider;

    public AndroidBluetoothWrapper_Factory(Provider<IntentFlowProvider> configProvider, BluetoothManagerProvider bluetoothManagerProvider, Provider<BuildMaster> clockProvider, Provider<PermissionChecker> settingsProvider, Provider<kotlinx.coroutines.CoroutineScope> schedulerProvider) {
        this.configProvider = configProvider;
        // The parameter's type is BluetoothManagerProvider, which is stored in the
        // Provider<BluetoothManager> field.
        this.bluetoothManagerProvider = bluetoothManagerProvider;
        this.clockProvider = clockProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // Each provider is asked on every call, so a provider that is not scoped hands this
        // wrapper its own new instance.
        IntentFlowProvider config = this.configProvider.get();
        BluetoothManager bluetoothManager = this.bluetoothManagerProvider.get();
        BuildMaster clock = this.clockProvider.get();
        PermissionChecker settings = this.settingsProvider.get();
        kotlinx.coroutines.CoroutineScope scheduler = this.schedulerProvider.get();
        return new AndroidBluetoothWrapper(config, bluetoothManager, clock, settings, scheduler);
    }
}
