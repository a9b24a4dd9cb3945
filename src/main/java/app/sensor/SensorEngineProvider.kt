/*
 * Dagger factory that returns the wrapped AndroidScreenStateWrapper as an ItemFlowSource, throwing
 * IllegalStateException on null.
 */
package app.sensor

import dagger.internal.Factory
import javax.inject.Provider

class SensorEngineProvider(
    implProvider: PowerKeyguardFactory
) : Factory<ItemFlowSource> {
    private val implProvider: Provider<AndroidScreenStateWrapper> = implProvider

    override fun get(): ItemFlowSource = checkNotNull(
        implProvider.get()
    )
}
