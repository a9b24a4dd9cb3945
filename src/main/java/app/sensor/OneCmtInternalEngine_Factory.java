/*
 * Builds a OneCmtInternalEngine by drawing one value from each of twenty-two stored providers.
 * These cover configuration, crash handling, sensor and trip state, recording, suspend callbacks,
 * a coroutine scope and a playback runner. The constructor sets the providers once. Each get call
 * asks every provider again in field order, which is also the engine constructor's parameter
 * order. The providers decide whether the values are fresh or shared.
 */
package app.sensor;

import app.core.CrashManager;
import app.core.DrivingStateListener;
import app.core.ProviderSource;
import app.core.RecorderController;
import app.core.RecordingManager;
import app.core.SensorDataSource;
import app.core.SensorSession;
import app.core.StateSource;
import app.core.TripStateProvider;
import app.core.TripStateSource;

/**
 * Creates the OneCmtInternalEngine from its injected providers.
 */
public final class OneCmtInternalEngine_Factory implements dagger.internal.Factory<OneCmtInternalEngine> {
  public final javax.inject.Provider<ConfigProvider> configProviderProvider;
  public final javax.inject.Provider<ResultListener2> resultListenerProvider;
  public final javax.inject.Provider<CrashManager> crashManagerProvider;
  public final javax.inject.Provider<SensorDataSource> sensorDataSourceProvider;
  public final javax.inject.Provider<RecordingManager> recordingManagerProvider;
  public final javax.inject.Provider<TripStateSource> tripStateSourceProvider;
  public final javax.inject.Provider<ProviderSource> providerSourceProvider;
  public final javax.inject.Provider<RecorderController> recorderControllerProvider;
  public final javax.inject.Provider<SensorSession> sensorSessionProvider;
  public final javax.inject.Provider<TripStateProvider> tripStateProviderProvider;
  public final javax.inject.Provider<DrivingStateListener> drivingStateListenerProvider;
  public final javax.inject.Provider<SuspendAction2> suspendAction2Provider;
  /**
   * Supplies the TickPurgeScheduler that is passed as the engine's thirteenth argument.
   */
  public final javax.inject.Provider<TickPurgeScheduler> clickListenerProvider;
  public final javax.inject.Provider<StateSource> stateSourceProvider;
  public final javax.inject.Provider<EventFactory> eventFactoryProvider;
  /**
   * Supplies the InternalRecordingManager that is passed as the sixteenth argument.
   */
  public final javax.inject.Provider<InternalRecordingManager> sensorSessionSourceProvider;
  public final javax.inject.Provider<Flusher> flusherProvider;
  public final javax.inject.Provider<RecordSink> recordSinkProvider;
  public final javax.inject.Provider<SuspendCallback> suspendCallbackProvider;
  public final javax.inject.Provider<SuspendAction4> suspendAction4Provider;
  /**
   * The engine receives this CoroutineScope as its twenty-first argument.
   */
  public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> scopeProvider;
  public final javax.inject.Provider<SensorPlaybackRunner> playbackRunnerProvider;

  @Override
  public final OneCmtInternalEngine get() {
    // A provider that throws aborts construction. Every provider asked before it has already run,
    // along with any side effects.
    return new OneCmtInternalEngine(
        this.configProviderProvider.get(), this.resultListenerProvider.get(), this.crashManagerProvider.get(),
        this.sensorDataSourceProvider.get(), this.recordingManagerProvider.get(), this.tripStateSourceProvider.get(),
        this.providerSourceProvider.get(), this.recorderControllerProvider.get(), this.sensorSessionProvider.get(),
        this.tripStateProviderProvider.get(), this.drivingStateListenerProvider.get(), this.suspendAction2Provider.get(),
        this.clickListenerProvider.get(), this.stateSourceProvider.get(), this.eventFactoryProvider.get(),
        this.sensorSessionSourceProvider.get(), this.flusherProvider.get(), this.recordSinkProvider.get(),
        this.suspendCallbackProvider.get(), this.suspendAction4Provider.get(), this.scopeProvider.get(),
        this.playbackRunnerProvider.get());
  }

  /**
   * The parameters are raw, so the compiler cannot check that each provider matches its field.
   * They must be passed in field order, and a provider that yields the wrong type fails with
   * ClassCastException only when get runs. The fourteenth is declared as a Dagger Factory, which
   * is itself a Provider, and becomes the StateSource provider.
   */
  public OneCmtInternalEngine_Factory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4,
      javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, javax.inject.Provider provider8, javax.inject.Provider provider9,
      javax.inject.Provider provider10, javax.inject.Provider provider11, javax.inject.Provider provider12, javax.inject.Provider provider13,
      dagger.internal.Factory provider14, javax.inject.Provider provider15, javax.inject.Provider provider16, javax.inject.Provider provider17,
      javax.inject.Provider provider18, javax.inject.Provider provider19, javax.inject.Provider provider20, javax.inject.Provider provider21,
      javax.inject.Provider provider22) {
    this.configProviderProvider = provider;
    this.resultListenerProvider = provider2;
    this.crashManagerProvider = provider3;
    this.sensorDataSourceProvider = provider4;
    this.recordingManagerProvider = provider5;
    this.tripStateSourceProvider = provider6;
    this.providerSourceProvider = provider7;
    this.recorderControllerProvider = provider8;
    this.sensorSessionProvider = provider9;
    this.tripStateProviderProvider = provider10;
    this.drivingStateListenerProvider = provider11;
    this.suspendAction2Provider = provider12;
    this.clickListenerProvider = provider13;
    // This is the only slot filled from the Factory-typed parameter.
    this.stateSourceProvider = provider14;
    this.eventFactoryProvider = provider15;
    this.sensorSessionSourceProvider = provider16;
    this.flusherProvider = provider17;
    this.recordSinkProvider = provider18;
    this.suspendCallbackProvider = provider19;
    this.suspendAction4Provider = provider20;
    this.scopeProvider = provider21;
    this.playbackRunnerProvider = provider22;
  }
}
