/*
 * Dagger factory that supplies a UserActivityRepository by taking the GoogleActivityWrapper from
 * the wrapper factory and rejecting a null result.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ActivityRecognitionClientProvider(
    wrapperFactory: ActivityRecognitionWrapperFactory
) : Factory<UserActivityRepository> {
    private val wrapperProvider: Provider<GoogleActivityWrapper> = wrapperFactory

    override fun get(): UserActivityRepository {
        return Preconditions.checkNotNullFromProvides(wrapperProvider.get())
    }
}
