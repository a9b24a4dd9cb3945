/*
 * Hands out the instance from the injected provider under the SuspendHandler type.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Provides the [HeartbeatTriggerSource2] implementation as the [SuspendHandler].
 */
class ServiceInstanceProvider(
    private val implementationProvider: Provider<HeartbeatTriggerSource2>
) : Factory<SuspendHandler> {

    override fun get(): SuspendHandler {
        // Fetched on each get call; whether it is a new or a shared instance depends on the
        // injected provider.
        val implementation = implementationProvider.get()
        // A null fails with the message before the cast is reached.
        return Preconditions.checkNotNull(
            implementation,
            "Cannot return null from a non-@Nullable @Provides method"
        ) as SuspendHandler
    }
}
