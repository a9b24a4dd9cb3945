package app.sensor

import app.core.SensorEngineMode
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ShutdownActionsProvider constructor(
    private val sensorEngineMode: Provider<SensorEngineMode>,
    private val trueMotionShutdownActions: Provider<TrueMotionShutdownActions>,
    private val oneCmtShutdownActions: Provider<OneCmtShutdownActions>
) :
    Factory<ShutdownActions> {

    override fun get(): ShutdownActions {
        // Only one mode selects the first provider; every other mode gets the second. Only the
        // chosen provider is invoked.
        val actions: ShutdownActions = if (sensorEngineMode.get() == SensorEngineMode.TrueMotionMode) {
            trueMotionShutdownActions.get()
        } else {
            oneCmtShutdownActions.get()
        }

        return Preconditions.checkNotNullFromProvides(actions)
    }
}
