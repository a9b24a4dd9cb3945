/*
 * Factory that returns whatever AndroidAudioStateWrapperFactory produces as an AudioStateSource,
 * checked not null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions

class TrackerImplProvider(
    private val implProvider: AndroidAudioStateWrapperFactory
) : Factory<AudioStateSource> {

    override fun get(): AudioStateSource {
        val impl = implProvider.get()
        return Preconditions.checkNotNullFromProvides(impl)
    }
}
