/*
 * Declares the dependencies the core exposes, each through a no-argument accessor, so callers ask
 * the component for an object instead of constructing it. Every accessor works on a component that
 * Factory.create built from one configuration and context. Nothing here fixes whether repeated
 * calls return the same instance.
 */
package com.talvario.mobilesdk.core.internal.di

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.EventRecorder
import com.talvario.mobilesdk.core.internal.AuthUserProfileSource
import com.talvario.mobilesdk.core.internal.LoggerFactory
import com.talvario.mobilesdk.core.internal.SdkVersionSource
import com.talvario.mobilesdk.core.internal.SessionMigrator
import com.talvario.mobilesdk.core.internal.TickProvider
import okhttp3.OkHttpClient

/**
 * The core's component: what CoreComponentFactory.CoreComponentImpl builds for one
 * configuration and context, and what CoreServiceLocator hands out once it is published.
 */
internal interface AppComponent {
    fun sdkVersionSource(): SdkVersionSource

    fun loggerFactory(): LoggerFactory

    fun sessionMigrator(): SessionMigrator

    fun appInfoManager(): AppInfoManager

    fun okHttpClient(): OkHttpClient

    fun configuration(): CmtCoreConfiguration

    fun eventRecorder(): EventRecorder

    fun getContext(): Context

    fun authenticationManager(): AuthenticationManager

    fun sessionEventSource(): AuthUserProfileSource

    fun tickProvider(): TickProvider

    /**
     * Single way to build a component; both the configuration and the context are needed before
     * any accessor can be called.
     */
    interface Factory {
        fun create(config: CmtCoreConfiguration, context: Context): AppComponent
    }
}
