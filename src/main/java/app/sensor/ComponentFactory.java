package app.sensor;

import app.core.CrashManager;
import app.core.DrivingStateListener;
import app.core.EngineStateSource;
import app.core.ProviderSource;
import app.core.RecorderController;
import app.core.RecordingManager;
import app.core.SensorDataSource;
import app.core.SensorSession;
import app.core.TripStateProvider;
import app.core.TripStateSource;

/**
 * Builds a new SensorEngineCore on every get(), resolving all thirty-six providers afresh each
 * time. None is resolved earlier, so any failure in a provider surfaces only when the engine is
 * built, never when this factory is constructed.
 */
public final class ComponentFactory implements dq.d_2 {
    /**
     * Most parameters are raw, so a provider of the wrong type still compiles here. It fails later
     * with a ClassCastException, at the point get() hands its result to the SensorEngineCore
     * constructor. Parameter order is positional and matches the argument order in get().
     * Inserting a dependency means editing the parameter list, the assignment below, the field and
     * the call in get() together.
     */
    public ComponentFactory(cs.a_2 config, cs.a_2 resultListener,
            cs.a_2 sessionRepository, RunnableProvider suspendableRunnable,
            cs.a_2 activityFlow, ServiceFactory2 suspendableJob, ModuleFactory suspendRunner,
            cs.a_2 crashManager, cs.a_2 sensorDataSource, cs.a_2 recordingManager,
            cs.a_2 tripStateSource, cs.a_2 providerSource, cs.a_2 recorderController,
            cs.a_2 sensorSession, cs.a_2 tripStateProvider, cs.a_2 drivingStateListener,
            cs.a_2 dailyHeartbeatScheduler, cs.a_2 flusher, cs.a_2 trackingLifecycle,
            cs.a_2 captureController, cs.a_2 suspendableWorker, cs.a_2 flushableStore,
            cs.a_2 pendingFlusher, cs.a_2 sensorPlaybackRunner, cs.a_2 recordSink,
            cs.a_2 suspendAction3, cs.a_2 refresher, cs.a_2 suspendTrigger,
            cs.a_2 coroutineScope, cs.a_2 suspendAction2, cs.a_2 clickListener,
            dq.d_2 stateSource, cs.a_2 eventFactory, cs.a_2 suspendAction,
            cs.a_2 suspendAction5, cs.a_2 suspendTask2
    ) {
        this.configProvider = config;
        this.resultListener2Provider = resultListener;
        this.sessionRepositoryProvider = sessionRepository;
        // suspendableRunnable, suspendableJob and suspendRunner arrive under their own declared
        // types and are retyped through a raw cast. Their element types go unchecked until get()
        // uses them.
        this.suspendableRunnableProvider = (cs.a_2<SuspendableRunnable>) (cs.a_2) suspendableRunnable;
        this.activityFlowProvider = activityFlow;
        this.suspendableJobProvider = (cs.a_2<SuspendableJob>) (cs.a_2) suspendableJob;
        this.suspendRunnerProvider = (cs.a_2<SuspendRunner>) (cs.a_2) suspendRunner;
        this.crashManagerProvider = crashManager;
        this.sensorDataSourceProvider = sensorDataSource;
        this.recordingManagerProvider = recordingManager;
        this.tripStateSourceProvider = tripStateSource;
        this.providerSourceProvider = providerSource;
        this.recorderControllerProvider = recorderController;
        this.sensorSessionProvider = sensorSession;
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
        this.suspendAction3Provider = suspendAction3;
        this.refresherProvider = refresher;
        this.suspendTriggerProvider = suspendTrigger;
        this.coroutineScopeProvider = coroutineScope;
        this.suspendAction2Provider = suspendAction2;
        this.clickListenerProvider = clickListener;
        this.stateSourceProvider = stateSource;
        this.eventFactoryProvider = eventFactory;
        this.suspendActionProvider = suspendAction;
        this.suspendAction5Provider = suspendAction5;
        this.suspendTask2Provider = suspendTask2;
    }

    @Override
    public final Object get() {
        // Arguments follow the constructor parameter order, not the field declaration order below.
        // Neighbouring arguments whose types coincide would be silently accepted if swapped, so
        // any reordering must mirror the SensorEngineCore constructor exactly.
        return new SensorEngineCore(this.configProvider.get(),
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
                this.eventFactoryProvider.get(), this.suspendActionProvider.get(),
                this.suspendAction5Provider.get(), this.suspendTask2Provider.get());
    }


    /**
     * The field order below carries no meaning; only the order of arguments in get() matters.
     */
    public final cs.a_2<ClickListener> clickListenerProvider;
    public final cs.a_2<ys.m0_2> coroutineScopeProvider;
    public final cs.a_2<CaptureController> captureControllerProvider;
    public final cs.a_2<CrashManager> crashManagerProvider;
    public final cs.a_2<DrivingStateListener> drivingStateListenerProvider;
    public final cs.a_2<DailyHeartbeatScheduler> dailyHeartbeatSchedulerProvider;
    public final cs.a_2<EventFactory> eventFactoryProvider;
    public final cs.a_2<FlushableStore> flushableStoreProvider;
    public final cs.a_2<Flusher> flusherProvider;
    public final cs.a_2<PendingFlusher> pendingFlusherProvider;
    public final cs.a_2<Refresher> refresherProvider;
    public final cs.a_2<RecordSink> recordSinkProvider;
    public final cs.a_2<RecorderController> recorderControllerProvider;
    public final cs.a_2<RecordingManager> recordingManagerProvider;
    public final cs.a_2<SuspendableRunnable> suspendableRunnableProvider;
    public final cs.a_2<SensorDataSource> sensorDataSourceProvider;
    public final cs.a_2<SensorSession> sensorSessionProvider;
    public final cs.a_2<SessionRepository> sessionRepositoryProvider;
    public final cs.a_2<SensorPlaybackRunner> sensorPlaybackRunnerProvider;
    public final cs.a_2<ConfigProvider> configProvider;
    public final cs.a_2<ResultListener2> resultListener2Provider;
    public final cs.a_2<ProviderSource> providerSourceProvider;
    public final cs.a_2<SuspendAction3> suspendAction3Provider;
    public final cs.a_2<SuspendAction> suspendActionProvider;
    public final cs.a_2<SuspendAction2> suspendAction2Provider;
    public final cs.a_2<SuspendAction5> suspendAction5Provider;
    public final cs.a_2<SuspendTask2> suspendTask2Provider;
    public final cs.a_2<EngineStateSource> stateSourceProvider;
    public final cs.a_2<SuspendRunner> suspendRunnerProvider;
    public final cs.a_2<SuspendableWorker> suspendableWorkerProvider;
    public final cs.a_2<SuspendableJob> suspendableJobProvider;
    public final cs.a_2<SuspendTrigger> suspendTriggerProvider;
    public final cs.a_2<TrackingLifecycle> trackingLifecycleProvider;
    public final cs.a_2<TripStateProvider> tripStateProvider;
    public final cs.a_2<TripStateSource> tripStateSourceProvider;
    public final cs.a_2<ActivityFlowProvider> activityFlowProvider;

}
