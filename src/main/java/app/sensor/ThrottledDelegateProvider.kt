/*
 * Dagger factory for SensorRepository that takes the delegate repository and TrackerComponents
 * from their providers; checkNotNullFromProvides throws if the result is null.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class ThrottledDelegateProvider(
    private val delegateProvider: Provider<SensorRepository>,
    private val dispatcherProvider: Provider<TrackerComponents>
) : Factory<SensorRepository> {
    override fun get(): SensorRepository {
        val repository = delegateProvider.get()
        val dispatchers = dispatcherProvider.get()
        // Each call wraps whatever the providers return in a new SafeInternalEngine.
        return dagger.internal.Preconditions.checkNotNullFromProvides(SafeInternalEngine(repository, dispatchers))
    }
}
