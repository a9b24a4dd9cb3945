/*
 * Injection factory that returns the instance from the given GeofenceClientWrapper_Factory under
 * the LocationRequester type, rejecting null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorEngineImplProvider constructor(
    implProvider: GeofenceClientWrapper_Factory
) : Factory<LocationRequester> {
    private val implProvider: Provider<GeofenceClientWrapper> = implProvider

    override fun get(): LocationRequester =
        Preconditions.checkNotNullFromProvides<LocationRequester>(implProvider.get())
}
