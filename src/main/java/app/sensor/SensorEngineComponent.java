package app.sensor;

import android.content.Context;

import api.EngineListener;
import api.EngineOptions;
import api.NotificationSettings;
import api.PowerStateService;
import api.SdkEnvironment;
import api.TripApi;
import api.TripRecordingService;
import api.UploadApiService;
import api.UploadService;
import api.UploadSettings;
import com.google.gson.Gson;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;
import concurrent.TaskScope;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import network.NetworkSettings;

import retrofit2.Retrofit;

/**
 * Object graph for the sensor engine, built in four stages from the constructor. Each Provider
 * field wrapped with Dagger's DoubleCheck creates its instance lazily on the first get(), then
 * returns that one cached instance to every consumer, and the first creation is thread-safe.
 * Fields typed as a *Factory class or as a bare Factory are not wrapped in DoubleCheck, so nothing
 * in this class caches what they return. Fields are non-final because the stage methods, not the
 * constructor, assign them.
 */
public final class SensorEngineComponent implements SensorEngineGraph {
    public LocationServiceFactory locationServiceFactory;
    public Provider<DriveDetector> sessionDriveDetectorProvider;
    public TripLifecycleFactory tripLifecycleFactory;
    public Provider<EventLogMigration> eventLogMigrationProvider;
    public StorageDirectoryFactory storageDirectoryFactory;
    public AlarmSchedulerFactory alarmSchedulerFactory;
    public TripStartHandlerFactory tripStartHandlerFactory;
    public Provider<TripMigration> tripMigrationProvider;
    public Provider<TripStateStore> tripStateStoreProvider;
    public Provider<TripScheduler> tripSchedulerProvider;
    public TripStopHandlerFactory tripStopHandlerFactory;
    public Provider<ConfigMigration> configMigrationProvider;
    public Provider<TripStateObserver> tripStateObserverProvider;
    public Provider<AudioRouteMonitor> audioRouteMonitorProvider;
    public Provider<WifiTripMonitor> wifiTripMonitorProvider;
    public Provider<NotificationMigration> notificationMigrationProvider;
    public Provider<TaskScope> tripTaskScopeProvider;
    public ChargingReceiverFactory chargingReceiverFactory;
    public Provider<WifiTripObserver> wifiTripObserverProvider;
    public Provider<StateMigration> stateMigrationProvider;
    public Provider<TripScopeHolder> tripScopeHolderProvider;
    public BatteryReceiverFactory batteryReceiverFactory;
    public Provider<SensorEngineDatabase> sensorEngineDatabaseProvider;
    public Provider<DatabaseMigration[]> databaseMigrationsProvider;
    public Provider<TripEventParser> tripEventParserProvider;
    public Provider<LocationProviderClient> locationProviderClientProvider;
    public Provider<TripRepository> tripRepositoryProvider;
    public Provider<DatabaseMigrationStep> databaseMigrationStepProvider;
    public Provider<Gson> gsonProvider;
    public Provider<DeviceConditionMonitor> deviceConditionMonitorProvider;
    public Provider<EventRepository> eventRepositoryProvider;
    public Provider<NotificationResetStep> notificationResetStepProvider;
    public Provider<TripRecordingStore> tripRecordingStoreProvider;
    public Provider<ActivityTracker> sessionActivityTrackerProvider;
    public Provider<ConfigRepository> configRepositoryProvider;
    public Provider<ErrorLogResetStep> errorLogResetStepProvider;
    public Provider<TripRecordingService> tripRecordingServiceProvider;
    public ActivityTriggerFactory activityTriggerFactory;
    public Provider<HttpLoggingConfig> httpLoggingConfigProvider;
    public Provider<DatabaseCleanupStep> databaseCleanupStepProvider;
    public Provider<UploadEventParser> uploadEventParserProvider;
    public Provider<GeofenceMonitor> sessionGeofenceMonitorProvider;
    public Provider<ApiClient> apiClientProvider;
    public Provider<Gson> migrationGsonProvider;
    public RecordDecoderFactory recordDecoderFactory;
    public Provider<TriggerStateStore> triggerStateStoreProvider;
    public Factory networkSettingsInstance;
    public Provider<LegacyPrefsMigrationStep> legacyPrefsMigrationStepProvider;
    public TimestampConverterFactory timestampConverterFactory;
    public GeofenceTriggerFactory geofenceTriggerFactory;
    public Provider<Retrofit> retrofitProvider;
    public Provider<Gson> reportGsonProvider;
    public TimestampFormatterFactory timestampFormatterFactory;
    public WifiTriggerFactory wifiTriggerFactory;
    public TripUploaderFactory tripUploaderFactory;
    public Provider<ReportStore> reportStoreProvider;
    public Provider<RecordFormatRegistry> recordFormatRegistryProvider;
    public BluetoothTriggerFactory bluetoothTriggerFactory;
    public Factory uploadSettingsInstance;
    public Provider<StartupTask> startupTaskProvider;
    public Provider<UploadRecordStore> uploadRecordStoreProvider;
    public Provider<PhoneStateMonitor> sessionPhoneStateMonitorProvider;
    public Provider<UploadQueue> uploadQueueProvider;
    public Provider<TriggerRestoreTask> triggerRestoreTaskProvider;
    public Provider<UploadService> uploadServiceProvider;
    public PhoneCallTriggerFactory phoneCallTriggerFactory;
    public Provider<SyncManager> syncManagerProvider;
    public Provider<JobRestoreTask> jobRestoreTaskProvider;
    public Provider<TripManager> tripManagerProvider;
    public MotionTriggerFactory motionTriggerFactory;
    public Provider<WorkScheduler> workSchedulerProvider;
    public Provider<UploadAlarmTask> uploadAlarmTaskProvider;
    public Provider<TripController> tripControllerProvider;
    public Provider<TriggerHistory> triggerHistoryProvider;
    public Provider<CapabilityReporter> capabilityReporterProvider;
    public Provider<JobCanceller> jobCancellerProvider;
    public Factory engineListenerInstance;
    public HistoryTriggerFactory historyTriggerFactory;
    public Provider<AvailabilityReporter> availabilityReporterProvider;
    public SdkConfigReaderFactory sdkConfigReaderFactory;
    public BatteryMonitorFactory batteryMonitorFactory;
    public Provider<WakeLockController> wakeLockControllerProvider;
    public Provider<StatusBroadcaster> statusBroadcasterProvider;
    public ListenerNotifierFactory listenerNotifierFactory;
    public Provider<BatteryStateMonitor> batteryStateMonitorProvider;
    public PowerTriggerFactory powerTriggerFactory;
    public DiagnosticsReporterFactory diagnosticsReporterFactory;
    public Provider<TripLogWriter> tripLogWriterProvider;
    public Provider<PowerStateService> powerStateServiceProvider;
    public UsageStatsFactory usageStatsFactory;
    public Provider<TripSummarySource> tripSummarySourceProvider;
    public Provider<DebugLogStore> debugLogStoreProvider;
    public PowerStateCheckerFactory powerStateCheckerFactory;
    public CarModeFactory carModeFactory;
    public Provider<TripNotifier> tripNotifierProvider;
    public Provider<DebugLogger> debugLoggerProvider;
    public Provider<DriveDetector> driveDetectorProvider;
    public CarModeDetectorFactory carModeDetectorFactory;
    public Provider<ServiceStarter> serviceStarterProvider;
    public Provider<SdkFacade> sdkFacadeProvider;
    public ActivityRecognitionFactory activityRecognitionFactory;
    public CarConnectionTriggerFactory carConnectionTriggerFactory;
    public ForegroundPolicyCheckerFactory foregroundPolicyCheckerFactory;
    public Provider<ExceptionHandler> exceptionHandlerProvider;
    public Provider<ActivityTracker> activityTrackerProvider;
    public CarTriggerFactory carTriggerFactory;
    public Factory notificationSettingsInstance;
    public Provider<ListenerRegistry> listenerRegistryProvider;
    public Provider<TimeSource> timeSourceProvider;
    public GeofenceClientFactory geofenceClientFactory;
    public ScreenTriggerFactory screenTriggerFactory;
    public Provider<TripEngine> tripEngineProvider;
    public Provider<ShutdownManager> shutdownManagerProvider;
    public Provider<EventHub> eventHubProvider;
    public Provider<GeofenceMonitor> geofenceMonitorProvider;
    public ChargingTriggerFactory chargingTriggerFactory;
    public Provider<WifiTripStatus> wifiTripStatusProvider;
    public Provider<LogFormatter> logFormatterProvider;
    public Provider<MotionActivitySource> motionActivitySourceProvider;
    public DockTriggerFactory dockTriggerFactory;
    public StorageStatsFactory storageStatsFactory;
    public Factory contextInstance;
    public Provider<ConnectivityMonitor> connectivityMonitorProvider;
    public HeadsetTriggerFactory headsetTriggerFactory;
    public CacheStatsFactory cacheStatsFactory;
    public Provider<DeviceInfo> deviceInfoProvider;
    public WifiManagerFactory wifiManagerFactory;
    public StepTriggerFactory stepTriggerFactory;
    public Provider<SdkVersionInfo> sdkVersionInfoProvider;
    public Factory engineOptionsInstance;
    public TelephonyFactory telephonyFactory;
    public Provider<NetworkStateMonitor> sessionNetworkMonitorProvider;
    public Provider<VersionHeaders> versionHeadersProvider;
    public Provider<TaskScope> defaultTaskScopeProvider;
    public Provider<NetworkStateMonitor> networkStateMonitorProvider;
    public NetworkTriggerFactory networkTriggerFactory;
    public Provider<UploadPayloadBuilder> uploadPayloadBuilderProvider;
    public Provider<OptionsRepository> optionsRepositoryProvider;
    public Provider<BluetoothMonitor> bluetoothMonitorProvider;
    public StillTriggerFactory stillTriggerFactory;
    public Provider<RemoteConfig> remoteConfigProvider;
    public Provider<ErrorReporter> errorReporterProvider;
    public BluetoothAdapterFactory bluetoothAdapterFactory;
    public WalkingTriggerFactory walkingTriggerFactory;
    public Provider<Uploader> uploaderProvider;
    public Provider<PreferenceStore> preferenceStoreProvider;
    public Provider<PhoneStateMonitor> phoneStateMonitorProvider;
    public VehicleTriggerFactory vehicleTriggerFactory;
    public Provider<SyncCoordinator> syncCoordinatorProvider;
    public Provider<EventLogger> eventLoggerProvider;
    public AudioManagerFactory audioManagerFactory;
    public LocationTriggerFactory locationTriggerFactory;
    public Provider<TripApi> tripApiProvider;
    public Factory engineConfigInstance;
    public Provider<AudioStateMonitor> audioStateMonitorProvider;
    public SpeedTriggerFactory speedTriggerFactory;
    public PreferencesAccessorFactory preferencesAccessorFactory;
    public Provider<SdkEnvironment> sdkEnvironmentProvider;
    public PowerManagerFactory powerManagerFactory;
    public GeofenceExitTriggerFactory geofenceExitTriggerFactory;
    public Provider<UploadScheduler> uploadSchedulerProvider;
    public Provider<PermissionChecker> permissionCheckerProvider;
    public WakeLockFactory wakeLockFactory;
    public Provider<TripIdGenerator> tripIdGeneratorProvider;
    public Provider<UploadApiService> uploadApiServiceProvider;
    public Provider<NotificationHelper> notificationHelperProvider;
    public Provider<DeviceStateAggregator> deviceStateAggregatorProvider;
    public Provider<NotificationPresenter> notificationPresenterProvider;
    public Provider<LocationFilter> locationFilterProvider;
    public Provider<ForegroundNotifier> foregroundNotifierProvider;
    public Factory accelerationHandlerInstance;
    public NotificationBuilderFactory notificationBuilderFactory;
    public JobSchedulerFactory jobSchedulerFactory;
    public SensorServiceFactory sensorServiceFactory;
    public Factory timestampHandlerInstance;
    public TripStartTriggerFactory tripStartTriggerFactory;
    public Provider<JobRunner> jobRunnerProvider;
    public Provider<SensorManagerWrapper> sensorManagerWrapperProvider;
    public Factory gpsHandlerInstance;
    public TripEndTriggerFactory tripEndTriggerFactory;
    public Provider<JobRegistry> jobRegistryProvider;
    public Provider<SensorRegistry> sensorRegistryProvider;
    public Factory headingHandlerInstance;
    public ShutdownTriggerFactory shutdownTriggerFactory;
    public Provider<PeriodicJobScheduler> periodicJobSchedulerProvider;
    public Provider<DeviceBuildInfo> deviceBuildInfoProvider;
    public Factory formattedTimeHandlerInstance;
    public NetworkChangeTriggerFactory networkChangeTriggerFactory;
    public Provider<OneTimeJobScheduler> oneTimeJobSchedulerProvider;
    public Provider<DispatcherSet> dispatcherSetProvider;
    public Factory speedHandlerInstance;
    public ActivityChangeTriggerFactory activityChangeTriggerFactory;
    public Provider<TripAudioMonitor> tripAudioMonitorProvider;
    public Provider<TaskScope> ioTaskScopeProvider;
    public Factory altitudeHandlerInstance;
    public GeofenceEnterTriggerFactory geofenceEnterTriggerFactory;
    public Provider<DataPurger> dataPurgerProvider;
    public Provider<SensorAvailability> sensorAvailabilityProvider;
    public Factory eventHandlerInstance;
    public GeofenceDwellTriggerFactory geofenceDwellTriggerFactory;
    public Provider<TripRecordingReader> tripRecordingReaderProvider;
    public Provider<SensorCapabilities> sensorCapabilitiesProvider;
    public Factory statusHandlerInstance;
    public Provider<TriggerCoordinator> triggerCoordinatorProvider;
    public Provider<UploadRecordReader> uploadRecordReaderProvider;
    public Provider<AppStateMonitor> appStateMonitorProvider;
    public Provider<RecordingSession> recordingSessionProvider;
    public Provider<TriggerEngine> triggerEngineProvider;
    public Provider<PreferenceMigration> preferenceMigrationProvider;
    public final Context context;

    /**
     * Stage one. It must run first because every later stage reads the time source, dispatcher
     * set, event logger, engine config, listener, trip manager and the record format factories
     * created here. Calling it again would replace these fields while factories from later stages
     * kept the old providers.
     */
    public final void initializeCore(Context context, EngineOptions engineOptions, EngineConfig engineConfig,
            EngineListener engineListener) {
        // Assigned first because the trip state, timestamp, power-save, trigger, notification and
        // scheduler factories all capture it. One cached clock is shared by all of them.
        this.timeSourceProvider = DoubleCheck.provider(TimeSourceFactory.InstanceHolder.INSTANCE);
        Provider eventDispatcherProvider = DoubleCheck.provider(EventDispatcherFactory.InstanceHolder.INSTANCE);
        // The dispatcher provider is local and only EventHub captures it, so no other object in
        // this graph can obtain that dispatcher.
        this.eventHubProvider = DoubleCheck.provider(new EventHubFactory(eventDispatcherProvider));
        this.logFormatterProvider = DoubleCheck.provider(LogFormatterFactory.InstanceHolder.INSTANCE);
        // Wraps the instance directly: every get() returns this same Context, with no copy made
        // and no lazy creation.
        this.contextInstance = InstanceFactory.create(context);
        PackageInfoSourceFactory packageInfoSourceFactory = new PackageInfoSourceFactory(contextInstance);
        DeviceInfoSourceFactory deviceInfoSourceFactory = new DeviceInfoSourceFactory(contextInstance,
                packageInfoSourceFactory);
        this.deviceInfoProvider = DoubleCheck.provider(new DeviceInfoFactory(deviceInfoSourceFactory));
        this.engineOptionsInstance = InstanceFactory.create(engineOptions);
        // Shared by options, trigger engine, status broadcaster, Bluetooth and phone monitors, job
        // schedulers and the public API. It is one of three distinct TaskScope providers (default,
        // io, trip), and they are not interchangeable.
        this.defaultTaskScopeProvider = DoubleCheck.provider(DefaultTaskScopeFactory.InstanceHolder.INSTANCE);
        OptionsRepositoryImplFactory optionsRepositoryImplFactory = new OptionsRepositoryImplFactory(
                engineOptionsInstance, defaultTaskScopeProvider);
        this.optionsRepositoryProvider = DoubleCheck.provider(new OptionsRepositoryFactory(optionsRepositoryImplFactory));
        this.errorReporterProvider = DoubleCheck.provider(new ErrorReporterFactory());
        Provider preferencesFileNameProvider = DoubleCheck.provider(PreferencesFileNameFactory.InstanceHolder.INSTANCE);
        this.preferenceStoreProvider = DoubleCheck.provider(new PreferenceStoreFactory(contextInstance,
                preferencesFileNameProvider));
        EventLoggerImplFactory eventLoggerImplFactory = new EventLoggerImplFactory(errorReporterProvider,
                preferenceStoreProvider);
        this.eventLoggerProvider = DoubleCheck.provider(new EventLoggerFactory(eventLoggerImplFactory));
        // Must be assigned before SdkEnvironmentFactory on the next line and before every store,
        // reader and service factory below that captures it.
        this.engineConfigInstance = InstanceFactory.create(engineConfig);
        this.sdkEnvironmentProvider = DoubleCheck.provider(new SdkEnvironmentFactory(engineConfigInstance));
        this.permissionCheckerProvider = DoubleCheck.provider(PermissionCheckerFactory.InstanceHolder.INSTANCE);
        this.notificationHelperProvider = DoubleCheck.provider(new NotificationHelperFactory());
        ForegroundNotifierImplFactory foregroundNotifierImplFactory = new ForegroundNotifierImplFactory(
                notificationHelperProvider);
        this.foregroundNotifierProvider = DoubleCheck.provider(new ForegroundNotifierFactory(
                foregroundNotifierImplFactory));
        this.sensorServiceFactory = new SensorServiceFactory(contextInstance);
        SensorManagerSourceFactory sensorManagerSourceFactory = new SensorManagerSourceFactory(sensorServiceFactory);
        // Stored in a local as well as the field so that the sensor sources below and
        // sensorAvailability/sensorCapabilities all use the same cached SensorManagerWrapper.
        Provider sensorManager = DoubleCheck.provider(new SensorManagerWrapperFactory(sensorManagerSourceFactory));
        this.sensorManagerWrapperProvider = sensorManager;
        Provider<PermissionChecker> permissionChecker = this.permissionCheckerProvider;
        AccelerometerSourceFactory accelerometer = new AccelerometerSourceFactory(sensorManager, permissionChecker);
        GyroscopeSourceFactory gyroscope = new GyroscopeSourceFactory(sensorManager, permissionChecker);
        MagnetometerSourceFactory magnetometer = new MagnetometerSourceFactory(sensorManager);
        BarometerSourceFactory barometer = new BarometerSourceFactory(sensorManager);
        // Arguments are positional. Gravity takes the permission checker first, the reverse of the
        // accelerometer, gyroscope and rotation sources, so copying a neighbouring line unchanged
        // would not match this constructor.
        GravitySourceFactory gravity = new GravitySourceFactory(permissionChecker, sensorManager);
        LinearAccelerationSourceFactory linearAcceleration = new LinearAccelerationSourceFactory(sensorManager);
        RotationVectorSourceFactory rotationVector = new RotationVectorSourceFactory(sensorManager, permissionChecker);
        GameRotationVectorSourceFactory gameRotationVector = new GameRotationVectorSourceFactory(sensorManager,
                permissionChecker);
        StepCounterSourceFactory stepCounter = new StepCounterSourceFactory(sensorManager);
        StepDetectorSourceFactory stepDetector = new StepDetectorSourceFactory(sensorManager);
        ProximitySourceFactory proximity = new ProximitySourceFactory(sensorManager);
        LightSourceFactory light = new LightSourceFactory(sensorManager);
        // Twelve sources passed by position. Several share constructor signatures, so a swapped
        // pair could still compile and register one sensor under another's slot.
        SensorSourcesFactory sensorSourcesFactory = new SensorSourcesFactory(accelerometer, gyroscope, magnetometer,
                barometer, gravity, linearAcceleration, rotationVector, gameRotationVector, stepCounter, stepDetector,
                proximity, light);
        this.sensorRegistryProvider = DoubleCheck.provider(new SensorRegistryFactory(sensorSourcesFactory));
        this.deviceBuildInfoProvider = DoubleCheck.provider(new DeviceBuildInfoFactory());
        DispatcherSetImplFactory dispatcherSetImplFactory = new DispatcherSetImplFactory(deviceBuildInfoProvider);
        this.dispatcherSetProvider = DoubleCheck.provider(new DispatcherSetFactory(dispatcherSetImplFactory));
        // The io and trip task scopes are both built from the same cached DispatcherSet. Each is
        // still its own cached scope.
        this.ioTaskScopeProvider = DoubleCheck.provider(new IoTaskScopeFactory(dispatcherSetProvider));
        // Availability and capabilities read the same SensorManagerWrapper and config. The
        // reporters in initializeTriggers wrap these exact instances rather than building new
        // ones.
        this.sensorAvailabilityProvider = DoubleCheck.provider(new SensorAvailabilityFactory(
                sensorManagerWrapperProvider, engineConfigInstance));
        this.sensorCapabilitiesProvider = DoubleCheck.provider(new SensorCapabilitiesFactory(
                sensorManagerWrapperProvider, engineConfigInstance));
        this.appStateMonitorProvider = DoubleCheck.provider(new AppStateMonitorFactory(contextInstance));
        this.locationServiceFactory = new LocationServiceFactory(contextInstance);
        this.storageDirectoryFactory = new StorageDirectoryFactory(contextInstance);
        TripStateFileFactory tripStateFileFactory = new TripStateFileFactory(storageDirectoryFactory);
        // One cached file store backs every TripStateSource the unscoped TripStateSourceFactory
        // produces, so all of them read and write through the same store.
        Provider tripStateFileStoreProvider = DoubleCheck.provider(new TripStateFileStoreFactory(tripStateFileFactory));
        TripStateSourceFactory tripStateSourceFactory = new TripStateSourceFactory(locationServiceFactory,
                tripStateFileStoreProvider, timeSourceProvider);
        TripStateStoreImplFactory tripStateStoreImplFactory = new TripStateStoreImplFactory(appStateMonitorProvider,
                locationServiceFactory, tripStateSourceFactory, timeSourceProvider);
        this.tripStateStoreProvider = DoubleCheck.provider(new TripStateStoreFactory(tripStateStoreImplFactory));
        this.tripStateObserverProvider = DoubleCheck.provider(new TripStateObserverFactory(tripStateStoreProvider));
        this.tripTaskScopeProvider = DoubleCheck.provider(new TripTaskScopeFactory(dispatcherSetProvider));
        this.tripScopeHolderProvider = DoubleCheck.provider(new TripScopeHolderFactory(tripTaskScopeProvider));
        this.tripEventParserProvider = DoubleCheck.provider(TripEventParserFactory.InstanceHolder.INSTANCE);
        // This Gson is shared by the trip record and upload record files. migrationGsonProvider
        // and reportGsonProvider come from different factories and are separate instances, so
        // switching a consumer to another of them may change how its JSON is handled.
        this.gsonProvider = DoubleCheck.provider(GsonFactory.InstanceHolder.INSTANCE);
        TripRecordFileFactory tripRecordFileFactory = new TripRecordFileFactory(storageDirectoryFactory, gsonProvider);
        this.tripRecordingStoreProvider = DoubleCheck.provider(new TripRecordingStoreFactory(tripRecordFileFactory,
                dispatcherSetProvider, eventLoggerProvider, engineConfigInstance));
        this.tripRecordingServiceProvider = DoubleCheck.provider(new TripRecordingServiceFactory(engineConfigInstance,
                tripEventParserProvider, tripRecordingStoreProvider));
        this.uploadEventParserProvider = DoubleCheck.provider(UploadEventParserFactory.InstanceHolder.INSTANCE);
        RecordDecoderSourceFactory recordDecoderSourceFactory = new RecordDecoderSourceFactory(sensorServiceFactory);
        // Kept as a field because initializeDeviceMonitors builds AccelerationRecordParser from
        // it. The format (AccelerationFormat) and the parser decode through the same factory.
        this.recordDecoderFactory = new RecordDecoderFactory(recordDecoderSourceFactory);
        AccelerationFormat accelerationFormat = new AccelerationFormat(recordDecoderFactory);
        this.timestampConverterFactory = new TimestampConverterFactory(timeSourceProvider);
        TimestampFormat timestampFormat = new TimestampFormat(timestampConverterFactory);
        GpsFormat gpsFormat = new GpsFormat();
        HeadingFormat headingFormat = new HeadingFormat();
        this.timestampFormatterFactory = new TimestampFormatterFactory(timestampConverterFactory);
        FormattedTimeFormat formattedTimeFormat = new FormattedTimeFormat(timestampFormatterFactory);
        SpeedFormat speedFormat = new SpeedFormat();
        AltitudeFormat altitudeFormat = new AltitudeFormat();
        StatusFormat statusFormat = new StatusFormat();
        // Eight formats in positional order. The handler registry in initializeDeviceMonitors
        // takes the same kinds in the same order, plus event and metadata handlers that have no
        // format entry here.
        this.recordFormatRegistryProvider = DoubleCheck.provider(new RecordFormatRegistryFactory(accelerationFormat,
                timestampFormat, gpsFormat, headingFormat, formattedTimeFormat, speedFormat, altitudeFormat,
                statusFormat));
        UploadRecordFileFactory uploadRecordFileFactory = new UploadRecordFileFactory(storageDirectoryFactory,
                gsonProvider);
        this.uploadRecordStoreProvider = DoubleCheck.provider(new UploadRecordStoreFactory(recordFormatRegistryProvider,
                uploadRecordFileFactory, dispatcherSetProvider, eventLoggerProvider, engineConfigInstance));
        this.uploadServiceProvider = DoubleCheck.provider(new UploadServiceFactory(engineConfigInstance,
                uploadEventParserProvider, uploadRecordStoreProvider));
        // Not wrapped in DoubleCheck, so nothing at this level makes the registry a single shared
        // instance. It reaches the graph only through the cached trip manager.
        ServiceRegistryFactory serviceRegistryFactory = new ServiceRegistryFactory(tripRecordingServiceProvider,
                uploadServiceProvider, engineConfigInstance);
        TripManagerImplFactory tripManagerImplFactory = new TripManagerImplFactory(foregroundNotifierProvider,
                sensorRegistryProvider, ioTaskScopeProvider, sensorAvailabilityProvider, sensorCapabilitiesProvider,
                tripStateObserverProvider, tripScopeHolderProvider, serviceRegistryFactory);
        // Cached trip manager shared by the controller, triggers, schedulers, start/stop handlers,
        // trip engine, audio policy and startup tasks. They all see one trip state.
        this.tripManagerProvider = DoubleCheck.provider(new TripManagerFactory(tripManagerImplFactory));
        TripControllerImplFactory tripControllerImplFactory = new TripControllerImplFactory(tripManagerProvider,
                sdkEnvironmentProvider);
        this.tripControllerProvider = DoubleCheck.provider(new TripControllerFactory(tripControllerImplFactory));
        // The listener is captured here for the first time. The lifecycle, scheduler, handlers,
        // notifier, report publisher, facade and listener registry all receive this same object.
        this.engineListenerInstance = InstanceFactory.create(engineListener);
        this.batteryMonitorFactory = new BatteryMonitorFactory(contextInstance);
        BatteryStateSourceFactory batteryStateSourceFactory = new BatteryStateSourceFactory(contextInstance);
        this.batteryStateMonitorProvider = DoubleCheck.provider(new BatteryStateMonitorFactory(
                batteryStateSourceFactory));
        // Local and captured only by PowerStateService. The power-save monitor built in
        // initializeDeviceMonitors is a separate object from a different factory.
        Provider powerSaveModeSourceProvider = DoubleCheck.provider(new PowerSaveModeSourceFactory(timeSourceProvider));
        this.powerStateServiceProvider = DoubleCheck.provider(new PowerStateServiceFactory(appStateMonitorProvider,
                powerSaveModeSourceProvider));
        // Unscoped and captured by the drive detector, network state monitor, trip scheduler and
        // trip start handler. Each of them may obtain its own checker, but all checkers read the
        // one cached PowerStateService.
        this.powerStateCheckerFactory = new PowerStateCheckerFactory(powerStateServiceProvider, appStateMonitorProvider);
        DriveDetectorImplFactory driveDetectorImplFactory = new DriveDetectorImplFactory(batteryStateMonitorProvider,
                locationServiceFactory, deviceBuildInfoProvider, powerStateCheckerFactory);
        // This core drive detector is built from battery, location and power inputs. It is not the
        // same object as sessionDriveDetectorProvider, which comes from the recording session, and
        // the two are not interchangeable even though they share a type.
        this.driveDetectorProvider = DoubleCheck.provider(new DriveDetectorFactory(driveDetectorImplFactory));
        this.activityRecognitionFactory = new ActivityRecognitionFactory(sensorServiceFactory, deviceBuildInfoProvider);
    }

    /**
     * Stage three, despite being declared before initializeDeviceMonitors. It reads many fields
     * that initializeDeviceMonitors assigns, including recordingSessionProvider,
     * sessionActivityTrackerProvider, triggerStateStoreProvider, alarmSchedulerFactory,
     * sessionGeofenceMonitorProvider, usageStatsFactory, carModeFactory, wifiManagerFactory,
     * carModeDetectorFactory, geofenceClientFactory, audioRouteMonitorProvider,
     * deviceConditionMonitorProvider, tripSchedulerProvider and triggerHistoryProvider, plus the
     * twelve trigger factories passed to the coordinator. Run any earlier, these would be captured
     * as null.
     */
    public final void initializeTriggers(NetworkSettings networkSettings, UploadSettings uploadSettings,
            NotificationSettings notificationSettings) {
        this.stepTriggerFactory = new StepTriggerFactory(sessionActivityTrackerProvider, eventLoggerProvider);
        // Session-derived and distinct from networkStateMonitorProvider. The network and
        // network-change triggers both use this session one.
        this.sessionNetworkMonitorProvider = DoubleCheck.provider(new SessionNetworkMonitorFactory(
                recordingSessionProvider));
        this.networkTriggerFactory = new NetworkTriggerFactory(sessionNetworkMonitorProvider, eventLoggerProvider);
        this.stillTriggerFactory = new StillTriggerFactory(sessionActivityTrackerProvider, eventLoggerProvider);
        this.walkingTriggerFactory = new WalkingTriggerFactory(sessionActivityTrackerProvider, eventLoggerProvider);
        this.vehicleTriggerFactory = new VehicleTriggerFactory(sessionActivityTrackerProvider, eventLoggerProvider);
        // Location, speed and geofence session sources are each cached separately, but all three
        // read the same cached recording session.
        Provider locationSessionSourceProvider = DoubleCheck.provider(new LocationSessionSourceFactory(
                recordingSessionProvider));
        this.locationTriggerFactory = new LocationTriggerFactory(locationSessionSourceProvider, eventLoggerProvider);
        Provider speedSessionSourceProvider = DoubleCheck.provider(new SpeedSessionSourceFactory(
                recordingSessionProvider));
        this.speedTriggerFactory = new SpeedTriggerFactory(speedSessionSourceProvider, eventLoggerProvider);
        Provider geofenceSessionSourceProvider = DoubleCheck.provider(new GeofenceSessionSourceFactory(
                recordingSessionProvider));
        // triggerStateStoreProvider must already be assigned. That happens in
        // initializeDeviceMonitors, and the same store instance is passed to the geofence, wifi,
        // car, shutdown and car-connection triggers.
        this.geofenceExitTriggerFactory = new GeofenceExitTriggerFactory(triggerStateStoreProvider,
                geofenceSessionSourceProvider, eventLoggerProvider);
        this.tripIdGeneratorProvider = DoubleCheck.provider(new TripIdGeneratorFactory());
        NotificationChannelFactory notificationChannelFactory = new NotificationChannelFactory(contextInstance);
        this.notificationPresenterProvider = DoubleCheck.provider(new NotificationPresenterFactory(
                notificationChannelFactory));
        this.notificationBuilderFactory = new NotificationBuilderFactory(contextInstance);
        NotificationContentFactory notificationContentFactory = new NotificationContentFactory(
                notificationBuilderFactory);
        TripNotificationFactory tripNotificationFactory = new TripNotificationFactory(eventLoggerProvider,
                notificationPresenterProvider, notificationContentFactory, timeSourceProvider);
        TripNotificationSourceFactory tripNotificationSourceFactory = new TripNotificationSourceFactory(
                tripNotificationFactory);
        // alarmSchedulerFactory comes from initializeDeviceMonitors. The same factory object is
        // also given to the alarm plan, trip engine, trip scheduler, alarm migration and upload
        // alarm task.
        this.tripStartTriggerFactory = new TripStartTriggerFactory(tripManagerProvider, eventLoggerProvider,
                alarmSchedulerFactory, tripIdGeneratorProvider, tripNotificationSourceFactory);
        this.tripEndTriggerFactory = new TripEndTriggerFactory(tripManagerProvider);
        this.shutdownTriggerFactory = new ShutdownTriggerFactory(eventLoggerProvider, triggerStateStoreProvider);
        this.networkChangeTriggerFactory = new NetworkChangeTriggerFactory(sessionNetworkMonitorProvider,
                eventLoggerProvider);
        this.activityChangeTriggerFactory = new ActivityChangeTriggerFactory(sessionActivityTrackerProvider,
                eventLoggerProvider);
        // The clock provider is local and captured only by the throttle factory.
        Provider triggerClockProvider = DoubleCheck.provider(new TriggerClockFactory());
        // The throttle factory is not wrapped in DoubleCheck. Both geofence enter and dwell
        // triggers receive this one factory object, but nothing here forces them to share a single
        // throttle instance.
        TriggerThrottleFactory triggerThrottleFactory = new TriggerThrottleFactory(eventLoggerProvider,
                triggerClockProvider);
        this.geofenceEnterTriggerFactory = new GeofenceEnterTriggerFactory(sessionGeofenceMonitorProvider,
                triggerThrottleFactory);
        this.geofenceDwellTriggerFactory = new GeofenceDwellTriggerFactory(sessionGeofenceMonitorProvider,
                triggerThrottleFactory);
        AppLaunchSourceFactory appLaunchSourceFactory = new AppLaunchSourceFactory(usageStatsFactory,
                appStateMonitorProvider, carModeFactory);
        // App launch and app exit triggers share this one cached monitor.
        Provider appLaunchMonitorProvider = DoubleCheck.provider(new AppLaunchMonitorFactory(appLaunchSourceFactory));
        AppLaunchTriggerFactory appLaunchTriggerFactory = new AppLaunchTriggerFactory(appLaunchMonitorProvider,
                eventLoggerProvider, tripManagerProvider);
        AppExitTriggerFactory appExitTriggerFactory = new AppExitTriggerFactory(appLaunchMonitorProvider,
                tripManagerProvider);
        // Takes 29 trigger factories by position, and every one must be non-null at this point.
        // The first twelve are assigned in initializeDeviceMonitors. powerTriggerFactory and
        // carConnectionTriggerFactory are not listed here: they reach the coordinator only through
        // the car and dock triggers.
        this.triggerCoordinatorProvider = DoubleCheck.provider(new TriggerCoordinatorFactory(activityTriggerFactory,
                geofenceTriggerFactory, wifiTriggerFactory, bluetoothTriggerFactory, phoneCallTriggerFactory,
                motionTriggerFactory, historyTriggerFactory, carTriggerFactory, screenTriggerFactory,
                chargingTriggerFactory, dockTriggerFactory, headsetTriggerFactory, stepTriggerFactory,
                networkTriggerFactory, stillTriggerFactory, walkingTriggerFactory, vehicleTriggerFactory,
                locationTriggerFactory, speedTriggerFactory, geofenceExitTriggerFactory, tripStartTriggerFactory,
                tripEndTriggerFactory, shutdownTriggerFactory, networkChangeTriggerFactory,
                activityChangeTriggerFactory, geofenceEnterTriggerFactory, geofenceDwellTriggerFactory,
                appLaunchTriggerFactory, appExitTriggerFactory));
        // The trigger engine and lifecycle both depend on the single cached coordinator. The
        // startup, trigger-restore and job-restore tasks in initializeServices capture the same
        // coordinator.
        this.triggerEngineProvider = DoubleCheck.provider(new TriggerEngineFactory(defaultTaskScopeProvider,
                triggerCoordinatorProvider));
        // tripSchedulerProvider and deviceConditionMonitorProvider are assigned in
        // initializeDeviceMonitors and must be non-null when this line runs.
        this.tripLifecycleFactory = new TripLifecycleFactory(engineListenerInstance, tripManagerProvider,
                tripSchedulerProvider, deviceConditionMonitorProvider, triggerEngineProvider);
        this.tripStartHandlerFactory = new TripStartHandlerFactory(contextInstance, powerStateCheckerFactory,
                geofenceClientFactory, dispatcherSetProvider, engineListenerInstance, tripManagerProvider,
                timeSourceProvider);
        this.tripStopHandlerFactory = new TripStopHandlerFactory(dispatcherSetProvider, engineListenerInstance,
                tripManagerProvider, contextInstance, notificationBuilderFactory);
        Provider tripStopReasonProvider = DoubleCheck.provider(TripStopReasonFactory.InstanceHolder.INSTANCE);
        AlarmPlanFactory alarmPlanFactory = new AlarmPlanFactory(alarmSchedulerFactory, appStateMonitorProvider,
                tripStateStoreProvider, tripStopReasonProvider, timeSourceProvider);
        Provider alarmPlannerProvider = DoubleCheck.provider(new AlarmPlannerFactory(alarmPlanFactory));
        this.wifiTripMonitorProvider = DoubleCheck.provider(new WifiTripMonitorFactory(wifiManagerFactory,
                tripManagerProvider, dispatcherSetProvider, alarmPlannerProvider));
        this.wifiTripObserverProvider = DoubleCheck.provider(new WifiTripObserverFactory(wifiTripMonitorProvider));
        Provider databaseCallbackProvider = DoubleCheck.provider(new DatabaseCallbackFactory());
        // One cached database shared by the trip and event DAOs, upload queue, cleanup task, trip
        // engine, upload DAO, data purger, migrations and cleanup step.
        this.sensorEngineDatabaseProvider = DoubleCheck.provider(new SensorEngineDatabaseFactory(contextInstance,
                databaseCallbackProvider));
        Provider tripDaoProvider = DoubleCheck.provider(new TripDaoFactory(sensorEngineDatabaseProvider));
        this.tripRepositoryProvider = DoubleCheck.provider(new TripRepositoryFactory(tripDaoProvider));
        Provider eventDaoProvider = DoubleCheck.provider(new EventDaoFactory(sensorEngineDatabaseProvider));
        this.eventRepositoryProvider = DoubleCheck.provider(new EventRepositoryFactory(eventDaoProvider));
        // carModeDetectorFactory is assigned in initializeDeviceMonitors. The same factory object
        // is also given to the trip uploader and trip starter.
        Provider configStoreProvider = DoubleCheck.provider(new ConfigStoreFactory(optionsRepositoryProvider,
                notificationPresenterProvider, carModeDetectorFactory));
        this.configRepositoryProvider = DoubleCheck.provider(new ConfigRepositoryFactory(configStoreProvider));
        this.httpLoggingConfigProvider = DoubleCheck.provider(HttpLoggingConfigFactory.InstanceHolder.INSTANCE);
        Provider httpHeadersProvider = DoubleCheck.provider(HttpHeadersFactory.InstanceHolder.INSTANCE);
        HttpClientSourceFactory httpClientSourceFactory = new HttpClientSourceFactory(httpLoggingConfigProvider,
                httpHeadersProvider);
        Provider httpClientProvider = DoubleCheck.provider(new HttpClientFactory(httpClientSourceFactory));
        Provider apiClientSourceProvider = DoubleCheck.provider(new ApiClientSourceFactory(httpClientProvider));
        this.apiClientProvider = DoubleCheck.provider(new ApiClientFactory(apiClientSourceProvider));
        // Only RetrofitFactory captures these settings. Changing them after construction has no
        // effect on the Retrofit instance, which is created once and cached.
        this.networkSettingsInstance = InstanceFactory.create(networkSettings);
        Provider jsonConverterProvider = DoubleCheck.provider(JsonConverterFactory.InstanceHolder.INSTANCE);
        // The single cached Retrofit backs the trip service, config and upload APIs, so all three
        // share its settings and JSON converter.
        this.retrofitProvider = DoubleCheck.provider(new RetrofitFactory(networkSettingsInstance, engineConfigInstance,
                jsonConverterProvider));
        Provider tripServiceApiProvider = DoubleCheck.provider(new TripServiceApiFactory(retrofitProvider));
        this.tripUploaderFactory = new TripUploaderFactory(tripServiceApiProvider, notificationPresenterProvider,
                carModeDetectorFactory);
        // The same upload settings object reaches both the upload queue here and the upload
        // executor in initializeServices.
        this.uploadSettingsInstance = InstanceFactory.create(uploadSettings);
        Provider uploadQueueImplProvider = DoubleCheck.provider(new UploadQueueImplFactory(tripUploaderFactory,
                uploadSettingsInstance, sensorEngineDatabaseProvider));
        this.uploadQueueProvider = DoubleCheck.provider(new UploadQueueFactory(uploadQueueImplProvider));
        // triggerHistoryProvider is assigned in initializeDeviceMonitors.
        Provider cleanupTaskProvider = DoubleCheck.provider(new CleanupTaskFactory(sensorEngineDatabaseProvider,
                triggerHistoryProvider, errorReporterProvider));
        Provider syncManagerImplProvider = DoubleCheck.provider(new SyncManagerImplFactory(tripRepositoryProvider,
                eventRepositoryProvider, configRepositoryProvider, apiClientProvider, uploadQueueProvider,
                optionsRepositoryProvider, cleanupTaskProvider, dispatcherSetProvider));
        this.syncManagerProvider = DoubleCheck.provider(new SyncManagerFactory(syncManagerImplProvider));
        this.workSchedulerProvider = DoubleCheck.provider(new WorkSchedulerFactory(contextInstance));
        this.capabilityReporterProvider = DoubleCheck.provider(new CapabilityReporterFactory(
                sensorCapabilitiesProvider));
        this.availabilityReporterProvider = DoubleCheck.provider(new AvailabilityReporterFactory(
                sensorAvailabilityProvider));
        this.statusBroadcasterProvider = DoubleCheck.provider(new StatusBroadcasterFactory(defaultTaskScopeProvider));
        // Unscoped factory. All diagnostics reporters it creates share the cached event hub,
        // reporters and status broadcaster.
        this.diagnosticsReporterFactory = new DiagnosticsReporterFactory(eventHubProvider, capabilityReporterProvider,
                availabilityReporterProvider, statusBroadcasterProvider);
        TripSummarySourceImplFactory tripSummarySourceImplFactory = new TripSummarySourceImplFactory(
                tripManagerProvider);
        this.tripSummarySourceProvider = DoubleCheck.provider(new TripSummarySourceFactory(
                tripSummarySourceImplFactory));
        NotificationChannelSetupFactory notificationChannelSetupFactory = new NotificationChannelSetupFactory(
                contextInstance, notificationBuilderFactory);
        Provider notificationChannelManagerProvider = DoubleCheck.provider(new NotificationChannelManagerFactory(
                notificationChannelSetupFactory));
        TripNotificationBuilderFactory tripNotificationBuilderFactory = new TripNotificationBuilderFactory(
                notificationBuilderFactory, notificationChannelManagerProvider);
        this.tripNotifierProvider = DoubleCheck.provider(new TripNotifierFactory(tripNotificationBuilderFactory));
        ServiceIntentFactory serviceIntentFactory = new ServiceIntentFactory(contextInstance);
        ServiceStarterImplFactory serviceStarterImplFactory = new ServiceStarterImplFactory(serviceIntentFactory);
        this.serviceStarterProvider = DoubleCheck.provider(new ServiceStarterFactory(serviceStarterImplFactory));
        ForegroundPolicyFactory foregroundPolicyFactory = new ForegroundPolicyFactory(timeSourceProvider,
                appStateMonitorProvider);
        this.foregroundPolicyCheckerFactory = new ForegroundPolicyCheckerFactory(foregroundPolicyFactory);
        this.notificationSettingsInstance = InstanceFactory.create(notificationSettings);
        // audioRouteMonitorProvider is assigned in initializeDeviceMonitors. The same monitor is
        // also used by the device condition monitor.
        TripForegroundServiceImplFactory tripForegroundServiceImplFactory = new TripForegroundServiceImplFactory(
                tripSummarySourceProvider, audioRouteMonitorProvider, tripNotifierProvider, serviceStarterProvider,
                foregroundPolicyCheckerFactory, notificationSettingsInstance, permissionCheckerProvider);
        Provider tripForegroundServiceProvider = DoubleCheck.provider(new TripForegroundServiceFactory(
                tripForegroundServiceImplFactory));
        TripStarterImplFactory tripStarterImplFactory = new TripStarterImplFactory(eventLoggerProvider,
                appStateMonitorProvider, locationServiceFactory, tripStateStoreProvider, timeSourceProvider,
                workSchedulerProvider, diagnosticsReporterFactory, tripForegroundServiceProvider,
                notificationPresenterProvider, triggerStateStoreProvider, carModeDetectorFactory);
        Provider tripStarterProvider = DoubleCheck.provider(new TripStarterFactory(tripStarterImplFactory));
        TripEngineImplFactory tripEngineImplFactory = new TripEngineImplFactory(wifiTripObserverProvider,
                dispatcherSetProvider, tripManagerProvider, eventLoggerProvider, syncManagerProvider,
                tripStarterProvider, alarmSchedulerFactory, sensorEngineDatabaseProvider, errorReporterProvider);
        this.tripEngineProvider = DoubleCheck.provider(new TripEngineFactory(tripEngineImplFactory));
        // Reads the same cached WifiTripMonitor as wifiTripObserverProvider, so the trip engine
        // and the sync coordinator see one wifi trip state.
        this.wifiTripStatusProvider = DoubleCheck.provider(new WifiTripStatusFactory(wifiTripMonitorProvider));
        this.storageStatsFactory = new StorageStatsFactory(contextInstance, dispatcherSetProvider);
        this.cacheStatsFactory = new CacheStatsFactory(contextInstance, dispatcherSetProvider);
        SdkVersionSourceFactory sdkVersionSourceFactory = new SdkVersionSourceFactory(engineConfigInstance);
        this.sdkVersionInfoProvider = DoubleCheck.provider(new SdkVersionInfoFactory(sdkVersionSourceFactory));
        this.versionHeadersProvider = DoubleCheck.provider(new VersionHeadersFactory(sdkVersionInfoProvider));
    }

    /**
     * Stage two. It must run after initializeCore, which supplies activityRecognitionFactory,
     * batteryMonitorFactory, powerStateCheckerFactory, driveDetectorProvider, the record decoder,
     * timestamp factories and tripManagerProvider. It must also run before initializeTriggers,
     * which reads the fields this stage assigns.
     */
    public final void initializeDeviceMonitors() {
        // Distinct from sessionActivityTrackerProvider, which is derived from the recording
        // session. The trigger factories use the session one, while the device state aggregator
        // uses this one.
        this.activityTrackerProvider = DoubleCheck.provider(new ActivityTrackerFactory(activityRecognitionFactory));
        this.geofenceClientFactory = new GeofenceClientFactory(contextInstance);
        GeofenceMonitorImplFactory geofenceMonitorImplFactory = new GeofenceMonitorImplFactory(contextInstance,
                deviceBuildInfoProvider, geofenceClientFactory);
        this.geofenceMonitorProvider = DoubleCheck.provider(new GeofenceMonitorFactory(geofenceMonitorImplFactory));
        MotionActivitySourceImplFactory motionActivitySourceImplFactory = new MotionActivitySourceImplFactory(
                sensorServiceFactory);
        this.motionActivitySourceProvider = DoubleCheck.provider(new MotionActivitySourceFactory(
                motionActivitySourceImplFactory));
        ConnectivityMonitorImplFactory connectivityMonitorImplFactory = new ConnectivityMonitorImplFactory(
                contextInstance, batteryMonitorFactory, deviceBuildInfoProvider);
        this.connectivityMonitorProvider = DoubleCheck.provider(new ConnectivityMonitorFactory(
                connectivityMonitorImplFactory));
        this.wifiManagerFactory = new WifiManagerFactory(contextInstance);
        this.telephonyFactory = new TelephonyFactory(contextInstance);
        NetworkStateMonitorImplFactory networkStateMonitorImplFactory = new NetworkStateMonitorImplFactory(
                wifiManagerFactory, telephonyFactory, timeSourceProvider, appStateMonitorProvider,
                powerStateCheckerFactory);
        this.networkStateMonitorProvider = DoubleCheck.provider(new NetworkStateMonitorFactory(
                networkStateMonitorImplFactory));
        BluetoothManagerFactory bluetoothManagerFactory = new BluetoothManagerFactory(contextInstance);
        // Wifi manager factory is assigned a few lines above. Bluetooth and phone state monitors
        // capture the same WifiManagerFactory object.
        Provider bluetoothMonitorImplProvider = DoubleCheck.provider(new BluetoothMonitorImplFactory(wifiManagerFactory,
                bluetoothManagerFactory, defaultTaskScopeProvider));
        this.bluetoothMonitorProvider = DoubleCheck.provider(new BluetoothMonitorFactory(bluetoothMonitorImplProvider));
        this.bluetoothAdapterFactory = new BluetoothAdapterFactory(contextInstance);
        Provider phoneStateMonitorImplProvider = DoubleCheck.provider(new PhoneStateMonitorImplFactory(
                wifiManagerFactory, bluetoothAdapterFactory, timeSourceProvider, appStateMonitorProvider,
                defaultTaskScopeProvider));
        this.phoneStateMonitorProvider = DoubleCheck.provider(new PhoneStateMonitorFactory(
                phoneStateMonitorImplProvider));
        this.audioManagerFactory = new AudioManagerFactory(contextInstance);
        HeadphoneStateFactory headphoneStateFactory = new HeadphoneStateFactory(contextInstance);
        AudioStateMonitorImplFactory audioStateMonitorImplFactory = new AudioStateMonitorImplFactory(
                audioManagerFactory, headphoneStateFactory);
        this.audioStateMonitorProvider = DoubleCheck.provider(new AudioStateMonitorFactory(
                audioStateMonitorImplFactory));
        this.powerManagerFactory = new PowerManagerFactory(contextInstance);
        this.wakeLockFactory = new WakeLockFactory(bluetoothAdapterFactory);
        PowerStateMonitorImplFactory powerStateMonitorImplFactory = new PowerStateMonitorImplFactory(
                powerManagerFactory, wakeLockFactory, appStateMonitorProvider, timeSourceProvider);
        Provider powerStateMonitorProvider = DoubleCheck.provider(new PowerStateMonitorFactory(
                powerStateMonitorImplFactory));
        // Aggregates the core drive detector and the non-session monitors. The recording session
        // and the handler registry both use this single cached aggregator.
        this.deviceStateAggregatorProvider = DoubleCheck.provider(new DeviceStateAggregatorFactory(
                driveDetectorProvider, activityTrackerProvider, geofenceMonitorProvider, motionActivitySourceProvider,
                connectivityMonitorProvider, networkStateMonitorProvider, bluetoothMonitorProvider,
                phoneStateMonitorProvider, audioStateMonitorProvider, powerStateMonitorProvider));
        AccelerationRecordParser accelerationRecordParser = new AccelerationRecordParser(recordDecoderFactory);
        // Handlers are constructed eagerly here, not on first use. InstanceFactory hands out that
        // one object on every get().
        this.accelerationHandlerInstance = InstanceFactory.create(new AccelerationRecordHandler(
                accelerationRecordParser));
        TimestampRecordParser timestampRecordParser = new TimestampRecordParser(timestampConverterFactory);
        this.timestampHandlerInstance = InstanceFactory.create(new TimestampRecordHandler(timestampRecordParser));
        GpsRecordParser gpsRecordParser = new GpsRecordParser();
        this.gpsHandlerInstance = InstanceFactory.create(new GpsRecordHandler(gpsRecordParser));
        HeadingRecordParser headingRecordParser = new HeadingRecordParser();
        this.headingHandlerInstance = InstanceFactory.create(new HeadingRecordHandler(headingRecordParser));
        FormattedTimeRecordParser formattedTimeRecordParser = new FormattedTimeRecordParser(timestampFormatterFactory);
        this.formattedTimeHandlerInstance = InstanceFactory.create(new FormattedTimeRecordHandler(
                formattedTimeRecordParser));
        SpeedRecordParser speedRecordParser = new SpeedRecordParser();
        this.speedHandlerInstance = InstanceFactory.create(new SpeedRecordHandler(speedRecordParser));
        AltitudeRecordParser altitudeRecordParser = new AltitudeRecordParser();
        this.altitudeHandlerInstance = InstanceFactory.create(new AltitudeRecordHandler(altitudeRecordParser));
        EventRecordParser eventRecordParser = new EventRecordParser(eventLoggerProvider);
        this.eventHandlerInstance = InstanceFactory.create(new EventRecordHandler(eventRecordParser));
        StatusRecordParser statusRecordParser = new StatusRecordParser();
        this.statusHandlerInstance = InstanceFactory.create(new StatusRecordHandler(statusRecordParser));
        MetadataRecordParser metadataRecordParser = new MetadataRecordParser();
        // Kept local: only the handler registry receives the metadata handler, unlike the other
        // handlers, which are also stored in fields.
        Factory metadataHandlerInstance = InstanceFactory.create(new MetadataRecordHandler(metadataRecordParser));
        Provider recordHandlerRegistryProvider = DoubleCheck.provider(new RecordHandlerRegistryFactory(
                deviceStateAggregatorProvider, tripRecordingStoreProvider, accelerationHandlerInstance,
                timestampHandlerInstance, gpsHandlerInstance, headingHandlerInstance, formattedTimeHandlerInstance,
                speedHandlerInstance, altitudeHandlerInstance, eventHandlerInstance, statusHandlerInstance,
                metadataHandlerInstance));
        // Every session* provider below derives from this one cached session, so all session-based
        // monitors and triggers observe the same recording.
        this.recordingSessionProvider = DoubleCheck.provider(new RecordingSessionFactory(engineConfigInstance,
                deviceStateAggregatorProvider, recordFormatRegistryProvider, recordHandlerRegistryProvider));
        // Session-derived and distinct from driveDetectorProvider. The trip scheduler, car, dock
        // and headset triggers use this one.
        this.sessionDriveDetectorProvider = DoubleCheck.provider(new SessionDriveDetectorFactory(
                recordingSessionProvider));
        // Assigned here rather than in initializeCore, yet initializeTriggers and
        // initializeServices capture it. Both of those must therefore run after this stage.
        this.alarmSchedulerFactory = new AlarmSchedulerFactory(contextInstance);
        this.tripSchedulerProvider = DoubleCheck.provider(new TripSchedulerFactory(contextInstance,
                batteryMonitorFactory, sessionDriveDetectorProvider, tripManagerProvider, powerStateCheckerFactory,
                dispatcherSetProvider, alarmSchedulerFactory, engineListenerInstance, timeSourceProvider));
        this.audioRouteMonitorProvider = DoubleCheck.provider(new AudioRouteMonitorFactory(audioManagerFactory,
                contextInstance));
        this.chargingReceiverFactory = new ChargingReceiverFactory(contextInstance, timeSourceProvider,
                appStateMonitorProvider, geofenceClientFactory);
        this.batteryReceiverFactory = new BatteryReceiverFactory(contextInstance, appStateMonitorProvider,
                batteryStateMonitorProvider, batteryMonitorFactory);
        this.locationProviderClientProvider = DoubleCheck.provider(new LocationProviderClientFactory(contextInstance));
        LocationSettingsFactory locationSettingsFactory = new LocationSettingsFactory(contextInstance);
        Provider locationStatusSourceProvider = DoubleCheck.provider(new LocationStatusSourceFactory(
                locationProviderClientProvider, locationSettingsFactory));
        this.deviceConditionMonitorProvider = DoubleCheck.provider(new DeviceConditionMonitorFactory(timeSourceProvider,
                audioRouteMonitorProvider, chargingReceiverFactory, batteryReceiverFactory,
                locationStatusSourceProvider));
        this.sessionActivityTrackerProvider = DoubleCheck.provider(new SessionActivityTrackerFactory(
                recordingSessionProvider));
        this.activityTriggerFactory = new ActivityTriggerFactory(sessionActivityTrackerProvider, eventLoggerProvider);
        Provider sessionGeofenceSourceProvider = DoubleCheck.provider(new SessionGeofenceSourceFactory(
                recordingSessionProvider));
        this.sessionGeofenceMonitorProvider = DoubleCheck.provider(new SessionGeofenceMonitorFactory(
                sessionGeofenceSourceProvider));
        TriggerStateFileFactory triggerStateFileFactory = new TriggerStateFileFactory(contextInstance);
        // Stored in a local as well as the field so that the geofence and wifi triggers receive
        // exactly the cached store that later stages read through the field.
        Provider triggerStateStore = DoubleCheck.provider(new TriggerStateStoreFactory(triggerStateFileFactory));
        this.triggerStateStoreProvider = triggerStateStore;
        this.geofenceTriggerFactory = new GeofenceTriggerFactory(sessionGeofenceMonitorProvider, triggerStateStore);
        this.wifiTriggerFactory = new WifiTriggerFactory(wifiManagerFactory, triggerStateStore);
        Provider bluetoothSessionSourceProvider = DoubleCheck.provider(new BluetoothSessionSourceFactory(
                recordingSessionProvider));
        this.bluetoothTriggerFactory = new BluetoothTriggerFactory(bluetoothSessionSourceProvider, eventLoggerProvider);
        // Session-derived and distinct from phoneStateMonitorProvider. Only the phone call trigger
        // uses it.
        this.sessionPhoneStateMonitorProvider = DoubleCheck.provider(new SessionPhoneStateMonitorFactory(
                recordingSessionProvider));
        Provider callStateParserProvider = DoubleCheck.provider(CallStateParserFactory.InstanceHolder.INSTANCE);
        Provider callStateSourceProvider = DoubleCheck.provider(new CallStateSourceFactory(callStateParserProvider));
        this.phoneCallTriggerFactory = new PhoneCallTriggerFactory(sessionPhoneStateMonitorProvider,
                eventLoggerProvider, callStateSourceProvider);
        this.motionTriggerFactory = new MotionTriggerFactory(sessionActivityTrackerProvider, eventLoggerProvider);
        this.triggerHistoryProvider = DoubleCheck.provider(new TriggerHistoryFactory(eventLoggerProvider));
        this.historyTriggerFactory = new HistoryTriggerFactory(triggerHistoryProvider);
        WakeLockSourceFactory wakeLockSourceFactory = new WakeLockSourceFactory(wakeLockFactory);
        WakeLockPolicyFactory wakeLockPolicyFactory = new WakeLockPolicyFactory(wakeLockSourceFactory,
                appStateMonitorProvider);
        this.wakeLockControllerProvider = DoubleCheck.provider(new WakeLockControllerFactory(wakeLockSourceFactory,
                wakeLockPolicyFactory));
        PowerSaveSourceFactory powerSaveSourceFactory = new PowerSaveSourceFactory(powerManagerFactory);
        Provider powerSaveMonitorProvider = DoubleCheck.provider(new PowerSaveMonitorFactory(powerSaveSourceFactory));
        this.powerTriggerFactory = new PowerTriggerFactory(wakeLockControllerProvider, powerSaveMonitorProvider,
                timeSourceProvider, appStateMonitorProvider);
        // Assigned here but read by AppLaunchSourceFactory in initializeTriggers, which must
        // therefore run after this stage.
        this.usageStatsFactory = new UsageStatsFactory(contextInstance);
        AppUsageSourceFactory appUsageSourceFactory = new AppUsageSourceFactory(usageStatsFactory, telephonyFactory);
        AppUsagePolicyFactory appUsagePolicyFactory = new AppUsagePolicyFactory(appUsageSourceFactory,
                appStateMonitorProvider);
        Provider appUsageMonitorProvider = DoubleCheck.provider(new AppUsageMonitorFactory(appUsageSourceFactory,
                appUsagePolicyFactory));
        this.carModeFactory = new CarModeFactory(contextInstance);
        this.carModeDetectorFactory = new CarModeDetectorFactory(carModeFactory);
        // Built before car and dock triggers because both capture this object. An uninitialized
        // field here would pass null into both.
        this.carConnectionTriggerFactory = new CarConnectionTriggerFactory(powerTriggerFactory, appUsageMonitorProvider,
                triggerStateStoreProvider, carModeDetectorFactory, eventLoggerProvider, timeSourceProvider);
        Provider carSessionSourceProvider = DoubleCheck.provider(new CarSessionSourceFactory(recordingSessionProvider));
        this.carTriggerFactory = new CarTriggerFactory(carConnectionTriggerFactory, sessionDriveDetectorProvider,
                eventLoggerProvider, carSessionSourceProvider, triggerStateStoreProvider);
        this.screenTriggerFactory = new ScreenTriggerFactory(sessionActivityTrackerProvider, eventLoggerProvider);
        this.chargingTriggerFactory = new ChargingTriggerFactory(sessionActivityTrackerProvider, eventLoggerProvider);
        this.dockTriggerFactory = new DockTriggerFactory(carConnectionTriggerFactory, sessionDriveDetectorProvider,
                eventLoggerProvider);
        HeadsetStateFactory headsetStateFactory = new HeadsetStateFactory(eventLoggerProvider);
        this.headsetTriggerFactory = new HeadsetTriggerFactory(headsetStateFactory, sessionDriveDetectorProvider,
                eventLoggerProvider);
    }

    /**
     * Last stage. It reads fields from all three earlier stages, including retrofitProvider,
     * versionHeadersProvider, storage and cache stats, tripEngineProvider, wifiTripStatusProvider
     * and the lifecycle and handler factories, and it builds the public API facade.
     */
    public final void initializeServices() {
        Provider uploadDaoProvider = DoubleCheck.provider(new UploadDaoFactory(sensorEngineDatabaseProvider));
        this.uploadPayloadBuilderProvider = DoubleCheck.provider(new UploadPayloadBuilderFactory(storageStatsFactory,
                cacheStatsFactory, versionHeadersProvider, uploadDaoProvider));
        Provider configApiProvider = DoubleCheck.provider(new ConfigApiFactory(retrofitProvider));
        this.remoteConfigProvider = DoubleCheck.provider(new RemoteConfigFactory(engineOptionsInstance,
                configApiProvider));
        Provider uploadApiProvider = DoubleCheck.provider(new UploadApiFactory(retrofitProvider));
        UploadApiClientFactory uploadApiClientFactory = new UploadApiClientFactory(uploadApiProvider);
        UploadEndpointFactory uploadEndpointFactory = new UploadEndpointFactory(sdkEnvironmentProvider,
                remoteConfigProvider, uploadApiClientFactory);
        Provider uploadExecutorProvider = DoubleCheck.provider(new UploadExecutorFactory(dispatcherSetProvider,
                uploadPayloadBuilderProvider, uploadEndpointFactory, uploadSettingsInstance));
        UploadValidatorFactory uploadValidatorFactory = new UploadValidatorFactory(uploadPayloadBuilderProvider,
                eventLoggerProvider);
        this.uploaderProvider = DoubleCheck.provider(new UploaderFactory(uploadExecutorProvider,
                uploadValidatorFactory));
        // The sync coordinator combines the sync manager from initializeTriggers with the wifi
        // trip status, so uploads and syncs are coordinated against the same wifi trip state the
        // trip engine observes.
        this.syncCoordinatorProvider = DoubleCheck.provider(new SyncCoordinatorFactory(syncManagerProvider,
                wifiTripStatusProvider, uploaderProvider));
        this.tripApiProvider = DoubleCheck.provider(new TripApiImplFactory(tripManagerProvider, tripControllerProvider,
                tripEngineProvider, sensorAvailabilityProvider, sensorCapabilitiesProvider, syncCoordinatorProvider,
                defaultTaskScopeProvider));
        this.preferencesAccessorFactory = new PreferencesAccessorFactory(preferenceStoreProvider);
        this.uploadSchedulerProvider = DoubleCheck.provider(new UploadSchedulerFactory(dispatcherSetProvider,
                preferenceStoreProvider, uploadPayloadBuilderProvider));
        this.uploadApiServiceProvider = DoubleCheck.provider(new UploadApiServiceFactory(uploadSchedulerProvider,
                sdkVersionInfoProvider, uploaderProvider));
        this.locationFilterProvider = DoubleCheck.provider(LocationFilterFactory.InstanceHolder.INSTANCE);
        this.jobSchedulerFactory = new JobSchedulerFactory(contextInstance);
        JobRunnerImplFactory jobRunnerImplFactory = new JobRunnerImplFactory(jobSchedulerFactory);
        this.jobRunnerProvider = DoubleCheck.provider(new JobRunnerFactory(jobRunnerImplFactory));
        SyncJobFactory syncJobFactory = new SyncJobFactory(syncManagerProvider, uploaderProvider,
                dispatcherSetProvider);
        UploadJobFactory uploadJobFactory = new UploadJobFactory(uploaderProvider, dispatcherSetProvider);
        this.jobRegistryProvider = DoubleCheck.provider(new JobRegistryFactory(sdkEnvironmentProvider, syncJobFactory,
                uploadJobFactory));
        this.periodicJobSchedulerProvider = DoubleCheck.provider(new PeriodicJobSchedulerFactory(jobSchedulerFactory,
                defaultTaskScopeProvider));
        this.oneTimeJobSchedulerProvider = DoubleCheck.provider(new OneTimeJobSchedulerFactory(jobSchedulerFactory,
                defaultTaskScopeProvider));
        TripAudioPolicyFactory tripAudioPolicyFactory = new TripAudioPolicyFactory(tripManagerProvider,
                audioManagerFactory);
        this.tripAudioMonitorProvider = DoubleCheck.provider(new TripAudioMonitorFactory(tripAudioPolicyFactory));
        DataPurgerImplFactory dataPurgerImplFactory = new DataPurgerImplFactory(tripControllerProvider,
                sensorEngineDatabaseProvider, eventLoggerProvider, dispatcherSetProvider, periodicJobSchedulerProvider,
                oneTimeJobSchedulerProvider, uploadPayloadBuilderProvider, uploadSchedulerProvider);
        this.dataPurgerProvider = DoubleCheck.provider(new DataPurgerFactory(dataPurgerImplFactory));
        this.tripRecordingReaderProvider = DoubleCheck.provider(new TripRecordingReaderFactory(engineConfigInstance,
                tripEventParserProvider, tripRecordingStoreProvider));
        this.uploadRecordReaderProvider = DoubleCheck.provider(new UploadRecordReaderFactory(engineConfigInstance,
                uploadRecordStoreProvider, uploadEventParserProvider));
        // Every migration and reset step runs on the cached trip task scope, not the default or io
        // scope.
        this.preferenceMigrationProvider = DoubleCheck.provider(new PreferenceMigrationFactory(preferenceStoreProvider,
                tripTaskScopeProvider));
        this.eventLogMigrationProvider = DoubleCheck.provider(new EventLogMigrationFactory(eventLoggerProvider,
                tripTaskScopeProvider));
        this.tripMigrationProvider = DoubleCheck.provider(new TripMigrationFactory(tripTaskScopeProvider));
        this.configMigrationProvider = DoubleCheck.provider(new ConfigMigrationFactory(tripTaskScopeProvider));
        this.notificationMigrationProvider = DoubleCheck.provider(new NotificationMigrationFactory(contextInstance,
                notificationSettingsInstance));
        StateRestorerImplFactory stateRestorerImplFactory = new StateRestorerImplFactory(eventHubProvider,
                tripStateStoreProvider, tripScopeHolderProvider, optionsRepositoryProvider, triggerStateStoreProvider,
                eventLoggerProvider, statusBroadcasterProvider);
        // The builder is created eagerly and handed out as the same object on every get().
        Factory stateRestorerInstance = InstanceFactory.create(new StateRestorerBuilder(stateRestorerImplFactory));
        this.stateMigrationProvider = DoubleCheck.provider(new StateMigrationFactory(eventHubProvider,
                statusBroadcasterProvider, notificationMigrationProvider, stateRestorerInstance,
                tripTaskScopeProvider));
        this.databaseMigrationsProvider = DoubleCheck.provider(new DatabaseMigrationsFactory(
                sensorEngineDatabaseProvider));
        Provider alarmMigrationSourceProvider = DoubleCheck.provider(new AlarmMigrationSourceFactory(
                alarmSchedulerFactory));
        Provider databaseMigratorProvider = DoubleCheck.provider(new DatabaseMigratorFactory(databaseMigrationsProvider,
                eventLoggerProvider, alarmMigrationSourceProvider));
        this.databaseMigrationStepProvider = DoubleCheck.provider(new DatabaseMigrationStepFactory(
                tripTaskScopeProvider, databaseMigratorProvider));
        this.notificationResetStepProvider = DoubleCheck.provider(new NotificationResetStepFactory(
                tripTaskScopeProvider, tripManagerProvider, notificationHelperProvider));
        this.errorLogResetStepProvider = DoubleCheck.provider(new ErrorLogResetStepFactory(errorReporterProvider,
                tripTaskScopeProvider));
        this.databaseCleanupStepProvider = DoubleCheck.provider(new DatabaseCleanupStepFactory(
                sensorEngineDatabaseProvider, tripTaskScopeProvider));
        this.migrationGsonProvider = DoubleCheck.provider(MigrationGsonFactory.InstanceHolder.INSTANCE);
        Provider legacyPrefsKeysProvider = DoubleCheck.provider(LegacyPrefsKeysFactory.InstanceHolder.INSTANCE);
        LegacyPrefsReaderFactory legacyPrefsReaderFactory = new LegacyPrefsReaderFactory(migrationGsonProvider,
                legacyPrefsKeysProvider);
        this.legacyPrefsMigrationStepProvider = DoubleCheck.provider(new LegacyPrefsMigrationStepFactory(
                preferenceStoreProvider, legacyPrefsReaderFactory, tripTaskScopeProvider));
        this.reportGsonProvider = DoubleCheck.provider(ReportGsonFactory.InstanceHolder.INSTANCE);
        ReportWriterFactory reportWriterFactory = new ReportWriterFactory(tripTaskScopeProvider,
                preferenceStoreProvider, statusBroadcasterProvider, reportGsonProvider);
        this.reportStoreProvider = DoubleCheck.provider(new ReportStoreFactory(contextInstance, reportWriterFactory));
        ReportMigrationStepFactory reportMigrationStepFactory = new ReportMigrationStepFactory(tripTaskScopeProvider,
                reportStoreProvider);
        // Steps are passed by position. reportMigrationStepFactory is passed unscoped, while every
        // other step is a cached provider.
        Provider migrationRunnerProvider = DoubleCheck.provider(new MigrationRunnerFactory(preferenceMigrationProvider,
                eventLogMigrationProvider, tripMigrationProvider, configMigrationProvider, stateMigrationProvider,
                databaseMigrationStepProvider, notificationResetStepProvider, errorLogResetStepProvider,
                databaseCleanupStepProvider, legacyPrefsMigrationStepProvider, reportMigrationStepFactory));
        StartupTaskImplFactory startupTaskImplFactory = new StartupTaskImplFactory(tripManagerProvider,
                triggerCoordinatorProvider, migrationRunnerProvider, dispatcherSetProvider, engineConfigInstance);
        this.startupTaskProvider = DoubleCheck.provider(new StartupTaskFactory(startupTaskImplFactory));
        TriggerRestoreTaskImplFactory triggerRestoreTaskImplFactory = new TriggerRestoreTaskImplFactory(
                tripManagerProvider, triggerCoordinatorProvider, dispatcherSetProvider);
        this.triggerRestoreTaskProvider = DoubleCheck.provider(new TriggerRestoreTaskFactory(
                triggerRestoreTaskImplFactory));
        JobRestoreTaskImplFactory jobRestoreTaskImplFactory = new JobRestoreTaskImplFactory(tripManagerProvider,
                triggerCoordinatorProvider, periodicJobSchedulerProvider, oneTimeJobSchedulerProvider,
                dispatcherSetProvider);
        this.jobRestoreTaskProvider = DoubleCheck.provider(new JobRestoreTaskFactory(jobRestoreTaskImplFactory));
        UploadAlarmTaskImplFactory uploadAlarmTaskImplFactory = new UploadAlarmTaskImplFactory(engineOptionsInstance,
                uploaderProvider, alarmSchedulerFactory);
        this.uploadAlarmTaskProvider = DoubleCheck.provider(new UploadAlarmTaskFactory(uploadAlarmTaskImplFactory));
        this.jobCancellerProvider = DoubleCheck.provider(new JobCancellerFactory(jobSchedulerFactory));
        this.sdkConfigReaderFactory = new SdkConfigReaderFactory(engineConfigInstance);
        this.listenerNotifierFactory = new ListenerNotifierFactory(preferenceStoreProvider, engineConfigInstance,
                engineListenerInstance, sdkConfigReaderFactory, dispatcherSetProvider);
        this.tripLogWriterProvider = DoubleCheck.provider(new TripLogWriterFactory(tripManagerProvider,
                logFormatterProvider));
        this.debugLogStoreProvider = DoubleCheck.provider(new DebugLogStoreFactory(eventLoggerProvider));
        Provider debugLogFormatterProvider = DoubleCheck.provider(DebugLogFormatterFactory.InstanceHolder.INSTANCE);
        // Stored in a local as well as the field so that SdkApiImplFactory receives exactly the
        // cached logger exposed through debugLoggerProvider.
        Provider debugLogger = DoubleCheck.provider(new DebugLoggerFactory(debugLogStoreProvider,
                debugLogFormatterProvider));
        this.debugLoggerProvider = debugLogger;
        SdkApiImplFactory sdkApiImplFactory = new SdkApiImplFactory(permissionCheckerProvider, preferenceStoreProvider,
                tripControllerProvider, tripLifecycleFactory, tripSchedulerProvider, tripStartHandlerFactory,
                tripStopHandlerFactory, eventHubProvider, powerStateServiceProvider, tripApiProvider,
                uploadServiceProvider, tripRecordingServiceProvider, preferencesAccessorFactory,
                uploadApiServiceProvider, statusBroadcasterProvider, locationFilterProvider, jobRunnerProvider,
                jobRegistryProvider, periodicJobSchedulerProvider, oneTimeJobSchedulerProvider,
                tripAudioMonitorProvider, dataPurgerProvider, tripRecordingReaderProvider, uploadRecordReaderProvider,
                startupTaskProvider, triggerRestoreTaskProvider, tripEngineProvider, jobRestoreTaskProvider,
                defaultTaskScopeProvider, uploadAlarmTaskProvider, jobCancellerProvider, engineListenerInstance,
                sdkConfigReaderFactory, listenerNotifierFactory, tripLogWriterProvider, debugLogger);
        LocationFilterSourceFactory locationFilterSourceFactory = new LocationFilterSourceFactory(
                locationFilterProvider, notificationHelperProvider);
        ReportSerializerFactory reportSerializerFactory = new ReportSerializerFactory(reportGsonProvider);
        ReportPublisherFactory reportPublisherFactory = new ReportPublisherFactory(engineListenerInstance,
                reportStoreProvider, dispatcherSetProvider, reportSerializerFactory);
        SdkInternalApiFactory sdkInternalApiFactory = new SdkInternalApiFactory(permissionCheckerProvider,
                preferenceStoreProvider, eventHubProvider, powerStateServiceProvider, tripApiProvider,
                uploadServiceProvider, tripRecordingServiceProvider, preferencesAccessorFactory,
                uploadApiServiceProvider, statusBroadcasterProvider, locationFilterProvider, uploadAlarmTaskProvider,
                jobCancellerProvider, engineListenerInstance, sdkConfigReaderFactory, tripManagerProvider,
                jobRegistryProvider, startupTaskProvider, locationFilterSourceFactory, reportPublisherFactory,
                defaultTaskScopeProvider, uploadRecordReaderProvider);
        // Both API factories and the environment are captured here. The facade reaches the API
        // only through this selector.
        SdkApiSelectorFactory sdkApiSelectorFactory = new SdkApiSelectorFactory(sdkEnvironmentProvider,
                sdkApiImplFactory, sdkInternalApiFactory);
        SdkFacadeImplFactory sdkFacadeImplFactory = new SdkFacadeImplFactory(sdkApiSelectorFactory,
                engineConfigInstance, permissionCheckerProvider, engineListenerInstance);
        this.sdkFacadeProvider = DoubleCheck.provider(new SdkFacadeFactory(sdkFacadeImplFactory, dispatcherSetProvider));
        this.exceptionHandlerProvider = DoubleCheck.provider(new ExceptionHandlerFactory(engineConfigInstance));
        this.listenerRegistryProvider = DoubleCheck.provider(new ListenerRegistryFactory(engineListenerInstance));
        Provider shutdownHookSourceProvider = DoubleCheck.provider(ShutdownHookSourceFactory.InstanceHolder.INSTANCE);
        this.shutdownManagerProvider = DoubleCheck.provider(new ShutdownManagerFactory(shutdownHookSourceProvider));
    }

    /**
     * InstanceFactory.create rejects null, so a null context, settings object, options, config or
     * listener throws NullPointerException while this constructor runs, before any stage finishes.
     */
    public SensorEngineComponent(Context context, NetworkSettings networkSettings, EngineOptions engineOptions,
            EngineConfig engineConfig, UploadSettings uploadSettings, NotificationSettings notificationSettings,
            EngineListener engineListener) {
        // Set before the stages run. crashReporter() reads this field, while initializeCore wraps
        // its own context parameter separately, so both refer to the same Context object.
        this.context = context;
        // The stages read providers created by earlier stages, so this order is required.
        initializeCore(context, engineOptions, engineConfig, engineListener);
        initializeDeviceMonitors();
        initializeTriggers(networkSettings, uploadSettings, notificationSettings);
        initializeServices();
    }

    /**
     * Returns the single cached instance, created on the first call.
     */
    @Override
    public final ShutdownManager shutdownManager() {
        return shutdownManagerProvider.get();
    }

    /**
     * Unlike the other accessors, this builds a new CrashReporter on every call. Only the
     * ExceptionHandler inside it is shared, taken from the cached provider.
     */
    @Override
    public final CrashReporter crashReporter() {
        return new CrashReporter(context, exceptionHandlerProvider.get());
    }

    /**
     * The same cached handler that every CrashReporter from crashReporter() receives.
     */
    @Override
    public final ExceptionHandler exceptionHandler() {
        return exceptionHandlerProvider.get();
    }

    @Override
    public final ListenerRegistry listenerRegistry() {
        return listenerRegistryProvider.get();
    }

    @Override
    public final LocationProviderClient locationProviderClient() {
        return locationProviderClientProvider.get();
    }
}
