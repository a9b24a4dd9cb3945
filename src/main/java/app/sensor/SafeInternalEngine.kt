/*
 * Wraps another SensorRepository so that its work uses the supplied dispatcher provider. The
 * settings and collectors A and B come back wrapped with that provider. The run and
 * enableSensorEngine calls go through callSuspending with the same provider. Collectors C through
 * H are returned exactly as the delegate gives them.
 */
package app.sensor

import app.core.CrashManager
import app.core.DrivingStateListener
import app.core.ProviderSource
import app.core.RecorderController
import app.core.RecordingManager
import app.core.SensorDataSource
import app.core.SensorSession
import app.core.TripStateProvider
import app.core.TripStateSource

class SafeInternalEngine(
    private val delegate: SensorRepository,
    private val dispatcherProvider: TrackerComponents
) : SensorRepository {

    /**
     * A new wrapper is built on each call, so callers do not share one instance.
     */
    override fun getSensorSettings(): CrashManager {
        return DispatchingDelegate(
            delegate = delegate.getSensorSettings(),
            dispatcherProvider = dispatcherProvider
        )
    }

    override suspend fun run() {
        callSuspending(dispatcherProvider) { delegate.run() }
    }

    override suspend fun enableSensorEngine(flag: Boolean) {
        callSuspending(dispatcherProvider) { delegate.enableSensorEngine(flag) }
    }

    override fun getCollectorA(): SensorDataSource {
        return PermissionsManagerWrapper(delegate.getCollectorA(), dispatcherProvider)
    }

    override fun getCollectorB(): RecordingManager {
        return DispatcherAwareEngine(delegate.getCollectorB(), dispatcherProvider)
    }

    /**
     * These six getters return the delegate's objects directly, with no dispatcher wrapping.
     */
    override fun getCollectorC(): ProviderSource = delegate.getCollectorC()
    override fun getCollectorD(): TripStateProvider = delegate.getCollectorD()
    override fun getCollectorE(): RecorderController = delegate.getCollectorE()
    override fun getCollectorF(): SensorSession = delegate.getCollectorF()
    override fun getCollectorG(): DrivingStateListener = delegate.getCollectorG()
    override fun getCollectorH(): TripStateSource = delegate.getCollectorH()
}
