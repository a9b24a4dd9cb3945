/*
 * Builds and wires the SDK core's object graph for one configuration and Android Context, using
 * Dagger's runtime provider helpers. factory() hands out a builder whose create checks both
 * arguments and constructs a CoreComponentImpl, and that constructor runs initialize once to chain
 * provider objects in dependency order. The database and its DAOs feed the device-id and app-info
 * parts, which feed the common-headers interceptor and base HTTP client, which in turn feed
 * Retrofit, the session manager and the authorized client. Providers wrapped in DoubleCheck hold
 * one instance for the life of the component, and the rest go back to their factory on every get.
 * The AppComponent accessors either read these providers or build new objects on each call.
 */
package com.talvario.mobilesdk.core.internal.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.RetrofitFactory;
import com.talvario.mobilesdk.core.internal.PackageInfoVersionSource;
import com.talvario.mobilesdk.core.internal.PackageInfoHolderFactory;
import com.talvario.mobilesdk.core.internal.SharedPreferencesFactory;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import com.talvario.mobilesdk.core.internal.database.InstallIdDao;
import com.talvario.mobilesdk.core.internal.di.module.AppVersionProvider;
import com.talvario.mobilesdk.core.internal.di.module.ComponentProvider;
import com.talvario.mobilesdk.core.internal.di.module.ConfigProvider;
import com.talvario.mobilesdk.core.internal.di.module.ConverterProvider;
import com.talvario.mobilesdk.core.internal.di.module.EventSinkProvider;
import com.talvario.mobilesdk.core.internal.di.module.LoggerProvider;
import com.talvario.mobilesdk.core.internal.di.module.StoreProvider;
import com.talvario.mobilesdk.core.internal.di.module.DefaultMapperProvider;
import com.talvario.mobilesdk.core.internal.LocalStoreFactory;
import com.talvario.mobilesdk.core.internal.PiiRedacter;
import com.talvario.mobilesdk.core.internal.SessionMigrator;
import com.talvario.mobilesdk.core.internal.AppInfoManagerFactory;
import com.talvario.mobilesdk.core.internal.SessionRefreshApi;
import com.talvario.mobilesdk.core.internal.SessionTokenDao;
import com.talvario.mobilesdk.core.internal.CoreUtilsFactory;
import com.talvario.mobilesdk.core.internal.SessionTokenRepositoryImpl;
import com.talvario.mobilesdk.core.internal.AppInfoFactory;
import com.talvario.mobilesdk.core.internal.SdkVersionSource;
import com.talvario.mobilesdk.core.internal.DataSourceFactory;
import com.talvario.mobilesdk.core.internal.SdkVersionRegistry;
import com.talvario.mobilesdk.core.internal.DeviceIdDaoFactory;
import com.talvario.mobilesdk.core.internal.DeviceIdRepositoryFactory;
import com.talvario.mobilesdk.core.internal.CoreDaoFactory;
import com.talvario.mobilesdk.core.internal.SecureSettingsReader;
import com.talvario.mobilesdk.core.internal.DaoFactory;
import com.talvario.mobilesdk.core.internal.ResolverWrapperFactory;
import com.talvario.mobilesdk.core.internal.DeviceIdDao;
import com.talvario.mobilesdk.core.internal.TickProvider;
import com.talvario.mobilesdk.core.internal.ApiClientFactory;
import com.talvario.mobilesdk.core.internal.NetworkInterceptorFactory;
import com.talvario.mobilesdk.core.internal.ServerTimeInterceptor;
import com.talvario.mobilesdk.core.internal.ApiServiceFactory;
import com.talvario.mobilesdk.core.internal.DeviceIdGenerator;
import com.talvario.mobilesdk.core.internal.InterceptedClientFactory;
import com.talvario.mobilesdk.core.internal.NetworkStateFactory;
import com.talvario.mobilesdk.core.internal.PersistedPreferencesFactory;
import com.talvario.mobilesdk.core.internal.SessionFactory;
import com.talvario.mobilesdk.core.internal.RetrofitWithClientFactory;
import com.talvario.mobilesdk.core.internal.ServerTimeSource;
import com.talvario.mobilesdk.core.internal.BaseClientFactory;
import com.talvario.mobilesdk.core.internal.TickCounter;
import com.talvario.mobilesdk.core.internal.AuthUserProfileSource;
import com.talvario.mobilesdk.core.internal.ApiInterceptorFactory;
import com.talvario.mobilesdk.core.internal.SessionEventFlow;
import com.talvario.mobilesdk.core.internal.ApiClientProvider;
import com.talvario.mobilesdk.core.internal.EventRecorder;
import com.talvario.mobilesdk.core.internal.ManagerProvider;
import com.talvario.mobilesdk.core.internal.SessionProvider;
import com.talvario.mobilesdk.core.internal.AuthManagerFactory;
import com.talvario.mobilesdk.core.internal.HttpClientFactory;
import com.talvario.mobilesdk.core.internal.SessionStoreFactory;
import com.talvario.mobilesdk.core.internal.LoginApi;
import com.talvario.mobilesdk.core.internal.CoreDatabaseFactory;
import com.talvario.mobilesdk.core.internal.ContentResolverFactory;
import com.talvario.mobilesdk.core.internal.ContextStringFactory;
import com.talvario.mobilesdk.core.internal.PackageInfoFactory;
import com.talvario.mobilesdk.core.internal.AuthenticationManagerFactory;
import com.talvario.mobilesdk.core.internal.DecoratedServiceFactory;
import com.talvario.mobilesdk.core.internal.LoggerFactory;
import com.talvario.mobilesdk.core.internal.apilog.ApiLogFactory;
import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl;
import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl;
import com.talvario.mobilesdk.core.internal.network.HttpClientProvider;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.InterceptorProvider;
import com.talvario.mobilesdk.core.internal.profile.ProfileProvider;
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl;
import com.talvario.mobilesdk.core.internal.sdkversion.SdkVersionProvider;
import com.talvario.mobilesdk.core.internal.session.SessionActivatorImpl;
import com.talvario.mobilesdk.core.internal.session.SessionManagerImpl;
import com.talvario.mobilesdk.core.internal.util.UserAgentProvider;
import com.talvario.mobilesdk.core.internal.util.HelperProvider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import kotlinx.coroutines.CoroutineScope;
/**
 * Has no state of its own; the only way in is the static factory method.
 */
public final class CoreComponentFactory {

    /**
     * The private constructor prevents instances; the class only serves factory().
     */
    private CoreComponentFactory() {
    }

    /**
     * Each call returns a new builder, and since the builder has no fields, any builder behaves
     * the same as another.
     */
    public static AppComponent.Factory factory() {
        return new CoreComponentFactory.CoreComponentBuilderImpl();
    }

    public static final class CoreComponentBuilderImpl implements AppComponent.Factory {

        private CoreComponentBuilderImpl() {
        }

        @Override
        public AppComponent create(CmtCoreConfiguration config, Context context) {
            // Both checks run before construction, so a null configuration or context fails here
            // with a NullPointerException instead of later, when a provider first hands out the
            // value.
            Preconditions.checkNotNull(config);
            Preconditions.checkNotNull(context);
            return new CoreComponentImpl(config, context);
        }
    }

    /**
     * Owns the provider graph set up by initialize. Scoped providers give at most one instance per
     * component, so two components built from the same arguments share none of them, for example
     * each opens its own CoreDatabase.
     */
    public static final class CoreComponentImpl implements AppComponent {

        /**
         * Kept alongside contextProvider because the private preference helpers and getContext
         * read the context directly.
         */
        private final Context context;
        private final CmtCoreConfiguration configuration;
        private final CoreComponentImpl component = this;

        /**
         * Provider fields are assigned only in initialize. Each one must be assigned before the
         * line that passes it to a later factory, because a factory constructor receives the
         * field's current value and would get null otherwise.
         */
        private Provider<CmtCoreConfiguration> configurationProvider;
        private Provider<Context> contextProvider;
        private Provider<CoreDatabase> coreDatabaseProvider;
        private Provider<InstallIdDao> installIdDaoProvider;
        private Provider<DeviceIdDao> deviceIdDaoProvider;
        private Provider<AppInfoRepositoryImpl> appInfoRepositoryProvider;
        private Provider<ContentResolver> contentResolverProvider;
        private Provider<SecureSettingsReader> secureSettingsReaderProvider;
        private Provider<String> packageNameProvider;
        private Provider<DeviceIdGenerator> deviceIdGeneratorProvider;
        private Provider<AppInfoManagerImpl> appInfoManagerImplProvider;
        private Provider<PackageInfo> packageInfoProvider;
        private Provider<PackageInfoVersionSource> packageInfoVersionSourceProvider;
        private Provider<SdkVersionRegistry> sdkVersionRegistryProvider;
        private Provider<UserAgentProvider> coreUtilsProvider;
        private Provider<CommonHeadersInterceptor> commonHeadersInterceptorProvider;
        private Provider<OkHttpClient> okHttpClientProvider;
        private Provider<SessionTokenDao> sessionTokenDaoProvider;
        private Provider<SessionTokenRepositoryImpl> sessionTokenRepositoryProvider;
        /**
         * Stands in for the authorized client. It stays without a target until setDelegate near
         * the end of initialize.
         */
        private Provider<OkHttpClient> okHttpClientDelegate;
        private Provider<OkHttpClient> httpClientProvider;
        private Provider<kotlinx.serialization.json.Json> eventSinkProvider;
        private Provider<Retrofit> baseRetrofitProvider;
        private Provider<Retrofit> retrofitProvider;
        private Provider<SessionRefreshApi> sessionRefreshApiProvider;
        private Provider<SessionManagerImpl> sessionManagerProvider;
        private Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider;
        private Provider<TickCounter> tickCounterProvider;
        private Provider<ServerTimeSource> serverTimeSourceProvider;
        private Provider<ServerTimeInterceptor> serverTimeInterceptorProvider;
        private Provider<CoroutineScope> coroutineScopeProvider;
        private Provider<LoginApi> loginApiProvider;
        private Provider<SessionEventFlow> sessionEventFlowProvider;
        private Provider<AuthenticationManagerImpl> authenticationManagerImplProvider;
        private Provider<PiiRedacter> piiRedacterProvider;
        private Provider<AuthenticationManager> authenticationManagerProvider;
        private Provider<AppInfoManager> appInfoManagerProvider;

        private CoreComponentImpl(CmtCoreConfiguration configuration, Context context) {
            this.context = context;
            this.configuration = configuration;
            // The fields are set first, but initialize works only from its parameters.
            initialize(configuration, context);
        }

        private void initialize(CmtCoreConfiguration configuration, Context context) {
            // InstanceFactory hands back this same object on every get and does not accept null.
            this.configurationProvider = InstanceFactory.create(configuration);
            this.contextProvider = InstanceFactory.create(context);
            // Scoped, so each DAO provider below reads the same database instance for this
            // component.
            this.coreDatabaseProvider = DoubleCheck.provider(new CoreDatabaseFactory(contextProvider));
            this.installIdDaoProvider = new CoreDaoFactory(coreDatabaseProvider);
            this.deviceIdDaoProvider = new DeviceIdDaoFactory(coreDatabaseProvider);
            // Takes both DAOs from the shared database. It is not scoped, so each get asks the
            // factory again.
            this.appInfoRepositoryProvider = new DeviceIdRepositoryFactory(installIdDaoProvider, deviceIdDaoProvider);
            this.contentResolverProvider = new ContentResolverFactory(contextProvider);
            this.secureSettingsReaderProvider = new ResolverWrapperFactory(contentResolverProvider);
            this.packageNameProvider = new ContextStringFactory(contextProvider);
            // The raw Provider cast lets the reader provider pass where the factory declares a
            // different provider type. The generic type is only checked where the value is finally
            // used.
            this.deviceIdGeneratorProvider = new SessionFactory(LoggerProvider.create(), (Provider) secureSettingsReaderProvider, packageNameProvider);
            // Scoped, so one app-info manager is built per component, from the store, the
            // repository and the device-id generator given here.
            this.appInfoManagerImplProvider = DoubleCheck.provider(new AppInfoFactory(StoreProvider.create(), (Provider) appInfoRepositoryProvider, (Provider) deviceIdGeneratorProvider));
            this.packageInfoProvider = new PackageInfoFactory(contextProvider);
            this.packageInfoVersionSourceProvider = new PackageInfoHolderFactory(packageInfoProvider);
            this.sdkVersionRegistryProvider = DoubleCheck.provider(SdkVersionProvider.create());
            this.coreUtilsProvider = new CoreUtilsFactory(configurationProvider, AppVersionProvider.create(), (Provider) packageInfoVersionSourceProvider, (Provider) sdkVersionRegistryProvider);
            this.commonHeadersInterceptorProvider = new ApiInterceptorFactory(configurationProvider, (Provider) appInfoManagerImplProvider, (Provider) coreUtilsProvider, HelperProvider.create());
            // The base client gets only the common-headers interceptor. This single instance is
            // the starting point for both httpClientProvider and the authorized client set up
            // below.
            this.okHttpClientProvider = DoubleCheck.provider(new BaseClientFactory(configurationProvider, commonHeadersInterceptorProvider));
            this.sessionTokenDaoProvider = new DaoFactory(coreDatabaseProvider);
            this.sessionTokenRepositoryProvider = new DataSourceFactory(StoreProvider.create(), sessionTokenDaoProvider);
            // The authorized client depends on the session manager, which needs a Retrofit built on that
            // same client; the delegate breaks the cycle and is filled in below.
            this.okHttpClientDelegate = new DelegateFactory<>();
            // Adds InterceptorProvider's interceptor on top of the base client. It carries no
            // auth-headers interceptor, and baseRetrofitProvider and loginApiProvider are built on
            // it.
            this.httpClientProvider = DoubleCheck.provider(new HttpClientFactory(okHttpClientProvider, InterceptorProvider.create()));
            this.eventSinkProvider = DoubleCheck.provider(EventSinkProvider.create());
            this.baseRetrofitProvider = DoubleCheck.provider(new RetrofitFactory(configurationProvider, httpClientProvider, eventSinkProvider));
            // The delegate is handed over while still unset. DelegateFactory throws
            // IllegalStateException if get is called on it before setDelegate, so nothing may pull
            // from retrofitProvider until the delegate has been set.
            this.retrofitProvider = DoubleCheck.provider(new RetrofitWithClientFactory(okHttpClientDelegate, baseRetrofitProvider));
            this.sessionRefreshApiProvider = DoubleCheck.provider(new ApiServiceFactory(retrofitProvider));
            // Not scoped, so the component keeps no session manager of its own.
            // authHeadersInterceptorProvider and authenticationManagerImplProvider each receive
            // whatever this factory yields on their gets.
            this.sessionManagerProvider = new SessionStoreFactory(StoreProvider.create(), (Provider) sessionTokenRepositoryProvider, sessionRefreshApiProvider);
            this.authHeadersInterceptorProvider = new NetworkInterceptorFactory((Provider) sessionManagerProvider);
            // A single tick counter shared by the server-time source chain and tickProvider().
            this.tickCounterProvider = DoubleCheck.provider(HttpClientProvider.create());
            this.serverTimeSourceProvider = new SessionProvider(tickCounterProvider);
            this.serverTimeInterceptorProvider = new NetworkStateFactory(serverTimeSourceProvider);
            // These locals only hold the current provider values for the client factory call
            // below.
            Provider<OkHttpClient> ok = okHttpClientDelegate;
            Provider<OkHttpClient> base = okHttpClientProvider;
            Provider<AuthHeadersInterceptor> authed = authHeadersInterceptorProvider;
            InterceptorProvider base2 = InterceptorProvider.create();
            Provider<ServerTimeInterceptor> st = serverTimeInterceptorProvider;
            // Assembles the authorized client from the base client, the auth-headers interceptor,
            // InterceptorProvider's interceptor and the server-time interceptor, in that argument
            // order.
            InterceptedClientFactory interceptorFactory = new InterceptedClientFactory(base, authed, base2, st);
            // Closes the cycle: from here on, every get on okHttpClientDelegate goes to this
            // scoped provider, so all users share one authorized client. DelegateFactory allows
            // only one setDelegate; a second call would throw IllegalStateException.
            DelegateFactory.setDelegate(ok, DoubleCheck.provider(interceptorFactory));
            this.coroutineScopeProvider = new ConverterProvider(StoreProvider.create());
            // Login requests go through baseRetrofitProvider and so do not pass the auth-headers
            // interceptor that is wired only into the delegate's client.
            this.loginApiProvider = DoubleCheck.provider(new ApiClientFactory(baseRetrofitProvider));
            this.sessionEventFlowProvider = DoubleCheck.provider(ProfileProvider.create());
            // Scoped, and it takes the same scoped session event flow that sessionEventSource()
            // returns.
            this.authenticationManagerImplProvider = DoubleCheck.provider(new AuthManagerFactory(StoreProvider.create(), coroutineScopeProvider, loginApiProvider, (Provider) sessionManagerProvider, (Provider) sessionEventFlowProvider));
            this.piiRedacterProvider = DoubleCheck.provider(ConfigProvider.create());
            // ApiLogFactory.getInstance() is passed as-is rather than through a provider of this
            // component, while the implementation comes from the scoped provider above.
            this.authenticationManagerProvider = DoubleCheck.provider(new AuthenticationManagerFactory((Provider) authenticationManagerImplProvider, ApiLogFactory.getInstance(), piiRedacterProvider, DefaultMapperProvider.create()));
            this.appInfoManagerProvider = DoubleCheck.provider(new AppInfoManagerFactory((Provider) appInfoManagerImplProvider, ApiLogFactory.getInstance()));
        }

        /**
         * Not cached: each call asks PersistedPreferencesFactory again with the stored context.
         */
        private SharedPreferences getSharedPreferences() {
            return PersistedPreferencesFactory.provide(context);
        }

        /**
         * A second preference source, distinct from the one above; sessionMigrator needs both.
         */
        private SharedPreferences getDefaultSharedPreferences() {
            return SharedPreferencesFactory.providePreferences(context);
        }

        /**
         * Each call builds a new activator from a fresh session store, paired with the one scoped
         * authentication manager implementation.
         */
        private SessionActivatorImpl createSessionManager() {
            return new SessionActivatorImpl(createSessionStore(), authenticationManagerImplProvider.get());
        }

        /**
         * Goes around sessionManagerProvider: each call constructs a new SessionManagerImpl with a
         * new token repository, while the refresh API is the shared scoped instance.
         */
        private SessionManagerImpl createSessionStore() {
            return new SessionManagerImpl(StoreProvider.provideStore(), createSessionDao(), sessionRefreshApiProvider.get());
        }

        private SessionTokenDao createDatabaseModule() {
            // Reads the scoped database, so this DAO comes from the same CoreDatabase the
            // providers in initialize use.
            return DaoFactory.provide(coreDatabaseProvider.get());
        }

        private SessionTokenRepositoryImpl createSessionDao() {
            return new SessionTokenRepositoryImpl(StoreProvider.provideStore(), createDatabaseModule());
        }

        @Override
        public SdkVersionSource sdkVersionSource() {
            // Returns the scoped registry, so every caller sees the same instance for this
            // component.
            return sdkVersionRegistryProvider.get();
        }

        @Override
        public LoggerFactory loggerFactory() {
            // Returns a new LoggerFactory on every call; nothing is cached.
            return new LoggerFactory();
        }

        @Override
        public SessionMigrator sessionMigrator() {
            // Each call builds a migrator from both preference sources, the shared database and
            // two values obtained straight from their modules.
            return LocalStoreFactory.provideStore(getDefaultSharedPreferences(),
                    getSharedPreferences(),
                    coreDatabaseProvider.get(),
                    ComponentProvider.provideComponent(),
                    StoreProvider.provideStore());
        }

        @Override
        public AppInfoManager appInfoManager() {
            // The scoped wrapper built in initialize, so repeated calls return one AppInfoManager.
            return appInfoManagerProvider.get();
        }

        @Override
        public OkHttpClient okHttpClient() {
            // The delegate was set in the constructor, so this reaches the scoped authorized
            // client. ApiClientProvider.provideClient is applied on each call.
            return ApiClientProvider.provideClient(okHttpClientDelegate.get());
        }

        @Override
        public CmtCoreConfiguration configuration() {
            // Returns the constructor argument itself, the same object configurationProvider
            // yields.
            return configuration;
        }

        @Override
        public EventRecorder eventRecorder() {
            // Each call returns a newly decorated recorder around a new session activator, with a
            // new LoggerFactory and the shared PII redacter.
            return DecoratedServiceFactory.decorate(
                    createSessionManager(),
                    new LoggerFactory(),
                    piiRedacterProvider.get()
            );
        }

        @Override
        public Context getContext() {
            // The same Context given to create, not one obtained from it.
            return context;
        }

        @Override
        public AuthenticationManager authenticationManager() {
            // The scoped, logged wrapper, so all callers share one authentication manager.
            return authenticationManagerProvider.get();
        }

        @Override
        public AuthUserProfileSource sessionEventSource() {
            // The same scoped flow that authenticationManagerImplProvider was built with.
            return sessionEventFlowProvider.get();
        }

        @Override
        public TickProvider tickProvider() {
            // Wraps the shared tick counter anew on each call; the counter itself is created once
            // per component.
            return ManagerProvider.provideManager(tickCounterProvider.get());
        }
    }
}
