/*
 * Dagger factory that takes a DeviceContextProvider from its provider, rejects null, and returns
 * it cast to AdditionalInfoSource.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class AdditionalInfoFactory(private val provider: Provider<DeviceContextProvider>) : Factory<AdditionalInfoSource> {
    override fun get(): AdditionalInfoSource =
        Preconditions.checkNotNullFromProvides(provider.get()) as AdditionalInfoSource
}
