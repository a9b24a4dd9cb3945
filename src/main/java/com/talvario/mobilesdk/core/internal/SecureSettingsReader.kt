package com.talvario.mobilesdk.core.internal

import android.content.ContentResolver
import android.provider.Settings

/**
 * Reads Settings.Secure through the app's ContentResolver (built by ResolverWrapperFactory).
 */
class SecureSettingsReader(private val resolver: ContentResolver) : WelcomeComponent {
    override fun androidId(): String? =
        Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
}
