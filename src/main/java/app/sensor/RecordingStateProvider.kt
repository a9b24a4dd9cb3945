/*
 * Dagger factory that returns the injected RecordingStateManager, and throws if its provider
 * yields null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class RecordingStateProvider(
    private val stateTickProvider: Provider<RecordingStateManager>
) : Factory<RecordingStateManager> {

    override fun get(): RecordingStateManager {
        return Preconditions.checkNotNullFromProvides(stateTickProvider.get())
    }
}
