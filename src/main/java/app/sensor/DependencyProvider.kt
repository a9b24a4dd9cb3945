/*
 * Dagger factory for RecordContinuationApi: each get takes a RecordContinuationImpl from its
 * provider and fails if that is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DependencyProvider(private val impProvider: Provider<RecordContinuationImpl>) : Factory<RecordContinuationApi> {
    override fun get(): RecordContinuationApi {
        val impl = impProvider.get()
        return Preconditions.checkNotNullFromProvides(impl)
    }
}
