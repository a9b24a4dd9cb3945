package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class BluetoothWrapperProvider constructor(
    private val bluetoothWrapper: Provider<BluetoothDeviceObserver>
) : Factory<BluetoothSource> {
    /**
     * Exposes the device observer under the BluetoothSource type; a null instance fails injection.
     */
    override fun get(): BluetoothSource =
        Preconditions.checkNotNullFromProvides<BluetoothSource>(bluetoothWrapper.get())
}
