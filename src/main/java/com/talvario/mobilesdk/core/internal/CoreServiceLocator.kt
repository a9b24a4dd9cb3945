package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.di.AppComponent

/**
 * Hands the initialized core component's parts to the SDKs built on the core (the telematics SDK's
 * OneCmtCoreModule reads it). CoreInitializer publishes the component once CmtCore is
 * initialized; before that every read throws.
 */
object CoreServiceLocator {

    @Volatile
    private var coreComponent: AppComponent? = null

    internal fun setCoreComponent(component: AppComponent) {
        coreComponent = component
    }

    private val component: AppComponent
        get() = coreComponent ?: throw IllegalStateException("CmtCore is not initialized.")

    /** The registry of SDK versions that the core's user agent reads. */
    val secureStorage: SdkVersionSource
        get() = component.sdkVersionSource()

    /** The signed-in user's profile events. */
    val coreComponentAccess: AuthUserProfileSource
        get() = component.sessionEventSource()

    /** Records events against the current session. */
    val deviceIdProvider: EventRecorder
        get() = component.eventRecorder()

    /** The server-time ticks that the core counts from response headers. */
    val sessionManager: TickProvider
        get() = component.tickProvider()
}
