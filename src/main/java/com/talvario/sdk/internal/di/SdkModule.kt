/*
 * Wires the SDK's Dagger graph: the @Binds methods map each internal interface to one fixed
 * implementation class, and the companion object's @Provides methods wrap static accessors and
 * platform singletons or pick an implementation at runtime. Three of those picks read
 * Build.VERSION.SDK_INT, so the same graph yields different objects on different Android versions.
 * Most candidates arrive as Provider, so only the one chosen gets built. The SpSharedPreferences
 * qualifier ties the preferences made here to the profile data store that consumes them.
 */
package com.talvario.sdk.internal.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.BtScan8Bootstrapper
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScan8ConnectionUtilityImpl
import com.talvario.sdk.BtScan8WorkScheduler
import com.talvario.sdk.BtScan8WorkSchedulerImpl
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.BtScanExtensions
import com.talvario.sdk.BtScanExtensionsImpl
import com.talvario.sdk.CoreEnv
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.DefaultCoreEnv
import com.talvario.sdk.FeConfigFactory
import com.talvario.sdk.FeConfigFactoryImpl
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.InternalConfigExtensionsImpl
import com.talvario.sdk.LegacyBtScanBootstrapperFactory
import com.talvario.sdk.TagEnv
import com.talvario.sdk.TagEnvImpl
import com.talvario.sdk.TupleWriter
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.btpersistentscan.BtPersistentScanStateImpl
import com.talvario.sdk.btpersistentscan.BtReactivePlanter
import com.talvario.sdk.btpersistentscan.BtReactivePlanterImpl
import com.talvario.sdk.btpersistentscan.NoOpBtPersistentScanState
import com.talvario.sdk.internal.datareset.DrivewellLogoutDataResetImpl
import com.talvario.sdk.internal.datareset.LogoutDataReset
import com.talvario.sdk.internal.profile.ProfileManager
import com.talvario.sdk.internal.profile.ProfileManagerImpl
import com.talvario.sdk.internal.service.AlwaysLaunchingForegroundServiceLauncher
import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher
import com.talvario.sdk.internal.service.Android12ForegroundServiceUnblocker
import com.talvario.sdk.internal.service.ForegroundServiceLauncher
import com.talvario.sdk.internal.service.ForegroundServiceUnblocker
import com.talvario.sdk.internal.service.NoOpForegroundServiceLauncher
import com.talvario.sdk.internal.service.ServiceIntentFactory
import com.talvario.sdk.internal.service.ServiceIntentFactoryImpl
import com.talvario.sdk.internal.service.ServiceStarter
import com.talvario.sdk.internal.service.ServiceStarterImpl
import com.talvario.sdk.internal.tag.TagMuleManager
import com.talvario.sdk.internal.tag.TagMuleManagerImpl
import com.talvario.sdk.internal.tag.TagScanLogger
import com.talvario.sdk.internal.tag.TagScanLoggerImpl
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtilityImpl
import com.talvario.sdk.internal.tag.TagWhitelistManager
import com.talvario.sdk.internal.tag.TagWhitelistManagerImpl
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapperImpl
import com.talvario.sdk.internal.user.BroadcastSender
import com.talvario.sdk.internal.user.BroadcastSenderImpl
import com.talvario.sdk.internal.util.TimeProvider
import com.talvario.sdk.internal.util.TimeProviderImpl
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.Sp
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Provider
@Module
internal interface SdkModule {

    @Binds
    fun getTagWhitelistManager(impl: TagWhitelistManagerImpl): TagWhitelistManager

    @Binds
    fun bindTimeProvider(impl: TimeProviderImpl): TimeProvider

    @Binds
    fun getTagScanLogger(impl: TagScanLoggerImpl): TagScanLogger

    @Binds
    fun getTagMuleManager(impl: TagMuleManagerImpl): TagMuleManager

    @Binds
    fun getTagWhitelistLogOnAuthUtility(impl: TagWhitelistLogOnAuthUtilityImpl): TagWhitelistLogOnAuthUtility

    @Binds
    fun bindServiceStarter(impl: ServiceStarterImpl): ServiceStarter

    @Binds
    fun bindServiceIntentFactory(impl: ServiceIntentFactoryImpl): ServiceIntentFactory

    @Binds
    fun bindLogoutDataReset(impl: DrivewellLogoutDataResetImpl): LogoutDataReset

    @Binds
    fun bindFeConfigFactory(impl: FeConfigFactoryImpl): FeConfigFactory

    @Binds
    fun bindCoreEnv(impl: DefaultCoreEnv): CoreEnv

    @Binds
    fun bindTagEnv(impl: TagEnvImpl): TagEnv

    @Binds
    fun bindBtReactivePlanter(impl: BtReactivePlanterImpl): BtReactivePlanter

    @Binds
    fun bindBtScanExtensions(impl: BtScanExtensionsImpl): BtScanExtensions

    @Binds
    fun bindInternalConfigExtensions(impl: InternalConfigExtensionsImpl): InternalConfigExtensions

    @Binds
    fun bindBtScan8ConnectionUtility(impl: BtScan8ConnectionUtilityImpl): BtScan8ConnectionUtility

    @Binds
    fun bindTickFileUploader(impl: SensorEngineTickFileUploadManagerWrapperImpl): SensorEngineTickFileUploadManagerWrapper

    @Binds
    fun bindBroadcastSender(impl: BroadcastSenderImpl): BroadcastSender

    @Binds
    fun bindBtScan8WorkScheduler(impl: BtScan8WorkSchedulerImpl): BtScan8WorkScheduler

    @Binds
    fun bindProfileManager(impl: ProfileManagerImpl): ProfileManager

    /**
     * The unblocker is bound to the Android 12 class on every API level, unlike the launcher,
     * which getForegroundServiceLauncher chooses by version.
     */
    @Binds
    fun bindForegroundServiceUnblocker(impl: Android12ForegroundServiceUnblocker): ForegroundServiceUnblocker

    companion object {

        /**
         * The qualifier keeps this SharedPreferences apart from any unqualified one; a consumer
         * must carry the same annotation, as provideCoreProfileDataStore does, to receive it.
         */
        @Provides
        @SpSharedPreferences
        fun provideSpSharedPrefs(context: Context): SharedPreferences = Sp.get(context)

        /**
         * With no scope annotation, this reads the configuration through AppConfiguration again on
         * every injection instead of holding one copy in the graph.
         */
        @Provides
        fun provideConfiguration(context: Context): Configuration = AppConfiguration.getConfiguration(context)

        /**
         * Depends on the CoreEnv binding above, so building a TupleWriter first resolves
         * DefaultCoreEnv.
         */
        @Provides
        fun provideTupleWriter(coreEnv: CoreEnv): TupleWriter = TupleWriter.get(coreEnv)

        @Provides
        fun getGson(): Gson = GsonHelper.getGson()

        /**
         * getInstance returns one process-wide instance, so repeated injections share an object
         * even without a Dagger scope.
         */
        @Provides
        fun provideLocalBroadcastManager(context: Context): LocalBroadcastManager =
            LocalBroadcastManager.getInstance(context)

        @Provides
        fun getWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

        /**
         * Feeds the context, secrets provider, qualified preferences and the configuration from
         * provideConfiguration into CoreProfileDataStoreSharedPrefs.get.
         */
        @Provides
        fun provideCoreProfileDataStore(
            context: Context,
            secretsProvider: SecretsProvider,
            @SpSharedPreferences sharedPrefs: SharedPreferences,
            configuration: Configuration,
        ): CoreProfileDataStore = CoreProfileDataStoreSharedPrefs.get(context, secretsProvider, sharedPrefs, configuration)

        /**
         * Both candidates come as Provider, so only the branch taken constructs its object.
         */
        @Provides
        fun provideBtOffConnectionState(
            impl: Provider<BtPersistentScanStateImpl>,
            noOp: Provider<NoOpBtPersistentScanState>,
        ): BtPersistentScanState {
            // Android 8.0 (API 26) and above get the real state; a device on API 25 gets
            // NoOpBtPersistentScanState.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                impl.get()
            } else {
                noOp.get()
            }
        }

        /**
         * The isBtPersistentScanEnabled flag is read when this method runs, and without a scope
         * annotation it runs again for each injection.
         */
        @Provides
        fun getBtScanBootstrapper(
            internalConfigExtensions: InternalConfigExtensions,
            btScan8Bootstrapper: Provider<BtScan8Bootstrapper>,
            legacyBtScanBootstrapper: Provider<LegacyBtScanBootstrapperFactory>,
        ): BtScanBootstrapper {
            // An API 29 device with the flag false falls to the legacy branch, as does an API 25
            // device with the flag true.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                internalConfigExtensions.isBtPersistentScanEnabled
            ) {
                btScan8Bootstrapper.get()
            } else {
                // The legacy bootstrapper is not injected directly; its factory is resolved and
                // create() builds the instance.
                legacyBtScanBootstrapper.get().create()
            }
        }

        /**
         * noOpLauncher is a plain parameter, so Dagger constructs it for each call even when
         * another launcher is returned.
         */
        @Provides
        fun getForegroundServiceLauncher(
            context: Context,
            android12Launcher: Provider<Android12ForegroundServiceLauncher>,
            alwaysLaunchingLauncher: Provider<AlwaysLaunchingForegroundServiceLauncher>,
            noOpLauncher: NoOpForegroundServiceLauncher
        ): ForegroundServiceLauncher {
            return when {
                // The Android 12 launcher is used only when both the device and the app target are on Android 12+
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S -> android12Launcher.get()
                // Reached on API 26+ when the device or the app's targetSdkVersion is below 31; a
                // device on API 33 with target 30 gets the always-launching launcher, and anything
                // below API 26 gets the no-op.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> alwaysLaunchingLauncher.get()
                else -> noOpLauncher
            }
        }
    }
}
