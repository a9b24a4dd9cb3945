/*
 * Dagger factory that returns the CoroutineDispatcherProvider from its source provider as
 * TrackerComponents, and fails if that provider yields null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DispatcherProvider(
    private val dispatcherProviderSource: Provider<CoroutineDispatcherProvider>
) : Factory<TrackerComponents> {
    override fun get(): TrackerComponents {
        return Preconditions.checkNotNullFromProvides(dispatcherProviderSource.get())
    }
}
