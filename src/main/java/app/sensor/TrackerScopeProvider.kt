/*
 * Dagger factory that creates a new CoroutineScope on each get(). The scope runs on the dispatcher
 * from the TrackerComponents obtained from the provider, and each scope gets its own Job.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class TrackerScopeProvider(
    private val dispatcherProvider: Provider<TrackerComponents>
) : Factory<CoroutineScope> {

    override fun get(): CoroutineScope {
        return Preconditions.checkNotNullFromProvides(CoroutineScope(dispatcherProvider.get().dispatcher))
    }

}
