package app.sensor

import app.core.SensorDataSource

class PermissionsManagerWrapper(
  private val delegate: SensorDataSource,
  private val dispatcherProvider: TrackerComponents
) : SensorDataSource {
  // Expose the flow unchanged
  override val sources: kotlinx.coroutines.flow.Flow<List<String>>
      get() = delegate.sources

  /**
   * Only this call goes through FlowUtils.awaitRun with the dispatcher provider.
   */
  override suspend fun fetchSources() {
    FlowUtils.awaitRun(this, dispatcherProvider) {
      delegate.fetchSources()
    }
  }
}
