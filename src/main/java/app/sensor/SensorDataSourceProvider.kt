package app.sensor

public class SensorDataSourceProvider(
  private val sensorDataSourcesProvider: cs.a_2<SensorComponents>
) : dq.d_2<ReadingsFlowProvider> {
  /**
   * Resolves SensorComponents on each get() and hands out its readingsFlowProvider.
   */
  public override fun get(): ReadingsFlowProvider = dq.g.d(sensorDataSourcesProvider.get().readingsFlowProvider)
}
