/*
 * Hands Dagger a Refresher by asking the wrapped provider for a HeartbeatCoordinatorImpl on each
 * get() call, throwing if that value is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class HeartbeatManagerProvider(
    private val heartbeatManagerProvider: Provider<HeartbeatCoordinatorImpl>,
) : Factory<Refresher> {
    override fun get(): Refresher =
        Preconditions.checkNotNullFromProvides<Refresher>(heartbeatManagerProvider.get())
}
