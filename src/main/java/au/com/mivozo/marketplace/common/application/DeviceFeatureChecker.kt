/*
 * Reports whether the device declares network location and NFC features, each through a fresh
 * PackageManager lookup on the supplied context.
 */
package au.com.mivozo.marketplace.common.application

import android.content.Context
import android.content.pm.PackageManager

class DeviceFeatureChecker(private val context: Context) {

    // Network location feature
    fun hasNetworkFeature(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)

    // NFC feature
    fun hasNfcFeature(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
}
