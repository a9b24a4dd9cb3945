package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class BluetoothWrapperProvider constructor(
    private val bluetoothWrapper: Provider<AndroidBluetoothWrapper>
) : Factory<ChangeObserver> {
    /**
     * Exposes the device observer under the ChangeObserver type; a null instance fails injection.
     */
    override fun get(): ChangeObserver =
        Preconditions.checkNotNullFromProvides<ChangeObserver>(bluetoothWrapper.get())
}
