/*
 * Assembles a SensorEngineImpl2 from a long list of dependencies held as javax.inject providers.
 * The constructor does nothing but store them in final fields, casting a few and taking the rest
 * raw, so get() is where they are first resolved and where a type mismatch can surface. Parameter
 * names often differ from the types their fields declare: a parameter called clickListener feeds a
 * TickPurgeScheduler provider. Read the wiring through the fields, not the names. Nothing is
 * cached between calls, so any sharing of engine dependencies comes from how the supplied
 * providers are scoped.
 */
package app.sensor;

import app.core.CrashManager;
import app.core.DrivingStateListener;
import app.core.StateSource;
import app.core.ProviderSource;
import app.core.RecorderController;
import app.core.RecordingManager;
import app.core.SensorDataSource;
import app.core.SensorSession;
import app.core.TripStateProvider;
import app.core.TripStateSource;

/**
 * Builds a new SensorEngineImpl2 on every get(), resolving all thirty-six providers afresh each
 * time. None is resolved earlier, so any failure in a provider surfaces only when the engine is
 * built, never when this factory is constructed.
 */
public final class ComponentFactory implements dagger.internal.Factory {
    /**
     * Most parameters are raw, so a provider of the wrong type still compiles here. It fails later
     * with a ClassCastException, at the point get() hands its result to the SensorEngineImpl2
     * constructor. Parameter order is positional and matches the argument order in get().
     * Inserting a dependency means editing the parameter list, the assignment below, the field and
     * the call in get() together.
     */
    public ComponentFactory(javax.inject.Provider config, javax.inject.Provider resultListener,
            javax.inject.Provider sessionRepository, javax.inject.Provider suspendableRunnable,
            javax.inject.Provider activityFlow, javax.inject.Provider suspendableJob, javax.inject.Provider suspendRunner,
            javax.inject.Provider crashManager, javax.inject.Provider sensorDataSource, javax.inject.Provider recordingManager,
            javax.inject.Provider tripStateSource, javax.inject.Provider providerSource, javax.inject.Provider recorderController,
            javax.inject.Provider sensorSession, javax.inject.Provider tripStateProvider, javax.inject.Provider drivingStateListener,
            javax.inject.Provider dailyHeartbeatScheduler, javax.inject.Provider flusher, javax.inject.Provider trackingLifecycle,
            javax.inject.Provider captureController, javax.inject.Provider suspendableWorker, javax.inject.Provider flushableStore,
            javax.inject.Provider pendingFlusher, javax.inject.Provider sensorPlaybackRunner, javax.inject.Provider recordSink,
            javax.inject.Provider suspendAction3, javax.inject.Provider refresher, javax.inject.Provider suspendTrigger,
            javax.inject.Provider coroutineScope, javax.inject.Provider suspendAction2, javax.inject.Provider clickListener,
            dagger.internal.Factory stateSource, javax.inject.Provider eventFactory, javax.inject.Provider suspendAction,
            javax.inject.Provider suspendAction5, javax.inject.Provider suspendTask2
    ) {
        this.configProvider = config;
        // The raw resultListener argument becomes the provider of ResultListener2, the type this
        // field declares.
        this.resultListener2Provider = resultListener;
        this.sessionRepositoryProvider = sessionRepository;
        // suspendableRunnable, suspendableJob and suspendRunner are retyped through a raw cast. Their element types go unchecked until get()
        // uses them.
        this.suspendableRunnableProvider = (javax.inject.Provider<SuspendableRunnable>) suspendableRunnable;
        // activityFlow feeds the ActivityFlowProvider field; the field type, not the parameter
        // name, tells what get() passes on as the fifth engine argument.
        this.activityFlowProvider = activityFlow;
        this.suspendableJobProvider = (javax.inject.Provider<SuspendableJob>) suspendableJob;
        this.suspendRunnerProvider = (javax.inject.Provider<SuspendRunner>) suspendRunner;
        this.crashManagerProvider = crashManager;
        this.sensorDataSourceProvider = sensorDataSource;
        this.recordingManagerProvider = recordingManager;
        this.tripStateSourceProvider = tripStateSource;
        this.providerSourceProvider = providerSource;
        this.recorderControllerProvider = recorderController;
        this.sensorSessionProvider = sensorSession;
        // The this. prefix is required because the parameter has the same name as the field;
        // without it the statement would assign the parameter to itself and leave the final field
        // unassigned, which the compiler rejects.
        this.tripStateProvider = tripStateProvider;
        this.drivingStateListenerProvider = drivingStateListener;
        this.dailyHeartbeatSchedulerProvider = dailyHeartbeatScheduler;
        this.flusherProvider = flusher;
        this.trackingLifecycleProvider = trackingLifecycle;
        this.captureControllerProvider = captureController;
        this.suspendableWorkerProvider = suspendableWorker;
        this.flushableStoreProvider = flushableStore;
        this.pendingFlusherProvider = pendingFlusher;
        this.sensorPlaybackRunnerProvider = sensorPlaybackRunner;
        this.recordSinkProvider = recordSink;
        // suspendAction3 supplies a StateDataInsertAction, as the field declares, and is read as
        // the twenty-sixth engine argument.
        this.suspendAction3Provider = suspendAction3;
        this.refresherProvider = refresher;
        this.suspendTriggerProvider = suspendTrigger;
        this.coroutineScopeProvider = coroutineScope;
        this.suspendAction2Provider = suspendAction2;
        // clickListener supplies a TickPurgeScheduler, whatever its name suggests; get() passes it
        // as the thirty-first engine argument.
        this.clickListenerProvider = clickListener;
        // stateSource arrives as a raw dagger.internal.Factory, which is itself a
        // javax.inject.Provider, so it is stored without a cast; its element type goes unchecked
        // like the other raw arguments.
        this.stateSourceProvider = stateSource;
        this.eventFactoryProvider = eventFactory;
        // The parameter named suspendAction fills filterEngineConfigApplierProvider, so here the
        // field name does not follow the parameter name as it does for most arguments.
        this.filterEngineConfigApplierProvider = suspendAction;
        // suspendAction5 supplies a RecordingDebugInfoReportAction and is resolved as the
        // thirty-fifth engine argument.
        this.suspendAction5Provider = suspendAction5;
        this.suspendTask2Provider = suspendTask2;
    }

    /**
     * Java evaluates the constructor arguments left to right, so the providers are called in that
     * order. If one throws, the later providers are never called and no engine is built.
     */
    @Override
    public final Object get() {
        // Arguments follow the constructor parameter order, not the field declaration order below.
        // Neighbouring arguments whose types coincide would be silently accepted if swapped, so
        // any reordering must mirror the SensorEngineImpl2 constructor exactly.
        return new SensorEngineImpl2(this.configProvider.get(),
                this.resultListener2Provider.get(),
                this.sessionRepositoryProvider.get(),
                this.suspendableRunnableProvider.get(),
                this.activityFlowProvider.get(),
                this.suspendableJobProvider.get(),
                this.suspendRunnerProvider.get(),
                this.crashManagerProvider.get(),
                this.sensorDataSourceProvider.get(),
                this.recordingManagerProvider.get(),
                this.tripStateSourceProvider.get(),
                this.providerSourceProvider.get(),
                this.recorderControllerProvider.get(),
                this.sensorSessionProvider.get(),
                this.tripStateProvider.get(), this.drivingStateListenerProvider.get(),
                this.dailyHeartbeatSchedulerProvider.get(),
                this.flusherProvider.get(), this.trackingLifecycleProvider.get(),
                this.captureControllerProvider.get(),
                this.suspendableWorkerProvider.get(),
                this.flushableStoreProvider.get(),
                this.pendingFlusherProvider.get(),
                this.sensorPlaybackRunnerProvider.get(),
                this.recordSinkProvider.get(), this.suspendAction3Provider.get(),
                this.refresherProvider.get(), this.suspendTriggerProvider.get(),
                this.coroutineScopeProvider.get(),
                this.suspendAction2Provider.get(),
                this.clickListenerProvider.get(), this.stateSourceProvider.get(),
                this.eventFactoryProvider.get(), this.filterEngineConfigApplierProvider.get(),
                this.suspendAction5Provider.get(), this.suspendTask2Provider.get());
    }


    /**
     * Holds the provider passed as clickListener; its result is the thirty-first engine argument.
     */
    public final javax.inject.Provider<TickPurgeScheduler> clickListenerProvider;
    /**
     * Resolved afresh on every get(); whether successive engines share one scope depends only on
     * how this provider is bound.
     */
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;
    public final javax.inject.Provider<CaptureController> captureControllerProvider;
    public final javax.inject.Provider<CrashManager> crashManagerProvider;
    public final javax.inject.Provider<DrivingStateListener> drivingStateListenerProvider;
    public final javax.inject.Provider<DailyHeartbeatScheduler> dailyHeartbeatSchedulerProvider;
    public final javax.inject.Provider<EventFactory> eventFactoryProvider;
    public final javax.inject.Provider<FlushableStore> flushableStoreProvider;
    public final javax.inject.Provider<Flusher> flusherProvider;
    public final javax.inject.Provider<PendingFlusher> pendingFlusherProvider;
    public final javax.inject.Provider<Refresher> refresherProvider;
    public final javax.inject.Provider<RecordSink> recordSinkProvider;
    public final javax.inject.Provider<RecorderController> recorderControllerProvider;
    public final javax.inject.Provider<RecordingManager> recordingManagerProvider;
    public final javax.inject.Provider<SuspendableRunnable> suspendableRunnableProvider;
    public final javax.inject.Provider<SensorDataSource> sensorDataSourceProvider;
    public final javax.inject.Provider<SensorSession> sensorSessionProvider;
    public final javax.inject.Provider<SessionRepository> sessionRepositoryProvider;
    public final javax.inject.Provider<SensorPlaybackRunner> sensorPlaybackRunnerProvider;
    public final javax.inject.Provider<ConfigProvider> configProvider;
    public final javax.inject.Provider<ResultListener2> resultListener2Provider;
    public final javax.inject.Provider<ProviderSource> providerSourceProvider;
    /**
     * Filled from the suspendAction3 argument.
     */
    public final javax.inject.Provider<StateDataInsertAction> suspendAction3Provider;
    /**
     * Filled from the suspendAction argument and passed as the thirty-fourth engine argument.
     */
    public final javax.inject.Provider<FilterEngineConfigApplier> filterEngineConfigApplierProvider;
    public final javax.inject.Provider<SuspendAction2> suspendAction2Provider;
    /**
     * Filled from the suspendAction5 argument.
     */
    public final javax.inject.Provider<RecordingDebugInfoReportAction> suspendAction5Provider;
    public final javax.inject.Provider<SuspendTask2> suspendTask2Provider;
    /**
     * StateSource here is app.core.StateSource: the single-type import shadows the
     * app.sensor.StateSource interface in this same package, and the two are different types.
     */
    public final javax.inject.Provider<StateSource> stateSourceProvider;
    public final javax.inject.Provider<SuspendRunner> suspendRunnerProvider;
    public final javax.inject.Provider<SuspendableWorker> suspendableWorkerProvider;
    public final javax.inject.Provider<SuspendableJob> suspendableJobProvider;
    public final javax.inject.Provider<SuspendTrigger> suspendTriggerProvider;
    public final javax.inject.Provider<TrackingLifecycle> trackingLifecycleProvider;
    /**
     * Unlike the other fields, this one has no Provider suffix. this.tripStateProvider.get()
     * therefore yields a TripStateProvider, the fifteenth engine argument.
     */
    public final javax.inject.Provider<TripStateProvider> tripStateProvider;
    public final javax.inject.Provider<TripStateSource> tripStateSourceProvider;
    public final javax.inject.Provider<ActivityFlowProvider> activityFlowProvider;

}
