/*
 * Builds the sensor engine's whole object graph inside one constructor and exposes a few entry
 * points from it as fields and getters. Each dependency is a javax.inject.Provider: the caller's
 * values enter through InstanceFactory, and nearly every other binding is a Dagger DoubleCheck
 * wrapper, so all consumers of a binding share one object, created on its first get(). Providers
 * are locals declared in dependency order, because each later factory takes earlier ones as
 * constructor arguments. Readings flow from device sources through DataSourceSelector into
 * collectors, SensorStateHub, a processor router and PipelineAssemblyImpl, and on to two candidate
 * engines. Uploads run over file, database and Retrofit paths.
 */
package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.view.WindowManager;
import androidx.work.WorkManager;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.gson.Gson;
import kotlinx.coroutines.CoroutineScope;
import app.core.ErrorMapper;
import app.core.PropertyStore;
import app.core.SensorEngineUploadConfiguration;
import app.core.SensorStatusSource;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Object graph of the sensor engine that SensorEngineImpl builds, from the engine's own *Factory and
 * *Provider classes. The constructor takes the seven values handed in by SensorEngineImpl.init; each
 * binding wrapped with DoubleCheck is created once, on its first get(), and shared by every consumer.
 * sensorRepositoryProvider picks the engine by the configured SensorEngineMode (SensorEngineFactory),
 * lets it configure itself (EngineProvider) and moves its calls onto the engine's dispatchers
 * (ThrottledDelegateProvider).
 */
public final class SensorEngineComponent implements SensorMarker {
    /**
     * Entry point for callers that want the engine: a cached, dispatcher-wrapped engine chosen by
     * mode, as assembled at the end of the constructor.
     */
    public final Provider<SensorRepository> sensorRepositoryProvider;
    /**
     * The same cached PairFactory binding that ComponentFactory receives, so callers of this field
     * and the engine see one metric recorder object.
     */
    public final Provider<MetricRecorder> recorderProvider;
    public final Provider<ProcessExitDetailProvider> processExitDetailProvider;
    /**
     * Holds ServiceLocatorFactory's own holder instance directly. It is not wrapped here, so how
     * its get() behaves is up to ServiceLocatorFactory.
     */
    public final Provider<DefaultConfiguration> serviceLocatorProvider;
    /**
     * Same cached binding as the constructor's local of the same name: the
     * TickFileUploadFacadeImpl built over the uploader, purger and mutex runner.
     */
    public final Provider<SuspendDataSource> suspendDataSourceProvider;
    public final Provider<CollectorStore> collectorStoreProvider;
    public final Provider<WakeupManager> wakeupManagerProvider;
    /**
     * Assigned the GeofencePlanterImpl provider through a raw cast, so this field and
     * activityFlowProviderProvider hand out one object under two types.
     */
    public final Provider<Lifecycle3> lifecycle3Provider;
    public final Provider<UploadComponents> uploadComponentsProvider;
    /**
     * Each get() runs the lambda again, which evaluates the cached manager's get() and binds a new
     * reference to its stop method. Every returned Runnable therefore targets the same manager
     * instance.
     */
    public final Provider<Runnable> dataProvider;
    private final Context context;
    /**
     * Read once from the engine configuration in the constructor and never refreshed; both
     * getNotificationConfiguration and createNotificationHandler use this captured value.
     */
    private final InternalNotificationConfiguration notificationConfiguration;
    private final Provider<MapQueryProvider> remoteConfigProvider;
    /**
     * Inside the constructor an unqualified sensorRecorderProvider means the local QuadProvider
     * binding, which shadows this field. The field is assigned the
     * RecordingServiceControllerFactory binding (startableProvider) instead.
     */
    private final Provider<Startable> sensorRecorderProvider;
    private final Provider<SensorListener> processExiterProvider;

    public SensorEngineComponent(Context context, OkHttpClient httpClient, SensorStatusSource idProvider,
            InternalEngineConfiguration internalEngineConfiguration, ErrorMapper networkErrorExtractor,
            PropertyStore sdkVersions, app.core.StateSource sdkConfiguration) {
        // InstanceFactory turns each caller-supplied value into a Factory whose get() returns that
        // same object. The constructor arguments can then be passed wherever a Provider parameter
        // is expected, alongside the cached bindings.
        Factory<Context> contextInstance = InstanceFactory.create(context);
        Factory<OkHttpClient> okHttpClientInstance = InstanceFactory.create(httpClient);
        Factory<SensorStatusSource> idProviderInstance = InstanceFactory.create(idProvider);
        Factory<InternalEngineConfiguration> internalEngineConfigurationInstance =
                InstanceFactory.create(internalEngineConfiguration);
        Factory<ErrorMapper> errorMapperInstance = InstanceFactory.create(networkErrorExtractor);
        Factory<PropertyStore> sdkVersionsInstance = InstanceFactory.create(sdkVersions);
        Factory<app.core.StateSource> sdkConfigurationInstance = InstanceFactory.create(sdkConfiguration);
        // Wrapped only by single, not DoubleCheck, so each get() calls getPackageManager on the
        // constructor's context again rather than reusing a first result.
        Provider packageManagerProvider = single(context::getPackageManager);
        // One cached RetryFactoryProvider result is shared by the twelve tracking factories below,
        // device context, both engines and EngineProvider.
        Provider configProviderProvider = DoubleCheck.provider(new RetryFactoryProvider());
        Provider filterEngineLoggerProvider = DoubleCheck.provider(new FilterEngineLoggerAdapterFactory());
        // A single filter-engine object built from the context and the logger adapter. The time
        // source, recorder controller, tick-file rotator, several processors and both engines all
        // receive this same instance.
        Provider resultListener2Provider = DoubleCheck.provider(new FilterEngineFactory(contextInstance,
                filterEngineLoggerProvider));
        Provider emptyMarker2Provider = DoubleCheck.provider(new InstanceProvider());
        Provider crashManagerProvider = DoubleCheck.provider(new LocalStoreFactory(emptyMarker2Provider));
        Provider permissionCheckerProvider = DoubleCheck.provider(new SensorModuleProvider(contextInstance));
        // BuildMaster is cached once and fed into permission lists, location, telephony,
        // Bluetooth, audio, geofencing and device-context bindings, so all of them read one
        // object.
        Provider<BuildMaster> buildMasterProvider = DoubleCheck.provider(new BuildMasterProvider());
        Provider stringListSourceProvider =
                DoubleCheck.provider(new RequiredPermissionsList_Factory(buildMasterProvider));
        Provider sensorDataSourceProvider =
                DoubleCheck.provider(new SensorRepositoryProvider(permissionCheckerProvider, stringListSourceProvider));
        Provider stateStoreProvider = DoubleCheck.provider(new StateChangerProvider());
        // ModeStateResolverFactory is not wrapped, so each of its get() calls goes straight to the
        // factory. Only the ModeConfiguratorProvider result built over it is cached.
        ModeStateResolverFactory modeStateResolverFactory = new ModeStateResolverFactory(stateStoreProvider);
        Provider dataFactoryProvider = DoubleCheck.provider(new ModeConfiguratorProvider(modeStateResolverFactory));
        Provider<CoroutineScope> coroutineScopeProvider = DoubleCheck.provider(new CoroutineScopeProvider());
        Provider<SensorManager> sensorManagerProvider =
                DoubleCheck.provider(new SensorManagerProvider3(contextInstance));
        // SensorManagerFactory2 stays unwrapped; caching happens one level up, in
        // connectionStateProvider, which every tracking factory below depends on.
        SensorManagerFactory2 sensorManagerFactory2 = new SensorManagerFactory2(sensorManagerProvider);
        Provider connectionStateProvider = DoubleCheck.provider(new SensorCheckerProvider(sensorManagerFactory2));
        // TrackingEngineProvider takes twelve unwrapped factories, each built over
        // connectionStateProvider. Five of them also take configProviderProvider, and
        // SensorConfigBundle_Factory takes the two in reverse order (config first), because
        // arguments are positional and must match each factory's constructor.
        Provider<DetectionConfigFactory> sensorFlowFactoryProvider = DoubleCheck.provider(new TrackingEngineProvider(
                new ResultHandlerProviderFactory(connectionStateProvider, configProviderProvider),
                new TrackerProvider2(connectionStateProvider, configProviderProvider),
                new SensorCheckerHolderFactory(connectionStateProvider), new TrackerProviderFactory(connectionStateProvider),
                new SensorConfigBundle_Factory(configProviderProvider, connectionStateProvider),
                new SingleProviderFactory(connectionStateProvider),
                new PolicyFactory(connectionStateProvider, configProviderProvider),
                new PairProvider(connectionStateProvider, configProviderProvider),
                new GeofencingStateFactoryProvider(connectionStateProvider), new EventBridgeProvider(connectionStateProvider),
                new PressureProviderFactory(connectionStateProvider), new WarmupConfigFactoryProvider(connectionStateProvider)));
        Provider resultFactoryProvider = DoubleCheck.provider(new SensorFlowFactoryProvider(sensorFlowFactoryProvider));
        Provider providerSetProvider = DoubleCheck.provider(new SensorStateProviderFactory(connectionStateProvider,
                internalEngineConfigurationInstance));
        Provider configurationSourceProvider = DoubleCheck.provider(new WorkSchedulerFactory(coroutineScopeProvider));
        Provider noSensorRecorderProvider = DoubleCheck.provider(new ServiceFactoryProvider2());
        Provider contentResolverProvider = DoubleCheck.provider(new ContentResolverProvider(contextInstance));
        Provider<Gson> gsonProvider = DoubleCheck.provider(new GsonFactory());
        Provider recordingUriResolverProvider =
                DoubleCheck.provider(new ContentResolverFactory2(contentResolverProvider, gsonProvider));
        // Dispatcher chain: SdkHandlerFactory feeds AuthProviderFactory, which feeds
        // DispatcherProvider, giving trackerComponentsProvider. Uploaders, recorders, the pipeline
        // assembly, controllers and the final throttled engine wrapper all share it.
        Provider handlerProviderProvider = DoubleCheck.provider(new SdkHandlerFactory());
        Provider coroutineDispatcherProviderProvider =
                DoubleCheck.provider(new AuthProviderFactory(handlerProviderProvider));
        Provider<TrackerComponents> trackerComponentsProvider =
                DoubleCheck.provider(new DispatcherProvider(coroutineDispatcherProviderProvider));
        Provider<FixedFloatEncoder> fixedFloatEncoderProvider = DoubleCheck.provider(new NumberEncoderProvider());
        // ReportFactory builds the shared TimeSource from the fixed-float encoder and the filter
        // engine. Almost every collector, uploader and processor below takes this one
        // timeSourceProvider, so they all read the same clock object.
        Provider<TimeSource> timeSourceProvider = DoubleCheck.provider(new ReportFactory(fixedFloatEncoderProvider,
                resultListener2Provider));
        // QuadProvider combines the recording URI resolver (content resolver plus Gson), tracker
        // components, time source and engine configuration into the recorder binding.
        Provider sensorRecorderProvider = DoubleCheck.provider(new QuadProvider(recordingUriResolverProvider,
                trackerComponentsProvider, timeSourceProvider, internalEngineConfigurationInstance));
        // SensorRecorderProvider receives the configuration plus both the no-recorder binding and
        // the real recorder binding; all three are lazy providers, handed over without calling
        // get().
        Provider providerSourceProvider =
                DoubleCheck.provider(new SensorRecorderProvider(internalEngineConfigurationInstance,
                noSensorRecorderProvider, sensorRecorderProvider));
        Provider noSensorPlaybackProvider = DoubleCheck.provider(new ServiceFactoryProvider());
        // SensorEventFactory3Provider is cast to a raw Provider to fit
        // Provider<SensorEventSource>. The cast is unchecked, so a type mismatch would only
        // surface as a ClassCastException where the value is used.
        Provider<SensorEventSource> sensorEventSourceProvider =
                DoubleCheck.provider((Provider) new SensorEventFactory3Provider());
        // The lambda resolves sensorManagerProvider and sensorEventSourceProvider on its first
        // run. The CachingSensorEventFactory therefore shares the one SensorManager and event
        // source used elsewhere in the graph, and DoubleCheck keeps that factory as the single
        // instance.
        Provider sensorEventFactoryProvider =
                DoubleCheck.provider(single(() -> new CachingSensorEventFactory(sensorManagerProvider.get(),
                sensorEventSourceProvider.get())));
        Provider sensorEventMapper2Provider =
                DoubleCheck.provider(new RecordedSensorConverterFactory(sensorEventFactoryProvider));
        Provider sensorEventFlowSourceProvider =
                DoubleCheck.provider(new SensorEventFlowSourceFactory(sensorEventMapper2Provider));
        Provider recordedLocationStoreProvider =
                DoubleCheck.provider(new RecordedLocationMapperFactory(buildMasterProvider));
        Provider playbackLocationEmitterProvider =
                DoubleCheck.provider(new RecordedLocationProvider(recordedLocationStoreProvider));
        Provider activityRecognitionSource2Provider = DoubleCheck.provider(new ActivityRecognitionSource2Factory());
        Provider playbackTriggerSourceProvider = DoubleCheck.provider(new DataServiceFactory());
        Provider geofenceEventMapperProvider =
                DoubleCheck.provider(new GeofencingEventConverterFactory(recordedLocationStoreProvider));
        Provider locationUpdateSourceProvider =
                DoubleCheck.provider(new LocationUpdateSourceFactory(geofenceEventMapperProvider));
        Provider integerChannelSourceProvider = DoubleCheck.provider(new IntegerChannelSourceFactory());
        Provider convertedEventSourceProvider = DoubleCheck.provider(new EventStoreFactory());
        Provider bluetoothDataSourceProvider = DoubleCheck.provider(new NetworkSourceProvider());
        // RepositoryFactory gathers eight playback-side sources (sensor events, recorded
        // locations, activity recognition, triggers, location updates, integer channels, converted
        // events and the network source) into the suspend payload processor that playback and the
        // data-source selector use.
        Provider<SuspendPayloadProcessor> suspendPayloadProcessorProvider =
                DoubleCheck.provider(new RepositoryFactory(sensorEventFlowSourceProvider,
                playbackLocationEmitterProvider, activityRecognitionSource2Provider, playbackTriggerSourceProvider,
                locationUpdateSourceProvider, integerChannelSourceProvider, convertedEventSourceProvider,
                bluetoothDataSourceProvider));
        Provider<UriReader> uriReaderProvider = DoubleCheck.provider(new ResolverGsonFactory(contentResolverProvider,
                gsonProvider));
        // SensorPlaybackFactory reads recordings through the UriReader (content resolver plus
        // Gson), replays them via the payload processor, and shares tracker components, time
        // source and configuration with the recorder side.
        Provider sensorPlaybackProvider =
                DoubleCheck.provider(new SensorPlaybackFactory(suspendPayloadProcessorProvider, uriReaderProvider,
                trackerComponentsProvider, timeSourceProvider, internalEngineConfigurationInstance));
        // Like the recorder selection above, this takes configuration, the no-playback binding and
        // the real playback binding, in that order.
        Provider tripStateSourceProvider =
                DoubleCheck.provider(new SensorSourceProvider(internalEngineConfigurationInstance,
                noSensorPlaybackProvider, sensorPlaybackProvider));
        // DataProcessorFactory receives both the recorder-side and playback-side selections, so
        // the boolean source sees whichever each one yields.
        Provider booleanSourceProvider = DoubleCheck.provider(new DataProcessorFactory(providerSourceProvider,
                tripStateSourceProvider, internalEngineConfigurationInstance));
        Provider configProvider2Provider =
                DoubleCheck.provider(new AggregatorFactory(connectionStateProvider, internalEngineConfigurationInstance));
        Provider<IntentFlowProvider> intentFlowProviderProvider =
                DoubleCheck.provider(new ContextDatabaseProviderFactory(contextInstance));
        Provider locationManagerProvider = DoubleCheck.provider(new LocationManagerProvider(contextInstance));
        Provider locationModeCheckerProvider =
                DoubleCheck.provider(new ContentResolverFactory(contentResolverProvider));
        Provider enabledCheckProvider =
                DoubleCheck.provider(new DefaultSettingsUtilProvider(locationModeCheckerProvider));
        // Location settings chain: LocationManagerProvider and the content-resolver-based mode
        // checker, through DefaultSettingsUtilProvider, feed LocationServiceFactory. The
        // authorization checker then adds the permission checker, and GpsStateProviderFactory
        // wraps that result as readingsSourceProvider.
        Provider locationSettingsCheckerProvider =
                DoubleCheck.provider(new LocationServiceFactory(locationManagerProvider, enabledCheckProvider,
                buildMasterProvider));
        Provider locationAuthorizationCheckerProvider =
                DoubleCheck.provider(new LocationAuthorizationChecker_Factory(permissionCheckerProvider, locationManagerProvider,
                locationSettingsCheckerProvider, buildMasterProvider));
        Provider readingsSourceProvider =
                DoubleCheck.provider(new GpsStateProviderFactory(locationAuthorizationCheckerProvider));
        // GpsStateWatcher gets the intent flow provider and the readings source, resolved on first
        // get(). Raw providers return Object, so the readings source needs a cast to
        // ReadingsSource, which fails at that first get() if the type does not match.
        Provider<FlowSource4> flowSource4Provider =
                DoubleCheck.provider(single(() -> new GpsStateWatcher(intentFlowProviderProvider.get(),
                (ReadingsSource) readingsSourceProvider.get())));
        // Raw cast to fit Provider<InternalRecordingManager>. This cached RecordingManagerImpl
        // takes eight inputs and is then reused by the wrapper below, drive-state, Wi-Fi,
        // wake-lock, heartbeat, geofencing, the pipeline assembly and both engines, so they all
        // observe one recording state.
        Provider<InternalRecordingManager> recordingManagerImplProvider =
                DoubleCheck.provider((Provider) new RecordingManagerImpl_Factory(dataFactoryProvider, resultFactoryProvider,
                coroutineScopeProvider, providerSetProvider, configProvider2Provider, flowSource4Provider,
                configurationSourceProvider, booleanSourceProvider));
        Provider recordingManagerProvider =
                DoubleCheck.provider(new RecordingManagerProvider((Provider) recordingManagerImplProvider));
        Provider recorderControllerProvider = DoubleCheck.provider(new SingleProviderFactory2(resultListener2Provider));
        Provider androidDirectoryProvider = DoubleCheck.provider(new FileStoreFactory(contextInstance,
                trackerComponentsProvider));
        Provider<SensorEngineUploadConfiguration> sensorEngineUploadConfigurationProvider =
                DoubleCheck.provider(new PipelineConfigProvider(internalEngineConfigurationInstance));
        // The upload configuration comes from PipelineConfigProvider over the engine
        // configuration, and the lambda wraps it in one UploadConfigStore. Both the batch writer
        // and the tick-file upload task read that store.
        Provider setLoginAsPinUseCaseProvider =
                DoubleCheck.provider(single(() -> new UploadConfigStore(sensorEngineUploadConfigurationProvider.get())));
        Provider batchWriterProvider =
                DoubleCheck.provider(new TickFileAggregatorImplFactory(setLoginAsPinUseCaseProvider));
        Provider migrationProviderProvider = DoubleCheck.provider(new DatabaseProvider());
        // One cached database, built with DatabaseProvider's migrations, backs the batch
        // processor, tabling processor, range reader, byte-array uploader, client-event uploader,
        // data custodian, database processor, collect-only handler and heartbeat coordinator.
        Provider sensorEngineDatabaseProvider =
                DoubleCheck.provider(new SensorEngineDatabaseProvider(contextInstance, migrationProviderProvider));
        Provider fileBatchProcessorProvider =
                DoubleCheck.provider(new SensorDatabaseProviderFactory(sensorEngineDatabaseProvider));
        // The UploadsCacheProvider binding is created inline and held only by
        // ProcessorCoordinatorProvider; no other binding can reach that cache instance.
        Provider<FileUploadService> fileUploadServiceProvider =
                DoubleCheck.provider(new ProcessorCoordinatorProvider(
                DoubleCheck.provider(new UploadsCacheProvider(contextInstance, trackerComponentsProvider)),
                androidDirectoryProvider, batchWriterProvider, fileBatchProcessorProvider));
        Provider tickFileRotatorProvider = DoubleCheck.provider(new ControllerFactory2(trackerComponentsProvider,
                resultListener2Provider, fileUploadServiceProvider));
        Provider gsonConverterFactoryProvider = DoubleCheck.provider(new GsonConverterFactoryProvider());
        // RetrofitProvider combines the caller's OkHttpClient, the engine configuration and the
        // Gson converter factory. MobileUploadApiFactory and UploaderApiProvider both build on
        // this one Retrofit binding, so both upload APIs share one HTTP client.
        Provider retrofitProvider = DoubleCheck.provider(new RetrofitProvider(okHttpClientInstance,
                internalEngineConfigurationInstance, gsonConverterFactoryProvider));
        Provider mobileUploadApiProvider = DoubleCheck.provider(new MobileUploadApiFactory(retrofitProvider));
        Provider<FileProcessor> fileProcessorProvider =
                DoubleCheck.provider(new TickFileUploaderFactory(mobileUploadApiProvider));
        // TickFilesUploaderImpl resolves tracker components, the file upload service, the
        // tick-file uploader and the caller's ErrorMapper on first get(); failures from the upload
        // API are mapped through that caller-supplied mapper.
        Provider<SuspendCallback2> suspendCallback2Provider =
                DoubleCheck.provider(single(() -> new TickFilesUploaderImpl(trackerComponentsProvider.get(),
                fileUploadServiceProvider.get(), fileProcessorProvider.get(), errorMapperInstance.get())));
        Provider<TickFilePurger> tickFilePurgerProvider =
                DoubleCheck.provider(new StateProcessorProvider(fileUploadServiceProvider, timeSourceProvider));
        // The constructor reference passed through single gives DoubleCheck a Provider. One
        // MutexTransactionRunner is created and shared by every facade call that uses it.
        Provider<TransactionRunner> transactionRunnerProvider =
                DoubleCheck.provider(single(MutexTransactionRunner::new));
        // The facade combines the uploader, the purger (file upload service plus time source) and
        // the mutex runner. This binding is also reused by logout reset, both shutdown-action
        // sets, upload components and the exposed field.
        Provider suspendDataSourceProvider =
                DoubleCheck.provider(single(() -> new TickFileUploadFacadeImpl(suspendCallback2Provider.get(),
                tickFilePurgerProvider.get(), transactionRunnerProvider.get())));
        Provider sensorSessionProvider = DoubleCheck.provider(new TickFileUploadTaskFactory(tickFileRotatorProvider,
                setLoginAsPinUseCaseProvider, suspendDataSourceProvider));
        Provider tripStateProviderProvider =
                DoubleCheck.provider(new TripStateProviderFactory(configProvider2Provider));
        Provider drivingStateListenerProvider = DoubleCheck.provider(new CollectorProvider());
        Provider suspendCallbackProvider = DoubleCheck.provider(new ManualStateRequestHandler_Factory(drivingStateListenerProvider,
                stateStoreProvider));
        Provider<SharedPreferences> sharedPreferencesProvider =
                DoubleCheck.provider(new RecordingPreferencesProvider(contextInstance));
        // PreferencesBackedFactory combines the caller's status source, the upload facade and
        // recording preferences. WrappedEngineProvider then wraps the result as
        // suspendAction2Provider, which both engines receive.
        Provider logoutDataReset2Provider = DoubleCheck.provider(new PreferencesBackedFactory(idProviderInstance,
                suspendDataSourceProvider, new RecordingPreferencesProvider(contextInstance)));
        Provider suspendAction2Provider = DoubleCheck.provider(new WrappedEngineProvider(logoutDataReset2Provider));
        Provider<WorkManager> workManagerProvider = DoubleCheck.provider(new WorkManagerProvider(contextInstance));
        Provider tickPurgeSchedulerProvider =
                DoubleCheck.provider(new TickFilePurgeSchedulerFactory(workManagerProvider));
        Provider eventFactoryProvider = DoubleCheck.provider(new StaticFactory());
        Provider sensorEngineModeProvider =
                DoubleCheck.provider(new SensorEngineModeProvider(internalEngineConfigurationInstance));
        Provider tablingProcessorImplProvider =
                DoubleCheck.provider(new TablingProcessorImplFactory(sensorEngineDatabaseProvider));
        Provider tableRangeQueryProvider = DoubleCheck.provider(new ServiceProvider(tablingProcessorImplProvider));
        // DatabaseRangeReader receives the database provider itself rather than its get() result,
        // so building the reader does not open the database.
        Provider databaseRangeReaderProvider =
                DoubleCheck.provider(single(() -> new DatabaseRangeReader(sensorEngineDatabaseProvider)));
        Provider dataRangeSourceProvider = DoubleCheck.provider(new DataRangeSourceFactory(databaseRangeReaderProvider));
        Provider configSourceProvider =
                DoubleCheck.provider(single(() -> new DefaultSessionProvider(idProviderInstance.get(),
                coroutineScopeProvider.get())));
        // The unwrapped SensorManagerProvider over the context feeds VersionInfoProvider. The
        // resulting keyValueSourceProvider is shared by the chunk mapper, upload client, config
        // tuple factory and device context.
        SensorManagerProvider appInfoFactory = new SensorManagerProvider(contextInstance);
        Provider keyValueSourceProvider = DoubleCheck.provider(new VersionInfoProvider(appInfoFactory));
        Provider wifiManagerProvider = DoubleCheck.provider(new WifiManagerProvider(contextInstance));
        Provider enabledCheck2Provider = DoubleCheck.provider(new WifiScannerProvider(wifiManagerProvider));
        Provider chunkRangeMapperProvider = DoubleCheck.provider(new UploadChunkFactoryProvider(configSourceProvider,
                keyValueSourceProvider, enabledCheck2Provider));
        // Both packers are created through nested factory constructor references.
        // ChunkSerializerFactory takes the number writer first and the string writer second.
        Provider eventDataPackerProvider = DoubleCheck.provider(
                single(MessagePackNumberWriter.MessagePackNumberWriterFactory::new));
        Provider defaultPackerProvider = DoubleCheck.provider(single(MessagePackStringWriter.PackerFactory::new));
        Provider chunkSerializerProvider = DoubleCheck.provider(new ChunkSerializerFactory(eventDataPackerProvider,
                defaultPackerProvider));
        // Encoder chain: the serializer feeds UploadChunkProvider, then ContextProviderFactory,
        // then ConverterProvider, giving chunkEncoderProvider; only each cached link's output is
        // reused.
        Provider chunkEncoder2Provider = DoubleCheck.provider(new UploadChunkProvider(chunkSerializerProvider));
        Provider tickChunkSerializerProvider = DoubleCheck.provider(new ContextProviderFactory(chunkEncoder2Provider));
        Provider chunkEncoderProvider = DoubleCheck.provider(new ConverterProvider(tickChunkSerializerProvider));
        Provider reportApiProvider = DoubleCheck.provider(new UploaderApiProvider(retrofitProvider));
        // UploadClientFactory and CoordinatorFactory are unwrapped factories nested inside
        // ContextRef; only the outermost ContextRef result is cached, as
        // byteArrayUploaderProvider.
        Provider byteArrayUploaderProvider = DoubleCheck.provider(new ContextRef(new CoordinatorFactory(
                new UploadClientFactory(reportApiProvider, keyValueSourceProvider,
                enabledCheck2Provider), errorMapperInstance, sensorEngineDatabaseProvider)));
        Provider clientEventFactory2Provider = DoubleCheck.provider(new RuleEngineProviderFactory(timeSourceProvider));
        Provider suspendTaskProvider =
                DoubleCheck.provider(new ClientEventUploaderFactory(sensorEngineDatabaseProvider,
                clientEventFactory2Provider, fixedFloatEncoderProvider));
        // DefaultUploader_Factory takes eight inputs: range query and range source over the
        // database, chunk mapper, chunk encoder, byte-array uploader, session config, client-event
        // uploader and tracker components. These cover the path from stored rows to chunks sent
        // over the report API.
        Provider defaultUploaderProvider = DoubleCheck.provider(new DefaultUploader_Factory(tableRangeQueryProvider,
                dataRangeSourceProvider, chunkRangeMapperProvider, chunkEncoderProvider, byteArrayUploaderProvider,
                configSourceProvider, suspendTaskProvider, trackerComponentsProvider));
        // This uploader binding is exposed as collectorStoreProvider and also feeds the composite
        // shutdown actions, the heartbeat coordinator and upload components.
        Provider<CollectorStore> collectorStoreProvider =
                DoubleCheck.provider(new UploaderProvider(defaultUploaderProvider));
        Provider trueMotionShutdownActionsProvider =
                DoubleCheck.provider(new CompositeFactory(collectorStoreProvider, suspendDataSourceProvider,
                trackerComponentsProvider));
        Provider oneCmtShutdownActionsProvider =
                DoubleCheck.provider(new OneCmtShutdownActionsFactory(suspendDataSourceProvider,
                trackerComponentsProvider));
        // ShutdownActionsProvider receives the mode provider with both prepared shutdown-action
        // sets. Each set is a lazy provider, passed without calling get().
        Provider flusherProvider = DoubleCheck.provider(new ShutdownActionsProvider(sensorEngineModeProvider,
                trueMotionShutdownActionsProvider, oneCmtShutdownActionsProvider));
        Provider playServicesCheckProviderProvider = DoubleCheck.provider(new ContextBackedFactory(contextInstance));
        Provider sessionSourceProvider =
                DoubleCheck.provider(new FusedLocationClientProvider(playServicesCheckProviderProvider));
        // SensorSessionProvider here combines the sensor data source selection with the permission
        // checker; the cached result is shared by location services, the geofence planter and
        // wakeup activity management.
        Provider<DataUploader> dataUploaderProvider =
                DoubleCheck.provider(new SensorSessionProvider(sensorDataSourceProvider, permissionCheckerProvider));
        Provider locationProviderProvider = DoubleCheck.provider(new LocationServiceFactory2(sessionSourceProvider,
                locationManagerProvider, handlerProviderProvider, dataUploaderProvider));
        Provider kinematicsSourceProvider =
                DoubleCheck.provider(new LocationProviderSupplier(locationProviderProvider));
        SensorProviderFactory sensorProviderFactory = new SensorProviderFactory(sensorManagerProvider,
                handlerProviderProvider);
        Provider sensorProviderProvider =
                DoubleCheck.provider(new SensorProviderInstanceFactory(sensorProviderFactory));
        Provider<ActivityRecognitionClient> activityRecognitionClientProvider =
                DoubleCheck.provider(new ContextClientFactory(contextInstance));
        Provider userActivityRepositoryProvider =
                DoubleCheck.provider(new ActivityRecognitionWrapperFactory(contextInstance, handlerProviderProvider,
                activityRecognitionClientProvider));
        Provider retryingDelegateProviderProvider =
                DoubleCheck.provider(new RetryingDelegateProvider(userActivityRepositoryProvider));
        Provider androidTriggerSensorWrapperProvider =
                DoubleCheck.provider(new AndroidTriggerSensorWrapper_Factory(sensorManagerProvider));
        Provider flowSource2Provider =
                DoubleCheck.provider(new TriggerSensorProvider(androidTriggerSensorWrapperProvider));
        // The geofence client wrapper factory is unwrapped; caching happens in
        // locationRequesterProvider, which the ReportBuilderFactory sources and the geofence
        // planner both use.
        GeofenceClientWrapper_Factory geofenceClientWrapperFactory = new GeofenceClientWrapper_Factory(contextInstance, new GeofencingClientProvider(contextInstance),
                handlerProviderProvider);
        Provider locationRequesterProvider = DoubleCheck.provider(new SensorEngineImplProvider(geofenceClientWrapperFactory));
        Provider telephonyManagerProvider = DoubleCheck.provider(new TelephonyManagerProvider(contextInstance));
        TelephonyCollectorProvider telephonyCollectorProvider = new TelephonyCollectorProvider(new ContextDatabaseProviderFactory(contextInstance), new TelephonyManagerProvider(contextInstance), buildMasterProvider, permissionCheckerProvider, new SensorSessionProvider(sensorDataSourceProvider, permissionCheckerProvider));
        Provider integerFlowSourceProvider = DoubleCheck.provider(new PhoneWrapperProvider(telephonyCollectorProvider));
        Provider<WindowManager> windowManagerProvider =
                DoubleCheck.provider(new WindowManagerProvider(contextInstance));
        Provider androidDisplayWrapperProvider =
                DoubleCheck.provider(single(() -> new AndroidDisplayWrapper(intentFlowProviderProvider.get(),
                windowManagerProvider.get(), coroutineScopeProvider.get())));
        Provider readingsFlowProviderProvider =
                DoubleCheck.provider(new TelemetryDisplayProvider(androidDisplayWrapperProvider));
        Provider bluetoothManagerProvider = DoubleCheck.provider(new BluetoothManagerProvider(contextInstance));
        Provider androidBluetoothWrapperProvider =
                DoubleCheck.provider(new AndroidBluetoothWrapper_Factory(intentFlowProviderProvider,
                new BluetoothManagerProvider(contextInstance), buildMasterProvider, permissionCheckerProvider,
                coroutineScopeProvider));
        Provider changeObserverProvider =
                DoubleCheck.provider(new BluetoothWrapperProvider(androidBluetoothWrapperProvider));
        Provider powerManagerProvider = DoubleCheck.provider(new PowerManagerProvider(contextInstance));
        Provider keyguardManagerProvider = DoubleCheck.provider(new KeyguardManagerProvider(contextInstance));
        PowerKeyguardFactory powerKeyguardFactory = new PowerKeyguardFactory(new PowerManagerProvider(contextInstance), new KeyguardManagerProvider(contextInstance));
        Provider itemFlowSourceProvider = DoubleCheck.provider(new SensorEngineProvider(powerKeyguardFactory));
        Provider audioManagerProvider = DoubleCheck.provider(new AudioManagerProvider(contextInstance));
        Provider bluetoothAdapterProvider = DoubleCheck.provider(new BluetoothAdapterFactory(bluetoothManagerProvider));
        AndroidAudioStateWrapperFactory androidAudioStateWrapperFactory = new AndroidAudioStateWrapperFactory(new AudioManagerProvider(contextInstance), new BluetoothAdapterFactory(bluetoothManagerProvider), permissionCheckerProvider, buildMasterProvider);
        Provider audioStateSourceProvider =
                DoubleCheck.provider(new TrackerImplProvider(androidAudioStateWrapperFactory));
        // ReportBuilderFactory gathers ten live device sources: kinematics, raw sensors, activity
        // recognition, trigger sensor, geofencing, telephony, display, Bluetooth, power/keyguard
        // and audio. This forms the real sensor component set.
        Provider sensorComponentsProvider = DoubleCheck.provider(new ReportBuilderFactory(kinematicsSourceProvider,
                sensorProviderProvider, retryingDelegateProviderProvider, flowSource2Provider,
                locationRequesterProvider, integerFlowSourceProvider, readingsFlowProviderProvider,
                changeObserverProvider, itemFlowSourceProvider, audioStateSourceProvider));
        Provider collectorFactoryProvider = DoubleCheck.provider(single(() -> new SensorEventRecorderFactory(new RecorderMapperHolder(new RecordedSensorConverterFactory(sensorEventFactoryProvider)))));
        Provider playbackFactoryProvider = DoubleCheck.provider(single(() -> new PlaybackFactoryImpl(new ProviderHolder(new RecordedLocationMapperFactory(buildMasterProvider)))));
        Provider sessionCreatorProvider =
                DoubleCheck.provider(single(() -> new SessionCreatorImpl(new ActivityMapperHolder())));
        Provider stepFactoryProvider =
                DoubleCheck.provider(single(() -> new DefaultStepFactory(new MotionProviderHolder())));
        Provider geofenceClientSpyFactoryProvider =
                DoubleCheck.provider(single(() -> new GeofenceClientSpyFactory_Impl(geofenceEventMapperProvider)));
        Provider phoneSpyFactoryProvider =
                DoubleCheck.provider(single(() -> new PhoneStateSourceFactory(new PhoneStateDependencies())));
        Provider bluetoothSpyFactoryProvider =
                DoubleCheck.provider(single(() -> new BluetoothSpyFactory_Impl(new PrimaryProviders(timeSourceProvider))));
        Provider sessionBuilderProvider =
                DoubleCheck.provider(single(() -> new SessionBuilderImpl(new DisplayStateStoreHolder())));
        Provider screenStateSpyFactoryProvider =
                DoubleCheck.provider(single(() -> new ScreenStateSpyFactory_Impl(new UnusedHolder())));
        Provider audioSpyFactoryProvider =
                DoubleCheck.provider(single(() -> new DelegatingRecordSourceFactory(new EmptyHolder2())));
        // SpyingSensorHubFactory wraps the live component set and the recorder binding with ten
        // spy factories, passed positionally; sessionBuilderProvider precedes
        // bluetoothSpyFactoryProvider here, unlike their declaration order.
        Provider spyingSensorHubFactoryProvider =
                DoubleCheck.provider(new SpyingSensorHubFactory(sensorComponentsProvider, sensorRecorderProvider,
                collectorFactoryProvider, playbackFactoryProvider, sessionCreatorProvider, stepFactoryProvider,
                geofenceClientSpyFactoryProvider, phoneSpyFactoryProvider, sessionBuilderProvider, bluetoothSpyFactoryProvider,
                screenStateSpyFactoryProvider, audioSpyFactoryProvider));
        // DataSourceSelector is given the engine configuration and three candidate source sets:
        // live components, the playback payload processor (cast raw) and the spying hub. Nine
        // source providers below all derive from this one cached selector, so every collector
        // reads from the same selected set.
        Provider dataSourceSelectorProvider =
                DoubleCheck.provider(new DataSourceSelector(internalEngineConfigurationInstance,
                sensorComponentsProvider, (Provider) suspendPayloadProcessorProvider, spyingSensorHubFactoryProvider));
        Provider sensorDataSourcesProvider4Provider =
                DoubleCheck.provider(new SensorDataSourcesProvider4(dataSourceSelectorProvider));
        Provider sensorEventDataCollectorProvider =
                DoubleCheck.provider(new SensorCollectorFactory(sensorDataSourcesProvider4Provider,
                timeSourceProvider));
        Provider batteryStatusProviderProvider = DoubleCheck.provider(new ContextSensorFactory(contextInstance));
        Provider sensorStatusProvider = DoubleCheck.provider(new BatteryInfoProvider(batteryStatusProviderProvider));
        Provider scanRecordSourceProviderProvider =
                DoubleCheck.provider(new ScanRecordSourceProvider(dataSourceSelectorProvider));
        // The handler resolves the scan-record source and sensor status on first get(), casting
        // each from Object; both come from the shared selector and battery-status bindings.
        Provider recognitionRequestHandlerProvider =
                DoubleCheck.provider(single(() -> new RecognitionRequestHandler(
                (UserActivityRepository) scanRecordSourceProviderProvider.get(), (SensorStatus) sensorStatusProvider.get())));
        Provider carModeTriggerProvider = DoubleCheck.provider(new ClockSyncProvider(intentFlowProviderProvider,
                sensorStatusProvider));
        Provider sensorDataSourcesProviderProvider =
                DoubleCheck.provider(new SensorDataSourcesProvider(dataSourceSelectorProvider));
        Provider audioStateCollectorProvider =
                DoubleCheck.provider(new AudioStateCollector_Factory(sensorDataSourcesProviderProvider,
                timeSourceProvider));
        Provider dataSourceFactoryProvider = DoubleCheck.provider(new DataSourceFactory(dataSourceSelectorProvider));
        Provider indexedStringProviderProvider =
                DoubleCheck.provider(new StringProviderFactory(BluetoothDeviceClassNames_Factory.InstanceHolder.INSTANCE));
        Provider bluetoothCollectorFlowProvider =
                DoubleCheck.provider(new BluetoothCollectorFlow_Factory(dataSourceFactoryProvider,
                timeSourceProvider, indexedStringProviderProvider));
        Provider magneticDataCollectorProvider =
                DoubleCheck.provider(new ProcessorFactory(sensorDataSourcesProvider4Provider, timeSourceProvider));
        Provider noOpCollectorProvider = DoubleCheck.provider(new NoOpCollectorFactory(clientEventFactory2Provider));
        Provider<GeofencingClient> geofencingClientProvider =
                DoubleCheck.provider(new GeofencingClientProvider(contextInstance));
        // Location-shaped sources come from the selector here; the geofence planner, location
        // collector, tuple collector and GeofencePlanterImpl share this one binding.
        Provider<KinematicsSource> sensorDataSourceProvider2Provider =
                DoubleCheck.provider(new SensorDataSourceProvider2(dataSourceSelectorProvider));
        Provider gravityDataCollectorProvider =
                DoubleCheck.provider(new GravityDataCollectorFactory(sensorDataSourcesProvider4Provider,
                timeSourceProvider));
        Provider sensorDataCollectorProvider =
                DoubleCheck.provider(new SensorDataCollectorFactory(sensorDataSourcesProvider4Provider,
                timeSourceProvider));
        Provider bluetoothConnectionCheckerProvider =
                DoubleCheck.provider(new BluetoothConnectionCheckerFactory(bluetoothAdapterProvider));
        Provider activeCheckProvider =
                DoubleCheck.provider(new BluetoothConnectGateFactory(bluetoothConnectionCheckerProvider,
                permissionCheckerProvider));
        Provider wiredHeadsetDetectorProvider =
                DoubleCheck.provider(new WiredHeadsetDetectorFactory(audioManagerProvider));
        Provider bluetoothStateCheckerProvider =
                DoubleCheck.provider(new HeadphoneJackProvider(wiredHeadsetDetectorProvider));
        // AudioRouteResolver_Factory combines a Bluetooth connect gate (adapter checker plus
        // permission) with a wired-headset check through HeadphoneJackProvider, plus build info
        // and permissions.
        Provider namedValueProvider = DoubleCheck.provider(new AudioRouteResolver_Factory(activeCheckProvider,
                bluetoothStateCheckerProvider, buildMasterProvider, permissionCheckerProvider));
        Provider connectivityManagerProvider = DoubleCheck.provider(new ConnectivityManagerProvider(contextInstance));
        Provider networkClassifierProvider = DoubleCheck.provider(new NetworkInfoProvider(connectivityManagerProvider,
                telephonyManagerProvider));
        Provider countableProvider = DoubleCheck.provider(new ModuleProvider(networkClassifierProvider,
                new NetworkTypeProviderFactory(networkClassifierProvider, permissionCheckerProvider)));
        // SensorPipelineFactory merges the audio route, network classification, sensor status,
        // Wi-Fi scanner check, time source and build info into locationDataFactoryProvider; the
        // geofence planner and location collector both use it.
        Provider locationDataFactoryProvider = DoubleCheck.provider(new SensorPipelineFactory(namedValueProvider,
                countableProvider, sensorStatusProvider, enabledCheck2Provider, timeSourceProvider,
                buildMasterProvider));
        Provider geofencePlannerProvider = DoubleCheck.provider(new CollectionServiceProvider(locationDataFactoryProvider,
                sensorDataSourceProvider2Provider, timeSourceProvider, locationRequesterProvider, sensorStatusProvider));
        Provider locationCollectorProvider =
                DoubleCheck.provider(new LocationCollectorFactory(locationDataFactoryProvider,
                sensorDataSourceProvider2Provider, timeSourceProvider));
        Provider timestampValidatorProvider = DoubleCheck.provider(new HeaderConfigProviderFactory(timeSourceProvider));
        Provider tupleCollectorProvider = DoubleCheck.provider(new FusionProviderFactory(timestampValidatorProvider,
                sensorDataSourceProvider2Provider, timeSourceProvider));
        Provider sensorCollector2Provider =
                DoubleCheck.provider(new SessionBundleFactory(sensorDataSourcesProvider4Provider, timeSourceProvider));
        Provider locationSourceProviderProvider =
                DoubleCheck.provider(new LocationSourceProvider(dataSourceSelectorProvider));
        Provider dataFlowProviderProvider =
                DoubleCheck.provider(new MeasurementSourceFactory(locationSourceProviderProvider, timeSourceProvider));
        Provider sensorEventCollectorProvider =
                DoubleCheck.provider(new SensorEventCollectorFactory(sensorDataSourcesProvider4Provider,
                timeSourceProvider));
        Provider pressureCollectorProvider = DoubleCheck.provider(new SensorEventCollectorFactory.Pressure(
                sensorDataSourcesProvider4Provider, timeSourceProvider));
        Provider sensorTupleCollectorProvider =
                DoubleCheck.provider(new SensorTupleCollector_Factory(sensorDataSourcesProvider4Provider, timeSourceProvider));
        Provider sensorDataSourceProviderProvider =
                DoubleCheck.provider(new SensorDataSourceProvider(dataSourceSelectorProvider));
        Provider configuredFlowFactoryProvider =
                DoubleCheck.provider(new PairFactory2(sensorDataSourceProviderProvider, timeSourceProvider));
        Provider sensorDataSourcesProvider2Provider =
                DoubleCheck.provider(new ItemFlowSourceFactory(dataSourceSelectorProvider));
        Provider screenStateFlowFactoryProvider =
                DoubleCheck.provider(new ScreenStateFlowFactory_Factory(sensorDataSourcesProvider2Provider,
                timeSourceProvider));
        Provider dataSourcesProviderProvider =
                DoubleCheck.provider(new DataSourcesProvider(dataSourceSelectorProvider));
        Provider batteryTriggerSensorProvider =
                DoubleCheck.provider(new BatteryTriggerSensorFactory(sensorStatusProvider,
                dataSourcesProviderProvider, timeSourceProvider));
        Provider namedSourceProvider = DoubleCheck.provider(new UuidGeneratorProvider());
        Provider versionProviderProvider =
                DoubleCheck.provider(new PlayServicesVersionProviderFactory(packageManagerProvider));
        Provider configTupleFactoryProvider = DoubleCheck.provider(new ProcessorProviderFactory(timeSourceProvider,
                keyValueSourceProvider, versionProviderProvider, buildMasterProvider));
        // DriveStateProviderFactory takes the recording manager, time source, preferences, a name
        // source and an unwrapped ConfigProviderFactory over the config tuple factory (time,
        // version info, Play Services version, build).
        Provider driveStateProviderProvider =
                DoubleCheck.provider(new DriveStateProviderFactory(recordingManagerImplProvider, timeSourceProvider,
                new RecordingPreferencesProvider(contextInstance), namedSourceProvider, new ConfigProviderFactory(configTupleFactoryProvider)));
        Provider stateChangeFlowFactoryProvider =
                DoubleCheck.provider(new SessionSourceBackedFactory(recordingManagerImplProvider));
        Provider baseDataCollectorProvider = DoubleCheck.provider(new BaseDataCollectorFactory(timeSourceProvider,
                sensorStatusProvider));
        Provider telephoneTupleCollector2Provider =
                DoubleCheck.provider(new ReceiverFactory2(locationSourceProviderProvider, timeSourceProvider));
        Provider sensorDataCollector2Provider =
                DoubleCheck.provider(new SensorDataCollector2Factory(sensorDataSourcesProvider4Provider,
                timeSourceProvider));
        Provider<StatusListener> statusListenerProvider = DoubleCheck.provider(new SensorImplProvider());
        Provider activityTypeMapperProvider =
                DoubleCheck.provider(single(() -> new ActivityTypeMapper(timeSourceProvider.get(),
                statusListenerProvider.get())));
        Provider userActivityRecognizerProvider =
                DoubleCheck.provider(new ActivityRecognizerFactory(scanRecordSourceProviderProvider,
                activityTypeMapperProvider));
        Provider triggerRecognitionConfigProvider =
                DoubleCheck.provider(new TriggerRecognitionConfigFactory(scanRecordSourceProviderProvider,
                activityTypeMapperProvider));
        Provider wifiConnectivityProviderProvider =
                DoubleCheck.provider(new NetworkStateProvider(connectivityManagerProvider, permissionCheckerProvider,
                wifiManagerProvider));
        Provider wifiReaderProvider = DoubleCheck.provider(new WifiTupleProvider(wifiConnectivityProviderProvider));
        Provider wifiCollectorProvider = DoubleCheck.provider(new WifiCollector_Factory(wifiReaderProvider,
                timeSourceProvider, recordingManagerImplProvider));
        Provider wifiScanCollectorProvider = DoubleCheck.provider(new WifiScanCollectorFactory(wifiReaderProvider,
                recordingManagerImplProvider));
        // The hub is handed the twenty-nine collector providers themselves, not their values, so
        // constructing the hub creates none of them. DoubleCheck still keeps a single hub, which
        // the wakeup manager, pipeline assembly, state inserter and driving controller share.
        Provider<SensorStateHub> sensorStateHubProvider =
                DoubleCheck.provider(single(() -> new SensorStateHub(sensorEventDataCollectorProvider,
                recognitionRequestHandlerProvider, carModeTriggerProvider, audioStateCollectorProvider,
                bluetoothCollectorFlowProvider, magneticDataCollectorProvider, noOpCollectorProvider,
                geofencePlannerProvider, gravityDataCollectorProvider, sensorDataCollectorProvider,
                locationCollectorProvider, tupleCollectorProvider, sensorCollector2Provider,
                dataFlowProviderProvider, pressureCollectorProvider, sensorTupleCollectorProvider,
                sensorEventCollectorProvider, configuredFlowFactoryProvider, screenStateFlowFactoryProvider,
                batteryTriggerSensorProvider, driveStateProviderProvider, stateChangeFlowFactoryProvider,
                baseDataCollectorProvider, telephoneTupleCollector2Provider, sensorDataCollector2Provider,
                userActivityRecognizerProvider, triggerRecognitionConfigProvider, wifiCollectorProvider,
                wifiScanCollectorProvider)));
        Provider hardwareSensorProcessorProvider =
                DoubleCheck.provider(new HardwareSensorProcessorFactory(resultListener2Provider,
                coroutineScopeProvider));
        Provider stateTimeoutProcessorProvider =
                DoubleCheck.provider(new EventProcessorProviderFactory(timeSourceProvider, coroutineScopeProvider));
        Provider collectorTimestampProcessorProvider = DoubleCheck.provider(new ScopedFactory(coroutineScopeProvider));
        Provider locationAccuracyProcessorProvider =
                DoubleCheck.provider(new TickProcessorProvider(coroutineScopeProvider));
        Provider<DataCustodian> dataCustodian2Provider = DoubleCheck.provider((Provider) new DataCustodianFactory(
                new DatabaseTableProvider(sensorEngineDatabaseProvider), timeSourceProvider,
                DoubleCheck.provider(new PreferencesFactory(new RecordingPreferencesProvider(contextInstance)))));
        Provider dataFinalizationProcessorProvider =
                DoubleCheck.provider(single(() -> new DataFinalizationProcessor(coroutineScopeProvider.get(),
                dataCustodian2Provider.get())));
        Provider stateAffectingHandlerProvider =
                DoubleCheck.provider(new TripleProviderFactory(coroutineScopeProvider, recordingManagerImplProvider,
                stateStoreProvider));
        Provider fixedFloatEncodingProcessorProvider =
                DoubleCheck.provider(new ClientProviderFactory(fixedFloatEncoderProvider, coroutineScopeProvider));
        Provider databaseProcessorProvider =
                DoubleCheck.provider(new DatabaseBackedFactory(sensorEngineDatabaseProvider, coroutineScopeProvider));
        // The same Gson binding fills both slots of GsonPairProvider, so both formatter halves use
        // one Gson instance.
        Provider tupleFormatterProvider = DoubleCheck.provider(new GsonPairProvider(gsonProvider, gsonProvider));
        Provider filterEngineProcessorProvider = DoubleCheck.provider(new FilterEngineProcessor_Factory(resultListener2Provider,
                tupleFormatterProvider, coroutineScopeProvider));
        Provider hardBrakeDetectorProvider = DoubleCheck.provider(new HardBrakeDetectorFactory(coroutineScopeProvider));
        Provider sensorFlowDelegateProvider = DoubleCheck.provider(new QuadGsonProvider(coroutineScopeProvider,
                resultListener2Provider, hardBrakeDetectorProvider, gsonProvider));
        Provider sensorDataSinkProvider = DoubleCheck.provider(new SensorFlowFactoryProvider2(contextInstance,
                sensorFlowDelegateProvider));
        Provider sensorDataDispatcherProvider = DoubleCheck.provider(new PipelineFactory(coroutineScopeProvider,
                sensorDataSinkProvider));
        // The HandlerFactory lambda is not wrapped in DoubleCheck, so each get() on it builds a
        // new HandlerFactory and ServiceGraphFactory. Only the PabloProcessor_Factory result is
        // cached.
        Provider pipelineProcessorProvider = DoubleCheck.provider(new PabloProcessor_Factory(crashManagerProvider,
                hardBrakeDetectorProvider, new ContextAwareFactory(contextInstance, sdkVersionsInstance),
                single(() -> new HandlerFactory(new ServiceGraphFactory(crashManagerProvider, readingsSourceProvider,
                configurationSourceProvider, configSourceProvider, sensorStatusProvider, timeSourceProvider,
                hardBrakeDetectorProvider))), coroutineScopeProvider));
        // ComponentProvider receives eleven processors (hardware sensor, state timeout, collector
        // timestamp, location accuracy, pipeline, data finalization, state-affecting handler,
        // fixed-float encoding, database, filter engine and data dispatcher) as the router's
        // inputs.
        Provider<ProcessorConfigRouter> processorConfigRouterProvider =
                DoubleCheck.provider(new ComponentProvider(hardwareSensorProcessorProvider,
                stateTimeoutProcessorProvider, collectorTimestampProcessorProvider,
                locationAccuracyProcessorProvider, pipelineProcessorProvider, dataFinalizationProcessorProvider,
                stateAffectingHandlerProvider, fixedFloatEncodingProcessorProvider, databaseProcessorProvider,
                filterEngineProcessorProvider, sensorDataDispatcherProvider));
        // The first get() resolves the recording manager, state hub, processor router, tracker
        // components and configuration together. Any of these not yet built are created at that
        // moment, and every later get() returns the same assembly.
        Provider recordSinkProvider =
                DoubleCheck.provider(single(() -> new PipelineAssemblyImpl(recordingManagerImplProvider.get(),
                sensorStateHubProvider.get(), processorConfigRouterProvider.get(), trackerComponentsProvider.get(),
                internalEngineConfigurationInstance.get())));
        Provider<ConfigMapParser> configMapParserProvider =
                DoubleCheck.provider(single(() -> new ConfigMapParser(gsonProvider.get())));
        // The applier receives sensorDataSinkProvider unresolved, so the data sink is not created
        // when the applier is; the other three inputs are resolved on first get().
        Provider suspendAction4Provider =
                DoubleCheck.provider(single(() -> new SensorFlowConfigApplierImpl(sdkConfigurationInstance.get(),
                sensorDataSinkProvider, trackerComponentsProvider.get(), configMapParserProvider.get())));
        // An alias of the same DoubleCheck object, so RunnerSelector and SensorSourceProvider
        // share one SensorPlaybackFactory result. RunnerSelector takes the real playback binding
        // before the no-playback one, the reverse of SensorSourceProvider.
        Provider sensorPlaybackImplProvider = sensorPlaybackProvider;
        Provider sensorPlaybackRunnerProvider =
                DoubleCheck.provider(new RunnerSelector(internalEngineConfigurationInstance,
                sensorPlaybackImplProvider, noSensorPlaybackProvider));
        // The OneCmt engine takes twenty-two bindings. Most of them, such as the recording
        // manager, record sink, flusher and coroutine scope, are the same cached objects
        // ComponentFactory receives.
        Provider oneCmtInternalEngineProvider = DoubleCheck.provider(new OneCmtInternalEngine_Factory(configProviderProvider,
                resultListener2Provider, crashManagerProvider, sensorDataSourceProvider, recordingManagerProvider,
                tripStateSourceProvider, providerSourceProvider, recorderControllerProvider, sensorSessionProvider,
                hardBrakeDetectorProvider, drivingStateListenerProvider, suspendAction2Provider,
                tickPurgeSchedulerProvider, sdkConfigurationInstance, eventFactoryProvider,
                recordingManagerImplProvider, flusherProvider, recordSinkProvider, suspendCallbackProvider,
                suspendAction4Provider, coroutineScopeProvider, sensorPlaybackRunnerProvider));
        Provider sessionRepositoryProvider =
                DoubleCheck.provider(new RecordingStateManagerFactory(recordingManagerImplProvider,
                sensorEngineModeProvider));
        Provider<ProcessorFactory2> processorFactory2Provider =
                DoubleCheck.provider((Provider) new GeofenceConfigFactoryProvider());
        Provider<DefaultConfiguration> defaultConfigurationProvider = DoubleCheck.provider(new ServiceLocatorFactory());
        // GeofencePlanterImpl resolves eleven dependencies on first get(), including context,
        // geofencing client, location source, recording manager and shared preferences. It is
        // exposed both here and as lifecycle3Provider.
        Provider<ActivityFlowProvider> activityFlowProviderProvider =
                DoubleCheck.provider(single(() -> new GeofencePlanterImpl(contextInstance.get(),
                geofencingClientProvider.get(), sensorDataSourceProvider2Provider.get(),
                recordingManagerImplProvider.get(), dataUploaderProvider.get(), trackerComponentsProvider.get(),
                sharedPreferencesProvider.get(), processorFactory2Provider.get(), sdkConfigurationInstance.get(),
                defaultConfigurationProvider.get(), buildMasterProvider.get())));
        Provider sampleRateSourceProvider = DoubleCheck.provider(new PowerStateProviderFactory(powerManagerProvider,
                contextInstance));
        Provider lifecycle2Provider = DoubleCheck.provider(new ActivityTransitionManagerFactory(contextInstance,
                buildMasterProvider, permissionCheckerProvider, activityRecognitionClientProvider));
        Provider instantGeofenceProvider = DoubleCheck.provider(single(() -> new GeofenceManager(contextInstance.get(),
                (PermissionChecker) permissionCheckerProvider.get(), (SessionSource) sessionSourceProvider.get(),
                geofencingClientProvider.get())));
        Provider startableProvider = DoubleCheck.provider(new RecordingServiceControllerFactory(contextInstance));
        Provider toggleableProvider = DoubleCheck.provider(new SensorStoreProvider(startableProvider,
                new LocalBroadcastManagerProvider(contextInstance)));
        Provider<Toggleable> safeForegroundServiceManagerFactoryProvider =
                DoubleCheck.provider(new SafeForegroundServiceManagerFactory(buildMasterProvider,
                sampleRateSourceProvider, lifecycle2Provider, instantGeofenceProvider, toggleableProvider));
        // One WakeupManagerImpl over the coroutine scope and state hub is shared by the foreground
        // controller and the exposed wakeupManagerProvider field.
        Provider<WakeupManager> wakeupManagerProvider =
                DoubleCheck.provider(single(() -> new WakeupManagerImpl(coroutineScopeProvider.get(),
                sensorStateHubProvider.get())));
        Provider suspendableRunnableProvider =
                DoubleCheck.provider(single(() -> new ForegroundServiceControllerImpl(sdkConfigurationInstance.get(),
                recordingManagerImplProvider.get(), activityFlowProviderProvider.get(),
                safeForegroundServiceManagerFactoryProvider.get(), wakeupManagerProvider.get())));
        Provider suspendableJobProvider = DoubleCheck.provider(new WakeupActivityManagerImpl_Factory(contextInstance,
                dataUploaderProvider, activityRecognitionClientProvider, trackerComponentsProvider,
                sdkConfigurationInstance, recordingManagerImplProvider, buildMasterProvider));
        Provider suspendRunnerProvider = DoubleCheck.provider(new ModuleFactory(trackerComponentsProvider,
                sdkConfigurationInstance, recordingManagerImplProvider, contextInstance, packageManagerProvider));
        // WorkManagerProvider2 is unwrapped; the WorkManager binding beneath it is cached and also
        // used by the purge scheduler and by the uploader and tick-upload schedulers.
        WorkManagerProvider2 workManagerProvider2 = new WorkManagerProvider2(workManagerProvider);
        Provider dailyHeartbeatSchedulerProvider =
                DoubleCheck.provider(new HeartbeatSchedulerProvider(workManagerProvider2));
        // UploaderSchedulerImpl and TickUploadSchedulerImpl take the same WorkManager and scope
        // but are separate cached instances, each passed on to the collect-only handler, the
        // driving controller and ComponentFactory.
        Provider trackingLifecycleProvider =
                DoubleCheck.provider(single(() -> new UploaderSchedulerImpl(workManagerProvider.get(),
                coroutineScopeProvider.get())));
        Provider captureControllerProvider =
                DoubleCheck.provider(single(() -> new TickUploadSchedulerImpl(workManagerProvider.get(),
                coroutineScopeProvider.get())));
        Provider wakeLockControllerProvider =
                DoubleCheck.provider(new WakeLockControllerFactory(recordingManagerImplProvider,
                new PowerManagerProvider(contextInstance)));
        Provider suspendableWorkerProvider = DoubleCheck.provider(new WakeLockProvider(wakeLockControllerProvider));
        Provider defaultCollectOnlyDataHandlerProvider =
                DoubleCheck.provider(new DefaultCollectOnlyDataHandler_Factory(sessionRepositoryProvider, sensorEngineDatabaseProvider,
                timeSourceProvider, trackerComponentsProvider, trackingLifecycleProvider, captureControllerProvider,
                fileUploadServiceProvider, tickFileRotatorProvider));
        Provider flushableStoreProvider =
                DoubleCheck.provider(new CollectOnlyStateProvider(defaultCollectOnlyDataHandlerProvider));
        // Built from exactly the same three inputs as providerSourceProvider, but through
        // EngineRunnerProvider and cached separately, so the two bindings produce distinct
        // objects.
        Provider pendingFlusherProvider =
                DoubleCheck.provider(new EngineRunnerProvider(internalEngineConfigurationInstance,
                noSensorRecorderProvider, sensorRecorderProvider));
        Provider stateDataInserterProvider = DoubleCheck.provider(new TripleFactory(recordingManagerImplProvider,
                sensorStateHubProvider, trackerComponentsProvider));
        Provider suspendAction3Provider = DoubleCheck.provider(new PipelineProvider(stateDataInserterProvider));
        Provider sensorFilterProvider = DoubleCheck.provider(new ConfigStoreFactory(
                new RecordingPreferencesProvider(contextInstance), permissionCheckerProvider, readingsSourceProvider,
                gsonProvider, buildMasterProvider));
        Provider heartbeatTriggerSource2Provider =
                DoubleCheck.provider(new HeartbeatTriggerSourceFactory(intentFlowProviderProvider,
                recordingManagerImplProvider, trackerComponentsProvider, sensorFilterProvider));
        Provider<HeartbeatSource> heartbeatSourceProvider =
                DoubleCheck.provider(new ImplementationProvider(heartbeatTriggerSource2Provider));
        Provider activatableProvider = DoubleCheck.provider(new NotificationManagerProvider(contextInstance));
        Provider countSourceProvider = DoubleCheck.provider(new NoLoTripStateProviderFactory(providerSetProvider));
        Provider onPhoneFeaturesProviderProvider =
                DoubleCheck.provider(new DeviceFeaturesProviderFactory(crashManagerProvider,
                tripStateProviderProvider, countSourceProvider, hardBrakeDetectorProvider));
        Provider labelledProvider =
                DoubleCheck.provider(single(() -> new SessionIdProvider(recordingManagerImplProvider.get())));
        // The version selector's choice between the holder instance and the package-manager-backed
        // checker runs once. DoubleCheck caches whichever object it returns, and the target-SDK
        // factory is cast raw to fit PackageManagerProvider2.
        Provider countSource2Provider = DoubleCheck.provider(single(() -> VersionSelector.chooseAutoRevokePermissionChecker(
                CodeProviderFactory.Holder.INSTANCE, new PackageManagerProvider2(packageManagerProvider,
                (Provider) new TargetSdkVersionSourceFactory(contextInstance, packageManagerProvider)))));
        Provider usageStatsManagerProvider = DoubleCheck.provider(new UsageStatsManagerProvider(contextInstance));
        Provider countSource3Provider = DoubleCheck.provider(new UsageStatsProvider(usageStatsManagerProvider));
        Provider locationPermissionProviderProvider =
                DoubleCheck.provider(new SensorServiceFactory(buildMasterProvider, permissionCheckerProvider));
        Provider configProvider3Provider =
                DoubleCheck.provider(new LocationAccuracyProvider(locationPermissionProviderProvider));
        Provider deviceContextProviderProvider =
                DoubleCheck.provider(new DeviceContextProviderFactory(labelledProvider, sampleRateSourceProvider,
                countSource2Provider, countSource3Provider, configProvider3Provider, sdkVersionsInstance,
                configProviderProvider));
        Provider additionalInfoSourceProvider =
                DoubleCheck.provider(new AdditionalInfoFactory(deviceContextProviderProvider));
        // SensorEngineFactory2 collects eleven inputs (time, permissions, location, GPS readings,
        // build, notifications, on-phone features, additional device context, version info, sensor
        // status and Wi-Fi check) into the device context behind deviceContextProvider3Provider.
        Provider deviceContextProvider2Provider = DoubleCheck.provider(new SensorEngineFactory2(timeSourceProvider,
                permissionCheckerProvider, locationManagerProvider, readingsSourceProvider, buildMasterProvider,
                activatableProvider, onPhoneFeaturesProviderProvider, additionalInfoSourceProvider,
                keyValueSourceProvider, sensorStatusProvider, enabledCheck2Provider));
        Provider<DeviceContextProvider3> deviceContextProvider3Provider =
                DoubleCheck.provider(new DeviceContextDataProviderFactory(deviceContextProvider2Provider));
        // The heartbeat coordinator resolves eight dependencies on first get() but keeps the
        // database as a provider. RecordingManagerImpl and the other shared objects it gets are
        // the same instances the engines use.
        Provider heartbeatCoordinatorImplProvider =
                DoubleCheck.provider(single(() -> new HeartbeatCoordinatorImpl(heartbeatSourceProvider.get(),
                trackerComponentsProvider.get(), recordingManagerImplProvider.get(), timeSourceProvider.get(),
                collectorStoreProvider.get(), deviceContextProvider3Provider.get(), sharedPreferencesProvider.get(),
                sensorEngineDatabaseProvider, fixedFloatEncoderProvider.get())));
        Provider refresherProvider =
                DoubleCheck.provider(new HeartbeatManagerProvider(heartbeatCoordinatorImplProvider));
        Provider filterEngineConfigApplierProvider =
                DoubleCheck.provider(new FilterEngineConfigApplierFactory(resultListener2Provider,
                internalEngineConfigurationInstance, sdkConfigurationInstance, eventFactoryProvider,
                trackerComponentsProvider));
        Provider eventSinkProvider = DoubleCheck.provider(new SharedMapStateFactory());
        Provider suspendAction5Provider = DoubleCheck.provider(new DualProviderFactory(recordingManagerImplProvider,
                eventSinkProvider));
        Provider flowSourceProvider = DoubleCheck.provider(new HeartbeatTriggerSource_Factory(timeSourceProvider));
        Provider metricsReporterProvider = DoubleCheck.provider(single(() -> new MetricsFlusher()));
        // PairFactory pairs the heartbeat-trigger flow with one MetricsFlusher; this cached
        // recorder is both passed to ComponentFactory and exposed as recorderProvider.
        Provider metricRecorderProvider = DoubleCheck.provider(new PairFactory(flowSourceProvider,
                metricsReporterProvider));
        Provider suspendTriggerProvider = DoubleCheck.provider(new DrivingStateControllerFactory(
                recordingManagerImplProvider, sensorStateHubProvider, trackingLifecycleProvider,
                captureControllerProvider, trackerComponentsProvider));
        // ComponentFactory takes thirty-six bindings for the second candidate engine. It overlaps
        // heavily with the OneCmt engine's inputs, so both candidates wire into the same cached
        // recording, upload and pipeline objects.
        Provider sensorEngineImpl2Provider = DoubleCheck.provider(new ComponentFactory(configProviderProvider,
                resultListener2Provider, sessionRepositoryProvider, suspendableRunnableProvider,
                activityFlowProviderProvider, suspendableJobProvider, suspendRunnerProvider, crashManagerProvider,
                sensorDataSourceProvider, recordingManagerProvider, tripStateSourceProvider, providerSourceProvider,
                recorderControllerProvider, sensorSessionProvider, hardBrakeDetectorProvider,
                drivingStateListenerProvider, dailyHeartbeatSchedulerProvider, flusherProvider,
                trackingLifecycleProvider, captureControllerProvider, suspendableWorkerProvider,
                flushableStoreProvider, pendingFlusherProvider, sensorPlaybackRunnerProvider, recordSinkProvider,
                suspendAction3Provider, refresherProvider, suspendTriggerProvider, coroutineScopeProvider,
                suspendAction2Provider, tickPurgeSchedulerProvider, sdkConfigurationInstance, eventFactoryProvider,
                filterEngineConfigApplierProvider, suspendAction5Provider, metricRecorderProvider));
        Provider activityManagerProvider = DoubleCheck.provider(new ActivityManagerProvider(contextInstance));
        // Left without DoubleCheck and handed to the version selector as a provider, together with
        // EmptyRecordingSource_Factory's holder instance.
        Provider<ProcessExitDetailProvider> lastExitReasonReaderProvider = new ActivityMonitorFactory(contextInstance,
                new ActivityManagerProvider(contextInstance));
        // The selection runs on the first get() only; DoubleCheck then returns the chosen
        // ProcessExitDetailProvider every time.
        Provider<ProcessExitDetailProvider> processExitDetailProviderProvider = DoubleCheck.provider(single(
                () -> VersionSelector.chooseProcessExitDetailProvider(lastExitReasonReaderProvider,
                        EmptyRecordingSource_Factory.Holder.INSTANCE)));
        // Arguments are the mode provider first, then the two candidate engines; because this
        // binding is cached, every later request returns the engine built on the first call.
        Provider engineProvider = DoubleCheck.provider(new SensorEngineFactory(sensorEngineModeProvider,
                sensorEngineImpl2Provider, oneCmtInternalEngineProvider));
        Provider selfConfiguringEngineProvider = DoubleCheck.provider(new EngineProvider(engineProvider,
                internalEngineConfigurationInstance, configProviderProvider, sdkConfigurationInstance));
        // The dispatchers come from trackerComponentsProvider, the handler-backed chain built near
        // the top of the constructor.
        this.sensorRepositoryProvider = DoubleCheck.provider(new ThrottledDelegateProvider(
                selfConfiguringEngineProvider, trackerComponentsProvider));
        this.recorderProvider = metricRecorderProvider;
        this.processExitDetailProvider = processExitDetailProviderProvider;
        // Takes the factory's holder instance rather than the DoubleCheck-wrapped
        // ServiceLocatorFactory binding that GeofencePlanterImpl receives.
        this.serviceLocatorProvider = ServiceLocatorFactory.SingletonHolder.INSTANCE;
        this.suspendDataSourceProvider = suspendDataSourceProvider;
        this.collectorStoreProvider = collectorStoreProvider;
        this.wakeupManagerProvider = wakeupManagerProvider;
        this.lifecycle3Provider = (Provider) activityFlowProviderProvider;
        // UploadComponents_Factory bundles the uploader store, heartbeat trigger source and upload
        // facade, all the same cached objects used inside the graph.
        this.uploadComponentsProvider = DoubleCheck.provider(new UploadComponents_Factory(collectorStoreProvider,
                heartbeatTriggerSource2Provider, suspendDataSourceProvider));
        this.context = context;
        // Read from the caller's configuration right away, unlike the graph bindings, which wait
        // for get().
        this.notificationConfiguration = internalEngineConfiguration.getInternalNotificationConfiguration();
        this.remoteConfigProvider = DoubleCheck.provider(new SdkSettingsHolderFactory(sdkConfigurationInstance));
        this.sensorRecorderProvider = startableProvider;
        // ControllerFactory is handed a provider of a System::exit method reference, so the exiter
        // it builds reaches System.exit through that reference.
        this.processExiterProvider = DoubleCheck.provider(new ControllerFactory(single(() -> System::exit)));
        // What the starter receiver runs once it has started the service: the pending start is cancelled.
        this.dataProvider = single(() -> safeForegroundServiceManagerFactoryProvider.get()::stop);
    }

    /**
     * Returns the value captured at construction; configuration changes after that point are not
     * seen here.
     */
    public InternalNotificationConfiguration getNotificationConfiguration() {
        return notificationConfiguration;
    }

    /**
     * Resolves the SdkSettingsHolderFactory binding over the caller's state source; repeated calls
     * return the same cached object.
     */
    public MapQueryProvider getRemoteConfig() {
        return remoteConfigProvider.get();
    }

    /**
     * Returns the RecordingServiceControllerFactory object, not the QuadProvider recorder that the
     * constructor's local of the same name refers to.
     */
    public Startable getSensorRecorder() {
        return sensorRecorderProvider.get();
    }

    /**
     * The first call builds the ControllerFactory result around the System::exit reference; later
     * calls return that cached object.
     */
    public SensorListener getProcessExiter() {
        return processExiterProvider.get();
    }

    /**
     * Not cached: each call constructs a new ForegroundNotificationBuilder from the stored context
     * and the notification configuration captured at construction.
     */
    public ForegroundNotificationBuilder createNotificationHandler() {
        return new ForegroundNotificationBuilder(context, notificationConfiguration);
    }

    /**
     * Identity function that returns its argument unchanged. Its Provider<T> parameter type gives
     * a lambda, constructor reference or method reference a Provider target type, so the result
     * can be passed to DoubleCheck.provider or stored as a binding. Without DoubleCheck around it,
     * the lambda runs again on every get().
     */
    private static <T> Provider<T> single(Provider<T> provider) {
        return provider;
    }
}
