/*
 * Dagger factory that obtains a RecordingManagerImpl from the injected provider on each get and
 * returns it as a RecordingManager, throwing NullPointerException if it is null.
 */
package app.sensor

import app.core.RecordingManager
import dagger.internal.Factory
import dagger.internal.Preconditions.checkNotNullFromProvides
import javax.inject.Provider

class RecordingManagerProvider(
    private val provider: Provider<RecordingManagerImpl>
) : Factory<RecordingManager> {

    override fun get(): RecordingManager {
        val instance = provider.get()
        return checkNotNullFromProvides(instance)
    }
}
