/*
 * Exposes the app's package name and installed version name as a key-value pair, each read once on
 * first use.
 */
package app.sensor

import android.content.Context

class AppInfo(
    private val context: Context
) : KeyValueSource {

    private val appId: String by lazy { context.applicationContext.packageName }

    /**
     * A null versionName becomes an empty string, and flag 0 asks only for basic package info.
     */
    private val appVersion: String by lazy { context.applicationContext.packageManager.run { getPackageInfo(appId, 0).versionName ?: "" } }

    override fun getKey() = appVersion
    override fun getValue() = appId
}
