package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provides the [PackingProcessor] implementation.
 */
class ConverterProvider(val implProvider: Provider<TickChunkSerializer>) :
    Factory<PackingProcessor> {

    /**
     * implProvider is queried on every get().
     */
    override fun get(): PackingProcessor {
        return dagger.internal.Preconditions.checkNotNullFromProvides(implProvider.get())
    }
}
