package com.talvario.mobilesdk.core.internal

/**
 * Supplies the host app's version name.
 */
interface VersionSource {
    fun getVersionName(): String
}
