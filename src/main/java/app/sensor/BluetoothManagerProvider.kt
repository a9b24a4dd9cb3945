/*
 * Dagger factory that looks up the Bluetooth system service from the injected Context.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider
import android.bluetooth.BluetoothManager
import android.content.Context

class BluetoothManagerProvider(
    private val contextProvider: Provider<Context>
) : Factory<BluetoothManager> {

    /**
     * Each call takes a Context from the provider before the lookup and then casts the result.
     */
    override fun get() =
        contextProvider
            .get()
            .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
}
