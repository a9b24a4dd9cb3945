/*
 * Factory that takes the notification settings out of the engine configuration from another
 * factory, fetching it again on each get and rejecting null.
 */
package app.sensor

import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

class EngineConfigProvider(
    engineConfigProvider: Factory<InternalEngineConfiguration>
): Factory<InternalNotificationConfiguration> {
    val engineConfigProvider: Provider<InternalEngineConfiguration> = engineConfigProvider

    override fun get(): InternalNotificationConfiguration {
        return Preconditions.checkNotNullFromProvides(
            engineConfigProvider.get()
                .internalNotificationConfiguration)
    }
}
