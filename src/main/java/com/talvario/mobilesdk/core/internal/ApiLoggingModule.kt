/*
 * Dagger bindings that wrap public SDK interfaces in wrapper classes that each receive a logger
 * named after the API. Each @DecoratedApi provider takes the plain, unqualified implementation as
 * its delegate and returns the wrapper. Callers asking for the @DecoratedApi type get the wrapped
 * version, while the unqualified binding stays the raw one. The redacter bound here goes to the
 * authentication and session wrappers, and only the authentication wrapper also gets the
 * application CoroutineScope.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.apilog.AppInfoManagerLogger
import com.talvario.mobilesdk.core.internal.apilog.AuthenticationManagerLogger
import com.talvario.mobilesdk.core.internal.apilog.SessionActivatorLogger
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
@Module
internal object ApiLoggingModule {
    @Provides
    @DecoratedApi
    fun wrapAuthenticationManager(
        delegate: AuthenticationManager,
        apiLogger: LoggerFactory,
        piiRedacter: PiiRedacter,
        @ApplicationScope scope: CoroutineScope,
    ): AuthenticationManager =
        AuthenticationManagerLogger(
            delegate = delegate,
            apiLogger = apiLogger.createLogger("API.AuthenticationManager"),
            piiRedacter = piiRedacter,
            scope = scope,
        )

    /**
     * Every injection of PiiRedacter gets the same DefaultPiiRedacter object.
     */
    @Provides
    fun getPiiRedacter(): PiiRedacter = DefaultPiiRedacter

    @Provides
    @DecoratedApi
    fun wrapSessionActivator(
        delegate: EventRecorder,
        apiLogger: LoggerFactory,
        piiRedacter: PiiRedacter,
    ): EventRecorder =
        SessionActivatorLogger(
            delegate = delegate,
            apiLogger = apiLogger.createLogger("API.SessionActivator"),
            piiRedacter = piiRedacter,
        )

    @Provides
    @DecoratedApi
    fun wrapAppInfoManager(
        delegate: AppInfoManager,
        apiLogger: LoggerFactory,
    ): AppInfoManager =
        AppInfoManagerLogger(
            delegate = delegate,
            apiLogger = apiLogger.createLogger("API.AppInfoManager"),
        )
}
