/*
 * Dagger factory that returns the injected wrapper as a FlowSource2 and throws if the provider
 * gives null. Each get calls the provider again.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class TriggerSensorProvider(private val triggerSensorWrapperProvider: Provider<AndroidTriggerSensorWrapper>) : Factory<FlowSource2> {
	override fun get(): FlowSource2 = triggerSensorWrapperProvider.get().let(Preconditions::checkNotNullFromProvides)
}
