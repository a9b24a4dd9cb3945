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
public final class ServiceFactory implements dq.d_2<OneCmtInternalEngine> {
  public final cs.a_2<ConfigProvider> configProviderProvider;
  public final cs.a_2<ResultListener2> resultListenerProvider;
  public final cs.a_2<CrashManager> crashManagerProvider;
  public final cs.a_2<SensorDataSource> sensorDataSourceProvider;
  public final cs.a_2<RecordingManager> recordingManagerProvider;
  public final cs.a_2<TripStateSource> tripStateSourceProvider;
  public final cs.a_2<ProviderSource> providerSourceProvider;
  public final cs.a_2<RecorderController> recorderControllerProvider;
  public final cs.a_2<SensorSession> sensorSessionProvider;
  public final cs.a_2<TripStateProvider> tripStateProviderProvider;
  public final cs.a_2<DrivingStateListener> drivingStateListenerProvider;
  public final cs.a_2<SuspendAction2> suspendAction2Provider;
  public final cs.a_2<ClickListener> clickListenerProvider;
  public final cs.a_2<StateSource> stateSourceProvider;
  public final cs.a_2<EventFactory> eventFactoryProvider;
  public final cs.a_2<SensorSessionSource> sensorSessionSourceProvider;
  public final cs.a_2<Flusher> flusherProvider;
  public final cs.a_2<RecordSink> recordSinkProvider;
  public final cs.a_2<SuspendCallback> suspendCallbackProvider;
  public final cs.a_2<SuspendAction4> suspendAction4Provider;
  /**
   * Supplies the twenty-first constructor argument.
   */
  public final cs.a_2<ys.m0_2> scopeProvider;
  public final cs.a_2<SensorPlaybackRunner> playbackRunnerProvider;

  @Override
  public final OneCmtInternalEngine get() {
    // Argument order must stay exactly as the constructor declares it; every get call asks all
    // twenty-two providers again, so sharing depends on each provider.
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
   * Position alone decides which field each provider fills; with untyped parameters a swapped
   * argument is not caught when building.
   */
  public ServiceFactory(cs.a_2 provider, cs.a_2 provider2, cs.a_2 provider3, cs.a_2 provider4,
      cs.a_2 provider5, cs.a_2 provider6, cs.a_2 provider7, cs.a_2 provider8, cs.a_2 provider9,
      cs.a_2 provider10, cs.a_2 provider11, cs.a_2 provider12, cs.a_2 provider13,
      dq.d_2 provider14, cs.a_2 provider15, cs.a_2 provider16, cs.a_2 provider17,
      cs.a_2 provider18, cs.a_2 provider19, cs.a_2 provider20, cs.a_2 provider21,
      cs.a_2 provider22) {
    // provider to provider22 map in order onto the fields in their declaration order, ending with
    // scope and playback runner.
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
