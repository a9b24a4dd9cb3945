package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class HeartbeatCheckerProvider(
    private val heartbeatCheckerProvider: Provider<DeviceContextChangeChecker>
) : Factory<HeartbeatChangeChecker> {
    /**
     * Serves the DeviceContextChangeChecker as the HeartbeatChangeChecker; throws if the provider
     * yields null.
     */
    override fun get(): HeartbeatChangeChecker =
        Preconditions.checkNotNullFromProvides(heartbeatCheckerProvider.get())
}
