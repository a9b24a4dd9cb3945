/*
 * Dagger factory that chooses the EventFactory from the sensor engine mode. The mode is read from
 * the internal engine configuration on each get call.
 */
package app.sensor

import app.core.SensorEngineMode
import dagger.internal.Factory
import dagger.internal.Preconditions

public class FilterEngineConfiguratorProvider(
  private val internalEngineConfiguration: Factory<InternalEngineConfiguration>
) : Factory<EventFactory> {
  private val trueMotionFilterEngineConfigurator: RecordingConfigFactoryProvider = RecordingConfigFactoryProvider.InstanceHolder.INSTANCE

  private val oneCmtFilterEngineConfigurator: StaticFactory = StaticFactory.InstanceHolder.INSTANCE

  /**
   * OneCmtMode matches by type, so any instance selects the StaticFactory; OffMode selects the
   * RecordingConfigFactoryProvider instance.
   */
  override fun `get`(): EventFactory = Preconditions.checkNotNullFromProvides(when(internalEngineConfiguration.get().sensorEngineMode) {
    is SensorEngineMode.OneCmtMode -> oneCmtFilterEngineConfigurator.get()
    SensorEngineMode.OffMode -> trueMotionFilterEngineConfigurator.get()
  })
}
