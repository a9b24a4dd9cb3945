/*
 * Dagger factory that wraps a provided activity repository in an ActivityUpdatesWrapper together
 * with the empty default configuration. Each get call fetches the delegate from the provider again
 * and builds a new wrapper.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class RetryingDelegateProvider(private val delegateProvider: Provider<UserActivityRepository>): Factory<UserActivityRepository> {

    val retryConfiguration: Provider<EmptyDefaultConfiguration> = EmptyDefaultConfigurationFactory.InstanceHolder.INSTANCE

    override fun get(): UserActivityRepository {
        val activityUpdatesDelegate = delegateProvider.get()

        return Preconditions.checkNotNullFromProvides(
            ActivityUpdatesWrapper(activityUpdatesDelegate, retryConfiguration.get()),
        )
    }
}
