/*
 * Dagger factory that returns the BluetoothDeviceClassNames instance from its provider as the
 * IndexedStringProvider binding, throwing if it is null.
 */
package app.sensor

import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

class StringProviderFactory(
    private val implProvider: Provider<BluetoothDeviceClassNames>,
) : Factory<IndexedStringProvider> {

    override fun get(): IndexedStringProvider {
        val impl = implProvider.get()
        return Preconditions.checkNotNullFromProvides(impl)
    }

}
