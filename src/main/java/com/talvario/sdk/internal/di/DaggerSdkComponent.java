/*
 * Builds the SDK's object graph from one Context and one ServiceConfiguration. The factory rejects
 * null inputs, and the component turns the two values into a chain of providers inside initialize.
 * Each public getter then either reads one of those providers or constructs its object directly.
 * Providers wrapped in DoubleCheck hold one instance for the whole life of a component:
 * configuration, core, global scope, dispatchers, shared preferences, profile store, SDK
 * configuration, feature flags, sensor engine, service starter and launcher, tuple writer,
 * broadcast manager, scan bootstrapper and scan state. Most other getters build new objects on
 * every call, and those objects share the cached pieces they depend on.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import com.talvario.mobilesdk.core.api.CmtCore;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.SdkVersionSource;
import com.talvario.mobilesdk.core.internal.CoreServiceLocator;
import com.talvario.mobilesdk.core.internal.TickProvider;
import com.talvario.mobilesdk.core.internal.AuthUserProfileSource;
import com.talvario.mobilesdk.core.internal.EventRecorder;
import com.talvario.sdk.BtScan8Bootstrapper;
import com.talvario.sdk.BtScan8Bootstrapper_Factory;
import com.talvario.sdk.BtScan8ConnectionUtility;
import com.talvario.sdk.BtScan8ConnectionUtilityImpl;
import com.talvario.sdk.BtScan8ConnectionUtilityImpl_Factory;
import com.talvario.sdk.BtScan8WorkSchedulerImpl;
import com.talvario.sdk.BtScan8WorkSchedulerImpl_Factory;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.BtScanExtensionsImpl;
import com.talvario.sdk.BtScanExtensionsImpl_Factory;
import com.talvario.sdk.CoreProfileDataStore;
import com.talvario.sdk.DefaultCoreEnv;
import com.talvario.sdk.DefaultCoreEnv_Factory;
import com.talvario.sdk.FeConfigFactoryImpl;
import com.talvario.sdk.ForegroundLauncherTriggerReceiver_Factory;
import com.talvario.sdk.InternalConfigExtensionsImpl;
import com.talvario.sdk.InternalConfigExtensionsImpl_Factory;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory_Factory;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.TagEnvImpl;
import com.talvario.sdk.TagEnvImpl_Factory;
import com.talvario.sdk.TupleWriter;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl;
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl_Factory;
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl;
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl_Factory;
import com.talvario.sdk.btpersistentscan.NoOpBtPersistentScanState_Factory;
import com.talvario.sdk.hardbrake.HardBrakeDetector;
import com.talvario.sdk.hardbrake.HardBrakeDetectorImpl;
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl;
import com.talvario.sdk.internal.datareset.LogoutDataReset;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.engine.FilterEngineOneCmt;
import com.talvario.sdk.internal.engine.ServerTimeUpdater;
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl;
import com.talvario.sdk.internal.featureflags.FeatureFlags;
import com.talvario.sdk.internal.featureflags.FeatureFlagsImpl;
import com.talvario.sdk.internal.featureflags.FeatureFlagsImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactoryImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler;
import com.talvario.sdk.internal.onecmt.SensorEngineEnablerImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineFactoryImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineFactoryImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineIdProviderImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineIdProviderImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineNetworkErrorExtractorImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineOneCmtCoreLogger_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigurationImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigurationImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkVersionsImpl_Factory;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxyImpl;
import com.talvario.sdk.internal.profile.DaysRemainingInTrialCalculator;
import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileManagerImpl;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.profile.StartRecordingDatePassedCalculator;
import com.talvario.sdk.internal.service.AlwaysLaunchingForegroundServiceLauncher;
import com.talvario.sdk.internal.service.AlwaysLaunchingForegroundServiceLauncher_Factory;
import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher_Factory;
import com.talvario.sdk.internal.service.Android12ForegroundServiceUnblocker;
import com.talvario.sdk.internal.service.Android12ForegroundServiceUnblocker_Factory;
import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.NoOpForegroundServiceLauncher_Factory;
import com.talvario.sdk.internal.service.ServiceIntentFactory;
import com.talvario.sdk.internal.service.ServiceIntentFactoryImpl;
import com.talvario.sdk.internal.service.ServiceIntentFactoryImpl_Factory;
import com.talvario.sdk.internal.service.ServiceStarter;
import com.talvario.sdk.internal.service.ServiceStarterImpl;
import com.talvario.sdk.internal.service.ServiceStarterImpl_Factory;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagMuleManagerImpl;
import com.talvario.sdk.internal.tag.TagScanLogger;
import com.talvario.sdk.internal.tag.TagScanLoggerImpl;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl;
import com.talvario.sdk.internal.tag.TagWhitelistManager;
import com.talvario.sdk.internal.tag.TagWhitelistManagerImpl;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapperImpl;
import com.talvario.sdk.internal.user.BroadcastSenderImpl;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.internal.user.UserManagerOneCmt;
import com.talvario.sdk.internal.util.TimeProviderImpl_Factory;
import com.talvario.sdk.security.OneCmtSecretsProvider;
import com.talvario.sdk.security.OneCmtSecretsProvider_Factory;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverterImpl;
import com.talvario.sdk.util.OneCmtErrorConverterImpl_Factory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import app.core.DrivingStateListener;
import app.core.RecorderController;
import app.core.SensorEngine;
import app.core.SensorSession;
import app.core.TripStateProvider;

import okhttp3.OkHttpClient;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds no state of its own; the private constructor leaves the static factory() as the only way
 * in.
 */
public final class DaggerSdkComponent {
  private DaggerSdkComponent() {}

  /**
   * Each call returns a new factory, and each create on it builds an independent component, so two
   * components never share cached objects such as the sensor engine or the shared preferences.
   */
  public static SdkComponent.Factory factory() {
    return new SdkComponentFactory();
  }

  /**
   * Every Provider field below is assigned exactly once, in initialize. Whether a dependency is
   * cached or rebuilt on each get is decided there by whether it is wrapped in DoubleCheck.
   */
  private static final class SdkComponentImpl2 implements SdkComponent {
    /**
     * Kept next to its provider so direct-construction methods such as serviceIntentFactory can
     * use the raw value without going through a Provider.
     */
    private final ServiceConfiguration serviceConfiguration;

    /**
     * The raw context used by the direct constructors such as tagEnv, broadcastSender,
     * btScanExtensions and internalConfigExtensions.
     */
    private final Context context;

    private final SdkComponentImpl2 component = this;

    private Provider<Context> contextProvider;

    private Provider<ServiceConfiguration> serviceConfigurationProvider;

    private Provider<Configuration> configurationProvider;

    private Provider<CmtCore> cmtCoreProvider;

    private Provider<CoroutineScope> globalScopeProvider;

    private Provider<Dispatchers> dispatchersProvider;

    /**
     * Holds a Provider and is not cached. Each get asks the core module for the manager from the
     * cached CmtCore.
     */
    private Provider<AuthenticationManager> authenticationManager;

    private Provider<OneCmtSecretsProvider> secretsProviderProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<CoreProfileDataStore> coreProfileDataStoreProvider;

    private Provider<AppInfoManager> appInfoManagerProvider;

    private Provider<SensorEngineIdProviderImpl> sensorEngineIdProviderProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<CoreServiceLocator> coreTmInternalApiProvider;

    private Provider<SdkVersionSource> sdkVersionsProvider;

    private Provider<SensorEngineSdkVersionsImpl> sensorEngineSdkVersionsProvider;

    private Provider<InternalConfigExtensionsImpl> internalConfigExtensionsProvider;

    private Provider<SensorEngineSdkConfigurationImpl> sensorEngineSdkConfigurationProvider;

    private Provider<SensorEngineFactoryImpl> sensorEngineFactoryProvider;

    private Provider<FeatureFlagsImpl> featureFlagsProvider;

    private Provider<SensorEngineConfigFactoryImpl> sensorEngineConfigFactoryProvider;

    private Provider<SensorEngine> sensorEngineProvider;

    private Provider<ServiceIntentFactoryImpl> serviceIntentFactoryImplProvider;

    private Provider<ServiceStarterImpl> serviceStarterImplProvider;

    /**
     * Interface-typed handle that caches serviceStarterImplProvider. Both foreground launchers
     * take this handle rather than the impl provider, so they share one starter.
     */
    private Provider<ServiceStarter> serviceStarterProvider;

    private Provider<Android12ForegroundServiceUnblocker> android12ForegroundServiceUnblockerProvider;

    private Provider<Android12ForegroundServiceLauncher> android12ForegroundServiceLauncherProvider;

    private Provider<AlwaysLaunchingForegroundServiceLauncher> alwaysLaunchingForegroundServiceLauncherProvider;

    private Provider<ForegroundServiceLauncher> foregroundServiceLauncherProvider;

    private Provider<DefaultCoreEnv> defaultCoreEnvProvider;

    private Provider<TupleWriter> tupleWriterProvider;

    private Provider<WorkManager> workManagerProvider;

    private Provider<BtScan8WorkSchedulerImpl> btScan8WorkSchedulerProvider;

    private Provider<TagEnvImpl> tagEnvProvider;

    private Provider<BtScanExtensionsImpl> btScanExtensionsProvider;

    private Provider<BtScan8ConnectionUtilityImpl> btScan8ConnectionUtilityProvider;

    private Provider<LocalBroadcastManager> localBroadcastManagerProvider;

    private Provider<BtReactivePlanterImpl> btReactivePlanterProvider;

    private Provider<BtScan8Bootstrapper> btScan8BootstrapperProvider;

    private Provider<LegacyBtScanBootstrapperFactory> legacyBtScanBootstrapperFactoryProvider;

    private Provider<BtScanBootstrapper> btScanBootstrapperProvider;

    private Provider<BtPersistentScanStateImpl> btPersistentScanStateImplProvider;

    private Provider<BtPersistentScanState> btPersistentScanStateProvider;

    private SdkComponentImpl2(Context contextParam,
        ServiceConfiguration serviceConfigurationParam) {
      this.context = contextParam;
      this.serviceConfiguration = serviceConfigurationParam;
      // Runs last in the constructor. Every getter dereferences provider fields that stay null
      // until initialize has finished.
      initialize(contextParam, serviceConfigurationParam);

    }

    /**
     * The unchecked warnings come from the raw (Provider) casts below. Java generics are
     * invariant, so a Provider of an implementation type can only be passed where a Provider of
     * its interface is expected by dropping the type argument.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Context contextParam,
        final ServiceConfiguration serviceConfigurationParam) {
      // Wraps the two fixed inputs as providers so factories can take them like any other
      // dependency.
      this.contextProvider = InstanceFactory.create(contextParam);
      this.serviceConfigurationProvider = InstanceFactory.create(serviceConfigurationParam);
      // Order matters throughout this method: each create call captures the provider objects it is
      // given, so every line must come after all the fields it reads. Moved above them, a line
      // would capture null and fail on its first get. The configuration depends only on the
      // context, and its cached provider is shared by the core, the profile store, the service
      // starter and the direct constructors.
      this.configurationProvider = DoubleCheck.provider(SdkModule_Companion_ProvideConfigurationFactory.create(contextProvider));
      // The core is built once from the context, the service configuration and the cached
      // configuration. The authentication, app info, HTTP client and internal API providers all
      // read from this single CmtCore.
      this.cmtCoreProvider = DoubleCheck.provider(OneCmtCoreModule_Companion_ProvideCmtCoreFactory.create(contextProvider, serviceConfigurationProvider, configurationProvider));
      // The global scope and dispatchers are cached. By contrast, coroutineScope() builds a fresh
      // scope from the shared dispatchers on each call.
      this.globalScopeProvider = DoubleCheck.provider(CoroutineModule_ProvideGlobalScopeFactory.create());
      this.dispatchersProvider = DoubleCheck.provider(CoroutineModule_ProvideDispatchersFactory.create());
      this.authenticationManager = OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory.create(cmtCoreProvider);
      // Not cached. Each get yields a new secrets provider built over a freshly resolved
      // authentication manager and the shared scope and dispatchers. Within this method only the
      // profile store below takes it.
      this.secretsProviderProvider = OneCmtSecretsProvider_Factory.create(authenticationManager, globalScopeProvider, dispatchersProvider);
      this.sharedPreferencesProvider = DoubleCheck.provider(SdkModule_Companion_ProvideSpSharedPrefsFactory.create(contextProvider));
      // The profile store is cached. Because of that, secretsProviderProvider is resolved here at
      // most once, on the store's first use.
      this.coreProfileDataStoreProvider = DoubleCheck.provider(SdkModule_Companion_ProvideCoreProfileDataStoreFactory.create(contextProvider, (Provider) secretsProviderProvider, sharedPreferencesProvider, configurationProvider));
      this.appInfoManagerProvider = OneCmtCoreModule_Companion_ProvideAppInfoManagerFactory.create(cmtCoreProvider);
      // Combines the authentication manager and the app info manager, both resolved through
      // CmtCore when this provider is read.
      this.sensorEngineIdProviderProvider = SensorEngineIdProviderImpl_Factory.create(authenticationManager, appInfoManagerProvider);
      this.okHttpClientProvider = OneCmtCoreModule_Companion_ProvideOkHttpClientFactory.create(cmtCoreProvider);
      this.coreTmInternalApiProvider = OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.create(cmtCoreProvider);
      // Versions come through the core's internal API rather than from CmtCore directly. The chain
      // is CmtCore, then internal API, then SDK versions, then the sensor-engine view of them on
      // the next line.
      this.sdkVersionsProvider = OneCmtCoreModule_Companion_ProvideSdkVersionsFactory.create(coreTmInternalApiProvider);
      this.sensorEngineSdkVersionsProvider = SensorEngineSdkVersionsImpl_Factory.create(sdkVersionsProvider);
      // Not cached, so every consumer that reads it gets its own instance built from the context.
      // Those consumers include the SDK configuration, feature flags, engine config factory,
      // Android 12 launcher, bootstrapper choice and scan state.
      this.internalConfigExtensionsProvider = InternalConfigExtensionsImpl_Factory.create(contextProvider);
      // Cached. The sensor engine factory receives this same instance, and
      // getSensorEngineSdkConfigRefresher returns it, so the refresher and the engine factory work
      // on one object.
      this.sensorEngineSdkConfigurationProvider = DoubleCheck.provider(SensorEngineSdkConfigurationImpl_Factory.create((Provider) internalConfigExtensionsProvider));
      // The network error extractor and the logger come from factories that take no inputs. The
      // two configuration-related providers passed here are the ones built just above.
      this.sensorEngineFactoryProvider = SensorEngineFactoryImpl_Factory.create(contextProvider, (Provider) sensorEngineIdProviderProvider, okHttpClientProvider, (Provider) SensorEngineNetworkErrorExtractorImpl_Factory.create(), (Provider) SensorEngineOneCmtCoreLogger_Factory.create(), (Provider) sensorEngineSdkVersionsProvider, (Provider) sensorEngineSdkConfigurationProvider);
      // Cached. The engine config factory, filterEngine and getFeatureFlags therefore all see the
      // same flags object.
      this.featureFlagsProvider = DoubleCheck.provider(FeatureFlagsImpl_Factory.create((Provider) internalConfigExtensionsProvider));
      this.sensorEngineConfigFactoryProvider = SensorEngineConfigFactoryImpl_Factory.create(serviceConfigurationProvider, (Provider) internalConfigExtensionsProvider, (Provider) featureFlagsProvider);
      // The engine factory and config factory are not cached themselves, but DoubleCheck reads
      // them only once, on first use, so one engine is built per component. The recorder
      // controller, trip state provider, driving state listener and session further down are all
      // views of this single engine.
      this.sensorEngineProvider = DoubleCheck.provider(SensorEngineModule_Companion_ProvideSensorEngineFactory.create((Provider) sensorEngineFactoryProvider, (Provider) sensorEngineConfigFactoryProvider));
      this.serviceIntentFactoryImplProvider = ServiceIntentFactoryImpl_Factory.create(serviceConfigurationProvider);
      this.serviceStarterImplProvider = ServiceStarterImpl_Factory.create(contextProvider, configurationProvider, (Provider) serviceIntentFactoryImplProvider);
      // Caches the ServiceStarterImpl, so only one starter is built even though
      // serviceStarterImplProvider itself is not cached.
      this.serviceStarterProvider = DoubleCheck.provider((Provider) serviceStarterImplProvider);
      this.android12ForegroundServiceUnblockerProvider = Android12ForegroundServiceUnblocker_Factory.create(contextProvider, ForegroundLauncherTriggerReceiver_Factory.create());
      // The Android 12 launcher gets the cached starter, its own unblocker and intent factory, the
      // shared dispatchers, and a time provider that takes no inputs.
      this.android12ForegroundServiceLauncherProvider = Android12ForegroundServiceLauncher_Factory.create(contextProvider, (Provider) android12ForegroundServiceUnblockerProvider, serviceStarterProvider, (Provider) internalConfigExtensionsProvider, (Provider) serviceIntentFactoryImplProvider, dispatchersProvider, (Provider) TimeProviderImpl_Factory.create());
      this.alwaysLaunchingForegroundServiceLauncherProvider = AlwaysLaunchingForegroundServiceLauncher_Factory.create(serviceStarterProvider);
      // The module receives the context and three candidate launcher providers and returns one of
      // them. Because the result is cached, whatever is returned on first use is kept for the rest
      // of this component's life.
      this.foregroundServiceLauncherProvider = DoubleCheck.provider(SdkModule_Companion_GetForegroundServiceLauncherFactory.create(contextProvider, android12ForegroundServiceLauncherProvider, alwaysLaunchingForegroundServiceLauncherProvider, NoOpForegroundServiceLauncher_Factory.create()));
      this.defaultCoreEnvProvider = DefaultCoreEnv_Factory.create(contextProvider);
      // Cached, and built from a DefaultCoreEnv. The tag scan logger and the tag whitelist manager
      // both write through this one TupleWriter.
      this.tupleWriterProvider = DoubleCheck.provider(SdkModule_Companion_ProvideTupleWriterFactory.create((Provider) defaultCoreEnvProvider));
      // Not cached; each get looks the WorkManager up again through the module using the context.
      this.workManagerProvider = SdkModule_Companion_GetWorkManagerFactory.create(contextProvider);
      this.btScan8WorkSchedulerProvider = BtScan8WorkSchedulerImpl_Factory.create(workManagerProvider);
      this.tagEnvProvider = TagEnvImpl_Factory.create(contextProvider);
      this.btScanExtensionsProvider = BtScanExtensionsImpl_Factory.create(contextProvider);
      // Built from the context, a tag env and scan extensions. getBtScan8ConnectionUtility does
      // not use this provider and builds its own instance directly.
      this.btScan8ConnectionUtilityProvider = BtScan8ConnectionUtilityImpl_Factory.create(contextProvider, (Provider) tagEnvProvider, (Provider) btScanExtensionsProvider);
      this.localBroadcastManagerProvider = DoubleCheck.provider(SdkModule_Companion_ProvideLocalBroadcastManagerFactory.create(contextProvider));
      // The planter shares the cached LocalBroadcastManager and the global scope with the rest of
      // the graph.
      this.btReactivePlanterProvider = BtReactivePlanterImpl_Factory.create((Provider) btScan8ConnectionUtilityProvider, contextProvider, localBroadcastManagerProvider, globalScopeProvider);
      // Takes nine inputs. The error converter comes from a factory that takes no inputs, and the
      // other providers are the ones built in the lines above.
      this.btScan8BootstrapperProvider = BtScan8Bootstrapper_Factory.create((Provider) btScan8WorkSchedulerProvider, (Provider) btScan8ConnectionUtilityProvider, (Provider) btReactivePlanterProvider, authenticationManager, (Provider) defaultCoreEnvProvider, (Provider) tagEnvProvider, globalScopeProvider, (Provider) OneCmtErrorConverterImpl_Factory.create(), dispatchersProvider);
      this.legacyBtScanBootstrapperFactoryProvider = LegacyBtScanBootstrapperFactory_Factory.create((Provider) defaultCoreEnvProvider, (Provider) tagEnvProvider, (Provider) btScan8WorkSchedulerProvider);
      // The module chooses between the BtScan8 bootstrapper and the legacy factory, with the
      // config extensions as input. The chosen bootstrapper is cached.
      this.btScanBootstrapperProvider = DoubleCheck.provider(SdkModule_Companion_GetBtScanBootstrapperFactory.create((Provider) internalConfigExtensionsProvider, btScan8BootstrapperProvider, legacyBtScanBootstrapperFactoryProvider));
      this.btPersistentScanStateImplProvider = BtPersistentScanStateImpl_Factory.create((Provider) internalConfigExtensionsProvider);
      // Chooses between the real scan state and a no-op one. The choice is made on first use and
      // then cached.
      this.btPersistentScanStateProvider = DoubleCheck.provider(SdkModule_Companion_ProvideBtOffConnectionStateFactory.create(btPersistentScanStateImplProvider, NoOpBtPersistentScanState_Factory.create()));
    }

    /**
     * The private methods from here on construct objects directly instead of through providers.
     * Each call makes new instances, and only the cached providers they read are shared between
     * calls.
     */
    private TagEnvImpl tagEnv() {
      return new TagEnvImpl(context);
    }

    private AuthUserProfileSource authUserProfileManager() {
      return OneCmtCoreModule_Companion_ProvideAuthUserProfileManagerFactory.provideAuthUserProfileManager(coreTmInternalApi());
    }

    /**
     * Resolves the manager the same way as the authenticationManager provider, but inline, from
     * the cached CmtCore.
     */
    private AuthenticationManager authenticationManagerInstance() {
      return OneCmtCoreModule_Companion_ProvideAuthenticationManagerFactory.provideAuthenticationManager(cmtCoreProvider.get());
    }

    private BroadcastSenderImpl broadcastSender() {
      return new BroadcastSenderImpl(context);
    }

    private BtScan8ConnectionUtilityImpl btScan8ConnectionUtility() {
      return new BtScan8ConnectionUtilityImpl(context, tagEnv(), btScanExtensions());
    }

    private BtScanExtensionsImpl btScanExtensions() {
      return new BtScanExtensionsImpl(context);
    }

    /**
     * Builds a new scope from the shared dispatchers on every call, separate from the global
     * scope. uploadConfigProxy therefore gets a fresh scope each time.
     */
    private CoroutineScope coroutineScope() {
      return CoroutineModule_ProvideCoroutineScopeFactory.provideCoroutineScope(dispatchersProvider.get());
    }

    private CoreServiceLocator coreTmInternalApi() {
      return OneCmtCoreModule_Companion_ProvideCoreTmInternalApiFactory.provideCoreTmInternalApi(cmtCoreProvider.get());
    }

    private DaysRemainingInTrialCalculator daysRemainingInTrialCalculator() {
      return new DaysRemainingInTrialCalculator(coreProfileDataStoreProvider.get());
    }

    /**
     * Builds its own PassThruRequester, which in turn builds its own secrets provider. It also
     * reads the cached shared preferences.
     */
    private DrivewellLogoutDataResetImpl drivewellLogoutDataReset() {
      return new DrivewellLogoutDataResetImpl(authenticationManagerInstance(), passThruRequester(), sharedPreferencesProvider.get());
    }

    private EventRecorder sessionActivator() {
      return OneCmtCoreModule_Companion_ProvideSessionActivatorFactory.provideSessionActivator(coreTmInternalApi());
    }

    private FeConfigFactoryImpl feConfigFactory() {
      return new FeConfigFactoryImpl(sharedPreferencesProvider.get());
    }

    /**
     * Combines two views of the single sensor engine, the recorder controller and the driving
     * state listener, with an FE config built over the shared preferences and the cached feature
     * flags.
     */
    private FilterEngineOneCmt filterEngine() {
      return new FilterEngineOneCmt(filterEngineManager(), feConfigFactory(), featureFlagsProvider.get(), sensorEngineManualStateManager());
    }

    private HardBrakeDetectorImpl hardBrakeDetector() {
      return new HardBrakeDetectorImpl(sensorEngineHardBrakeDetector(), globalScopeProvider.get());
    }

    private InternalConfigExtensionsImpl internalConfigExtensions() {
      return new InternalConfigExtensionsImpl(context);
    }

    private OneCmtAuthStateChangeNotifierImpl authStateChangeNotifier() {
      return new OneCmtAuthStateChangeNotifierImpl(authenticationManagerInstance(), broadcastSender());
    }

    private OneCmtSecretsProvider secretsProvider() {
      return new OneCmtSecretsProvider(authenticationManagerInstance(), globalScopeProvider.get(), dispatchersProvider.get());
    }

    private PassThruRequester passThruRequester() {
      return new PassThruRequester(context, configurationProvider.get(), secretsProvider());
    }

    /**
     * Worked count for one call: PassThruRequester is built twice, once here and once inside
     * userManager. OneCmtSecretsProvider is built three times: directly in userManager, in its
     * requester, and in this requester. ProfileSetter is built twice. All of them share the cached
     * profile store, configuration and shared preferences.
     */
    private ProfileManagerImpl profileManager() {
      return new ProfileManagerImpl(userManager(), coreProfileDataStoreProvider.get(), configurationProvider.get(), passThruRequester(), daysRemainingInTrialCalculator(), startRecordingDatePassedCalculator(), getProfileSetter());
    }

    private SensorEngineEnablerImpl sensorEngineEnabler() {
      return new SensorEngineEnablerImpl(authenticationManagerInstance(), sensorEngineProvider.get());
    }

    /**
     * This method and the three after it pull sub-objects out of the single cached sensor engine
     * through module methods. The module is called again on each invocation.
     */
    private RecorderController filterEngineManager() {
      return SensorEngineModule_Companion_ProvideFilterEngineManagerFactory.provideFilterEngineManager(sensorEngineProvider.get());
    }

    private TripStateProvider sensorEngineHardBrakeDetector() {
      return SensorEngineModule_Companion_ProvideSensorEngineHardBrakeDetectorFactory.provideSensorEngineHardBrakeDetector(sensorEngineProvider.get());
    }

    private DrivingStateListener sensorEngineManualStateManager() {
      return SensorEngineModule_Companion_ProvideSensorEngineManualStateManagerFactory.provideSensorEngineManualStateManager(sensorEngineProvider.get());
    }

    private SensorSession sensorEngineTickFileUploadManager() {
      return SensorEngineModule_Companion_ProvideSensorEngineTickFileUploadManagerFactory.provideSensorEngineTickFileUploadManager(sensorEngineProvider.get());
    }

    private SensorEngineTickFileUploadManagerWrapperImpl tickFileUploadManagerWrapper() {
      return new SensorEngineTickFileUploadManagerWrapperImpl(sensorEngineTickFileUploadManager());
    }

    /**
     * Each proxy gets a fresh coroutine scope, fresh config extensions, and the session from the
     * shared engine.
     */
    private SensorEngineUploadConfigProxyImpl uploadConfigProxy() {
      return new SensorEngineUploadConfigProxyImpl(coroutineScope(), internalConfigExtensions(), sensorEngineTickFileUploadManager());
    }

    private TagMuleManagerImpl tagMuleManager() {
      // Gson is obtained from a static module method with no inputs.
      return new TagMuleManagerImpl(sharedPreferencesProvider.get(), internalConfigExtensions(), SdkModule_Companion_GetGsonFactory.getGson());
    }

    private TagScanLoggerImpl tagScanLogger() {
      return new TagScanLoggerImpl(tupleWriterProvider.get());
    }

    /**
     * A new whitelist manager is built for each utility, but its shared preferences and tuple
     * writer are the cached ones.
     */
    private TagWhitelistLogOnAuthUtilityImpl tagWhitelistLogOnAuthUtility() {
      return new TagWhitelistLogOnAuthUtilityImpl(authenticationManagerInstance(), tagWhitelistManager());
    }

    private TagWhitelistManagerImpl tagWhitelistManager() {
      return new TagWhitelistManagerImpl(sharedPreferencesProvider.get(), tupleWriterProvider.get());
    }

    private UserManagerOneCmt userManager() {
      // Takes ten inputs. The error converter is created inline, and the secrets provider and
      // PassThruRequester are built separately from each other.
      return new UserManagerOneCmt(authenticationManagerInstance(), sessionActivator(), authUserProfileManager(), secretsProvider(), globalScopeProvider.get(), dispatchersProvider.get(), passThruRequester(), configurationProvider.get(), new OneCmtErrorConverterImpl(), getProfileSetter());
    }

    private TickProvider serverSync() {
      return OneCmtCoreModule_Companion_ProvideServerSyncFactory.provideServerSync(coreTmInternalApi());
    }

    /**
     * Connects the server sync from the core's internal API to a freshly built filter engine.
     */
    private ServerTimeUpdaterImpl serverTimeUpdater() {
      return new ServerTimeUpdaterImpl(serverSync(), filterEngine());
    }

    private StartRecordingDatePassedCalculator startRecordingDatePassedCalculator(
        ) {
      return new StartRecordingDatePassedCalculator(coreProfileDataStoreProvider.get());
    }

    /**
     * Uses the stored configuration. It is a different instance from the ones
     * serviceIntentFactoryImplProvider feeds to the starter and launcher, but it is built from the
     * same configuration.
     */
    private ServiceIntentFactoryImpl serviceIntentFactory() {
      return new ServiceIntentFactoryImpl(serviceConfiguration);
    }

    @Override
    public HardBrakeDetector getHardBrakeDetector() {
      return hardBrakeDetector();
    }

    @Override
    public TagWhitelistManager getTagWhitelistManager() {
      return tagWhitelistManager();
    }

    @Override
    public TagWhitelistLogOnAuthUtility getTagWhitelistLogOnAuthUtility() {
      return tagWhitelistLogOnAuthUtility();
    }

    @Override
    public OneCmtAuthStateChangeNotifier getAuthStateChangeNotifier() {
      return authStateChangeNotifier();
    }

    @Override
    public FilterEngineInterface getFilterEngine() {
      return filterEngine();
    }

    @Override
    public ServerTimeUpdater getServerTimeUpdater() {
      return serverTimeUpdater();
    }

    @Override
    public BtScanBootstrapper getBtScanBootstrapper() {
      // Returns the bootstrapper chosen and cached in initialize.
      return btScanBootstrapperProvider.get();
    }

    @Override
    public BtPersistentScanState getBtPersistentScanState() {
      return btPersistentScanStateProvider.get();
    }

    @Override
    public ProfileManager getProfileManager() {
      return profileManager();
    }

    @Override
    public LogoutDataReset getLogoutDataReset() {
      return drivewellLogoutDataReset();
    }

    @Override
    public SensorEngineTickFileUploadManagerWrapper getTickFileUploader() {
      return tickFileUploadManagerWrapper();
    }

    @Override
    public BtScan8ConnectionUtility getBtScan8ConnectionUtility() {
      return btScan8ConnectionUtility();
    }

    @Override
    public ProfileSetter getProfileSetter() {
      // Builds a new setter on each call over the cached profile store and configuration.
      // profileManager and userManager each call this too, so each of them gets its own setter.
      return new ProfileSetter(coreProfileDataStoreProvider.get(), configurationProvider.get());
    }

    @Override
    public UserManagerInterface getUserManager() {
      return userManager();
    }

    @Override
    public SensorEngineEnabler getSensorEngineEnabler() {
      return sensorEngineEnabler();
    }

    @Override
    public FeatureFlags getFeatureFlags() {
      return featureFlagsProvider.get();
    }

    @Override
    public TagMuleManager getTagMuleManager() {
      return tagMuleManager();
    }

    @Override
    public TupleWriter getTupleWriter() {
      return tupleWriterProvider.get();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
      // Resolves the client from the cached CmtCore through the module on each call, instead of
      // reading okHttpClientProvider.
      return OneCmtCoreModule_Companion_ProvideOkHttpClientFactory.provideOkHttpClient(cmtCoreProvider.get());
    }

    @Override
    public ServiceIntentFactory getServiceIntentFactory() {
      return serviceIntentFactory();
    }

    @Override
    public SensorEngineSdkConfigRefresher getSensorEngineSdkConfigRefresher() {
      // The same cached instance that was handed to the sensor engine factory.
      return sensorEngineSdkConfigurationProvider.get();
    }

    @Override
    public ForegroundServiceLauncher getServiceLauncher() {
      return foregroundServiceLauncherProvider.get();
    }

    @Override
    public SecretsProvider getSecretsProvider() {
      // A new secrets provider on every call.
      return secretsProvider();
    }

    @Override
    public SensorEngineUploadConfigProxy getSensorEngineUploadConfigProxy() {
      return uploadConfigProxy();
    }

    @Override
    public ServiceStarter getServiceStarter() {
      // The same cached starter that both foreground launchers hold.
      return serviceStarterProvider.get();
    }

    @Override
    public TagScanLogger getTagScanLogger() {
      return tagScanLogger();
    }
  }

  private static final class SdkComponentFactory implements SdkComponent.Factory {
    @Override
    public SdkComponent create(Context context, ServiceConfiguration serviceConfiguration) {
      // Preconditions.checkNotNull throws NullPointerException, so a null input fails here rather
      // than later, when some provider first resolves it.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(serviceConfiguration);
      // Each create builds a separate graph with its own cached singletons.
      return new SdkComponentImpl2(context, serviceConfiguration);
    }
  }
}
