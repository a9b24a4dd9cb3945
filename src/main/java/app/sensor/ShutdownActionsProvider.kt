/*
 * Picks the Flusher by engine mode on each get(): OffMode yields TrueMotionShutdownActions, every
 * other mode OneCmtShutdownActions.
 */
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
    Factory<Flusher> {

    override fun get(): Flusher {
        // Only the chosen provider is called, so the other set of actions is not requested.
        val actions: Flusher = if (sensorEngineMode.get() == SensorEngineMode.OffMode) {
            trueMotionShutdownActions.get()
        } else {
            oneCmtShutdownActions.get()
        }

        return Preconditions.checkNotNullFromProvides(actions)
    }
}
