package com.talvario.mobilesdk.core.api

import android.content.Context
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.internal.di.AppComponent
import com.talvario.mobilesdk.core.internal.init.initCoreWithLogger
import okhttp3.OkHttpClient

/**
 * The core SDK's entry point. [initialize] builds the core once per process (a second call
 * throws); the members below read the initialized core and throw before it.
 */
object CmtCore {

    @Volatile
    private var appComponent: AppComponent? = null

    fun initialize(context: Context, configuration: CmtCoreConfiguration, logger: CmtLogger? = null) {
        appComponent = initCoreWithLogger(context.applicationContext, configuration, logger)
    }

    private val component: AppComponent
        get() = appComponent ?: throw IllegalStateException("CmtCore is not initialized.")

    /** The client that carries the core's headers, session and server-time handling. */
    val okHttpClient: OkHttpClient
        get() = component.okHttpClient()

    val appInfo: AppInfoManager
        get() = component.appInfoManager()

    val authenticationManager: AuthenticationManager
        get() = component.authenticationManager()
}
