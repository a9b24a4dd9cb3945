/*
 * Dagger factory that hands out the TickChunkSerializer from its provider as the ChunkEncoder.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provides the [ChunkEncoder] implementation.
 */
class ConverterProvider(val implProvider: Provider<TickChunkSerializer>) :
    Factory<ChunkEncoder> {

    override fun get(): ChunkEncoder {
        // Fails if the provider yields null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(implProvider.get())
    }
}
