/*
 * Dagger factory that returns the UnknownActivityLogger from SinkFactory's shared instance
 * provider as a StatusListener, and fails on null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorImplProvider : Factory<StatusListener> {
    private val implProvider: Provider<UnknownActivityLogger> = SinkFactory.InstanceHolder.INSTANCE

    override fun get(): StatusListener {
        return Preconditions.checkNotNullFromProvides(implProvider.get())
    }
}
