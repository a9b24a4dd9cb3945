/*
 * Dagger factory picking the SensorRepository implementation from the SensorEngineMode, which is
 * read fresh on each get call.
 */
package app.sensor

import app.core.SensorEngineMode
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class SensorEngineFactory (
  private val sensorEngineMode: Provider<SensorEngineMode>,
  private val trueMotionEngine: Provider<SensorEngineImpl2>,
  private val oneCmtInternalEngine: Provider<OneCmtInternalEngine>
) : Factory<SensorRepository> {
  override fun `get`(): SensorRepository {
    // If mode is truemotion, use true motion engine, otherwise use onecmt engine
    return Preconditions.checkNotNullFromProvides(when(sensorEngineMode.get()) {
      is SensorEngineMode.OneCmtMode -> oneCmtInternalEngine.get()
      // OffMode yields SensorEngineImpl2, and any OneCmtMode instance yields OneCmtInternalEngine.
      // Only the chosen provider is invoked.
      SensorEngineMode.OffMode -> trueMotionEngine.get()
    })
  }
}
