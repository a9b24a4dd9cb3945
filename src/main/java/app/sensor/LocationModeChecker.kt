/*
 * Treats location as enabled whenever the secure LOCATION_MODE setting holds any value other than
 * LOCATION_MODE_OFF.
 */
package app.sensor

import android.content.ContentResolver
import android.provider.Settings

class LocationModeChecker(private val contentResolver: ContentResolver) : EnabledCheck {

    override fun isEnabled(): Boolean = Settings.Secure.getInt(
        contentResolver,
        Settings.Secure.LOCATION_MODE
    ) != Settings.Secure.LOCATION_MODE_OFF
}
