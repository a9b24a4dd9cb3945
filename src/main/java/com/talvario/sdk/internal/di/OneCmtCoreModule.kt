package com.talvario.sdk.internal.di

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCertificatePinningConfig
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.CoreServiceLocator
import com.talvario.mobilesdk.core.internal.EventRecorder
import com.talvario.mobilesdk.core.internal.AuthUserProfileSource
import com.talvario.mobilesdk.core.internal.SdkVersionSource
import com.talvario.mobilesdk.core.internal.TickProvider
import com.talvario.sdk.internal.engine.ServerTimeUpdater
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl
import com.talvario.sdk.internal.logger.CLogProxy
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ServiceConfiguration
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.OneCmtErrorConverterImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * Module that handles configuration by creating l2 dependencies with the proper configuration.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface OneCmtCoreModule {

    /**
     * Binding for [OneCmtAuthStateChangeNotifier].
     *
     * @param impl Instance of [OneCmtAuthStateChangeNotifier] to provide.
     *
     * @return instance of [OneCmtAuthStateChangeNotifierImpl].
     */
    @Binds
    @Singleton
    fun bindOneCmtAuthStateChangeNotifier(
        impl: OneCmtAuthStateChangeNotifierImpl,
    ): OneCmtAuthStateChangeNotifier

    /**
     * Binding for [OneCmtErrorConverter].
     *
     * @param impl Instance of [OneCmtErrorConverter] to provide.
     *
     * @return instance of [OneCmtErrorConverterImpl].
     */
    @Binds
    @Singleton
    fun bindOneCmtErrorConverter(
        impl: OneCmtErrorConverterImpl,
    ): OneCmtErrorConverter

    /**
     * Binding for [ServerTimeUpdater].
     *
     * @param impl Instance of [ServerTimeUpdater] to provide.
     *
     * @return instance of [ServerTimeUpdaterImpl].
     */
    @Binds
    @Singleton
    fun bindServerTimeUpdater(
        impl: ServerTimeUpdaterImpl,
    ): ServerTimeUpdater

    /**
     * CmtCore is the configured entry point, so the providers that go through CoreServiceLocator
     * take CmtCore, directly or through provideCoreTmInternalApi. That makes Dagger run initialize
     * first.
     */
    companion object {
        /**
         * Create a [CmtCore] instance
         *
         * @param context Application context.
         * @param serviceConfiguration A service configuration used to initialize CmtCore.
         * @param configuration Configuration instance.
         *
         * @return A [CmtCore] instance.
         */
        @Provides
        @Singleton
        fun provideCmtCore(
            @ApplicationContext context: Context,
            serviceConfiguration: ServiceConfiguration,
            configuration: Configuration,
        ): CmtCore {
            // This must run before CoreServiceLocator.secureStorage is touched below, and before
            // any consumer receives CmtCore.
            CmtCore.initialize(
                context,
                CmtCoreConfiguration(
                    null,
                    null,
                    apiKey = serviceConfiguration.cmtApiKey,
                    serverUrl = serviceConfiguration.endpoint,
                    null,
                    certificatePinningConfig = CmtCertificatePinningConfig(
                        productionPinningEnabled = false,
                    ),
                ),
                logger = CLogProxy(),
            )

            // Records this SDK's version under the "c-sdk" key in the secure storage that CmtCore
            // has just set up.
            CoreServiceLocator.secureStorage
                .addVersion("c-sdk", configuration.sdkVersion)

            // The CmtCore object itself is returned, so every injection sees the same initialized
            // instance.
            return CmtCore
        }

        /**
         * Return the private [CmtCore] access to the uncloaked TM internal API.
         */
        @Suppress("DEPRECATION")
        @Provides
        @Singleton
        fun provideCoreTmInternalApi(cmtCore: CmtCore): CoreServiceLocator {
            // cmtCore is unused, but requiring it forces provideCmtCore, and with it initialize,
            // to run before the locator is handed out.
            return CoreServiceLocator
        }

        /**
         * Returns an instance of OkHttpClient
         */
        @Provides
        @Singleton
        fun provideOkHttpClient(cmtCore: CmtCore): OkHttpClient {
            // Returns CmtCore's own client, so SDK requests share its base URL, API key and
            // pinning setup.
            return cmtCore.okHttpClient
        }

        /**
         * Exposes secureStorage as an SdkVersionSource. It goes through the locator so CmtCore is
         * initialized first.
         */
        @Provides
        @Singleton
        fun provideSdkVersions(
            tmInternalApi: CoreServiceLocator,
        ): SdkVersionSource {
            return tmInternalApi.secureStorage
        }

        /**
         * A singleton view of cmtCore.appInfo, available only after CmtCore has been initialized.
         */
        @Provides
        @Singleton
        fun provideAppInfoManager(
            cmtCore: CmtCore,
        ): AppInfoManager {
            return cmtCore.appInfo
        }

        /**
         * Injected by DrivewellLogoutDataResetImpl, whose state flow triggers the logout data
         * reset.
         */
        @Provides
        @Singleton
        fun provideAuthenticationManager(
            cmtCore: CmtCore,
        ): AuthenticationManager {
            return cmtCore.authenticationManager
        }

        /**
         * Exposes coreComponentAccess as an AuthUserProfileSource through the initialized locator.
         */
        @Provides
        @Singleton
        fun provideAuthUserProfileManager(
            tmInternalApi: CoreServiceLocator,
        ): AuthUserProfileSource {
            return tmInternalApi.coreComponentAccess
        }

        /**
         * Exposes deviceIdProvider as an EventRecorder through the initialized locator.
         */
        @Provides
        @Singleton
        fun provideSessionActivator(
            tmInternalApi: CoreServiceLocator,
        ): EventRecorder {
            return tmInternalApi.deviceIdProvider
        }

        /**
         * Exposes sessionManager as a TickProvider through the initialized locator.
         */
        @Provides
        @Singleton
        fun provideServerSync(
            tmInternalApi: CoreServiceLocator,
        ): TickProvider {
            return tmInternalApi.sessionManager
        }
    }
}
