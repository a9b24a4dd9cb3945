package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class HeartbeatCheckerProvider(
    private val heartbeatCheckerProvider: Provider<DeviceContextChangeChecker>
) : Factory<DeviceContextChangeDetector> {
    /**
     * Serves the DeviceContextChangeChecker as the DeviceContextChangeDetector; throws if the provider
     * yields null.
     */
    override fun get(): DeviceContextChangeDetector =
        Preconditions.checkNotNullFromProvides(heartbeatCheckerProvider.get())
}
