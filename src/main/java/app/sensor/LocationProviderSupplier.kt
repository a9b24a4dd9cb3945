/*
 * Dagger factory that hands out the injected LocationProvider as a KinematicsSource. It calls the
 * provider on each get() and throws if the result is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class LocationProviderSupplier(private val locationProviderSupplier: Provider<LocationProvider>) : Factory<KinematicsSource> {
    override fun get(): KinematicsSource {
        return Preconditions.checkNotNullFromProvides<KinematicsSource>(locationProviderSupplier.get())
    }
}
