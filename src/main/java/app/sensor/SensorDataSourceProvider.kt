/*
 * Dagger factory that takes a SensorComponents from its provider on each get and returns its
 * readingsFlowProvider, throwing if that is null.
 */
package app.sensor

public class SensorDataSourceProvider(
  private val sensorDataSourcesProvider: javax.inject.Provider<SensorComponents>
) : dagger.internal.Factory<ReadingsFlowProvider> {
  public override fun get(): ReadingsFlowProvider = dagger.internal.Preconditions.checkNotNullFromProvides(sensorDataSourcesProvider.get().readingsFlowProvider)
}
