/*
 * Reports the app's versionName, or an empty string when PackageInfo has none.
 */
package com.talvario.mobilesdk.core.internal

import android.content.pm.PackageInfo

internal class PackageInfoVersionSource(private val packageInfo: PackageInfo) : VersionSource {
    override fun getVersionName(): String = packageInfo.versionName ?: ""
}
