/*
 * Dagger factory that returns the provided LocationAuthorizationChecker, checked for null, cast to
 * ReadingsSource.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class GpsStateProviderFactory(private val provider: Provider<LocationAuthorizationChecker>) : Factory<ReadingsSource> {
    override fun get(): ReadingsSource =
        Preconditions.checkNotNullFromProvides(provider.get()) as ReadingsSource
}
