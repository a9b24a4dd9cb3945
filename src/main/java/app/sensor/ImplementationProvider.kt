/*
 * Dagger factory that hands out the HeartbeatTriggerSource2 instance as a HeartbeatSource. Each
 * get resolves the provider again and fails on a null result.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ImplementationProvider(
    private val implementationProvider: Provider<HeartbeatTriggerSource2>
) : Factory<HeartbeatSource> {
    override fun get(): HeartbeatSource {
        val impl = implementationProvider.get()
        return Preconditions.checkNotNullFromProvides(impl)
    }
}
