/*
 * Dagger factory that returns the ModeStateResolver from the given factory, typed as a
 * DataFactory, and throws if that result is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ModeConfiguratorProvider(
    modeConfiguratorFactory: ModeStateResolverFactory
) : Factory<DataFactory> {
    private val modeConfiguratorProvider: Provider<ModeStateResolver> = modeConfiguratorFactory

    override fun get(): DataFactory {
        return Preconditions.checkNotNullFromProvides(modeConfiguratorProvider.get())
    }
}
