/*
 * A Dagger factory that returns the shared SensorHandlerProvider instance as a HandlerProvider and
 * throws if the provider yields null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SdkHandlerFactory : Factory<HandlerProvider> {
    private val handlerProvider: Provider<SensorHandlerProvider> =
        SensorHandlerProviderFactory.Holder.instance

    override fun get(): HandlerProvider = Preconditions.checkNotNullFromProvides(handlerProvider.get())
}
