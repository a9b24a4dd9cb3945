/*
 * Dagger factory that builds a StateDataInserter from an InternalRecordingManager, a
 * SensorStateHub and TrackerComponents, and reads each provider on every get call.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TripleFactory implements Factory {
  public final Provider<InternalRecordingManager> sessionSourceProvider;

  public final Provider<SensorStateHub> stateHubProvider;

  public final Provider<TrackerComponents> trackerComponentsProvider;

  public TripleFactory(Provider<InternalRecordingManager> sessionSourceProvider,
      Provider<SensorStateHub> stateHubProvider, Provider<TrackerComponents> trackerComponentsProvider) {
    this.sessionSourceProvider = sessionSourceProvider;
    this.stateHubProvider = stateHubProvider;
    this.trackerComponentsProvider = trackerComponentsProvider;
  }

  @Override
  public final Object get() {
    // The providers are read in argument order, and a new StateDataInserter is made on every call
    // with nothing cached here.
    return new StateDataInserter(sessionSourceProvider.get(), stateHubProvider.get(),
        trackerComponentsProvider.get());
  }
}
