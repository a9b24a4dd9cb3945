/*
 * Dagger factory exposing the TablingProcessorImpl from its provider as the TableRangeQuery,
 * rejecting null.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class ServiceProvider(private val implProvider: Provider<TablingProcessorImpl>) :
    Factory<TableRangeQuery> {
    override fun get(): TableRangeQuery {
        return dagger.internal.Preconditions.checkNotNullFromProvides(implProvider.get())
    }
}
