package com.talvario.mobilesdk.core.internal

/**
 * Reads the platform's per-device settings that the device id is derived from (CoreModule binds
 * SecureSettingsReader to it).
 */
interface WelcomeComponent {
    /** Settings.Secure.ANDROID_ID, or null when the platform has none. */
    fun androidId(): String?
}
