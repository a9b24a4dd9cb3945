/*
 * Thin helpers that read the host app's package name, package info and content resolver from a
 * Context, plus a fixed SDK version string.
 */
package com.talvario.mobilesdk.core.internal

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

internal object AndroidAppInfo {
    @PackageName
    fun getPackageName(context: Context): String = context.packageName

    fun getPackageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)

    @ApiVersion
    fun getVersion(): String = "6.4.0"

    fun getContentResolver(context: Context): ContentResolver = context.contentResolver
}
