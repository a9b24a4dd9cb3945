package app.sensor

import app.core.SensorDataSource

class PermissionsManagerWrapper(
  private val delegate: SensorDataSource,
  private val dispatcherProvider: TrackerComponents
) : SensorDataSource {
  // Expose the flow unchanged
  override fun getSources(): kotlinx.coroutines.flow.Flow<List<String>> = delegate.sources

  /**
   * Only this call goes through callSuspending with the dispatcher provider.
   */
  override suspend fun fetchSources() {
    callSuspending(dispatcherProvider) {
      delegate.fetchSources()
    }
  }
}
