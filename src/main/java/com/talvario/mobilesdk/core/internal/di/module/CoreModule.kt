/*
 * Binds core interfaces to their implementations for Dagger and supplies a digest provider, a
 * dispatcher provider and two coroutine scopes. Each binding gives only the implementation type,
 * so Dagger must be able to build that type itself. The unqualified CoroutineScope provider
 * carries no scope annotation, so each injection gets its own scope on the main dispatcher. The
 * scope annotated @ApplicationScope is GlobalScope itself.
 */
package com.talvario.mobilesdk.core.internal.di.module

import com.talvario.mobilesdk.core.internal.ApplicationScope
import com.talvario.mobilesdk.core.internal.CustomVersionProvider
import com.talvario.mobilesdk.core.internal.DefaultLocaleProvider
import com.talvario.mobilesdk.core.internal.DigestProvider
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.DispatcherProviderImpl
import com.talvario.mobilesdk.core.internal.LocaleInfo
import com.talvario.mobilesdk.core.internal.PackageInfoVersionSource
import com.talvario.mobilesdk.core.internal.SecureSettingsReader
import com.talvario.mobilesdk.core.internal.Sha256DigestProvider
import com.talvario.mobilesdk.core.internal.VersionSource
import com.talvario.mobilesdk.core.internal.WelcomeComponent
import com.talvario.mobilesdk.core.internal.util.UserAgentProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob

@Module
internal abstract class CoreModule {
    @Binds
    abstract fun bindPlatformInfo(source: PackageInfoVersionSource): VersionSource

    @Binds
    abstract fun bindLocaleInfo(provider: DefaultLocaleProvider): LocaleInfo

    @Binds
    abstract fun bindCustomVersion(source: UserAgentProvider): CustomVersionProvider

    /**
     * Requests for WelcomeComponent are served by SecureSettingsReader.
     */
    @Binds
    abstract fun bindNetworkState(reader: SecureSettingsReader): WelcomeComponent

    companion object {
        @Provides
        fun provideClock(): DigestProvider = Sha256DigestProvider()

        @Provides
        fun provideCoroutineScope(dispatchers: DispatcherProvider): CoroutineScope {
            // With SupervisorJob, a failing child coroutine does not cancel its siblings or the
            // scope.
            return CoroutineScope(SupervisorJob() + dispatchers.mainDispatcher())
        }

        @Provides
        fun provideDispatchers(): DispatcherProvider = DispatcherProviderImpl()

        @Provides
        @ApplicationScope
        fun provideMainScope(): CoroutineScope = GlobalScope
    }
}
