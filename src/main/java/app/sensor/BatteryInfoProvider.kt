/*
 * Dagger factory that gets a SensorStatus by taking a BatteryStatusProvider from the injected
 * Provider on each get(), and throws if that value is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class BatteryInfoProvider(
    private val batteryInfoSupplier: Provider<BatteryStatusProvider>
) : Factory<SensorStatus> {

    override fun get(): SensorStatus {
        return Preconditions.checkNotNullFromProvides(
            batteryInfoSupplier.get()
        )
    }

}
