/*
 * Dagger factory that supplies the injected LocationPermissionProvider as a
 * LocationPermissionLevelProvider, throwing if the provider yields null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class LocationAccuracyProvider(
    private val accuracyStateProvider: Provider<LocationPermissionProvider>
) : Factory<LocationPermissionLevelProvider> {
    override fun get(): LocationPermissionLevelProvider =
        Preconditions.checkNotNullFromProvides(accuracyStateProvider.get())
}
