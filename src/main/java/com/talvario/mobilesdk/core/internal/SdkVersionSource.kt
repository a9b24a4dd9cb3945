package com.talvario.mobilesdk.core.internal

/**
 * The versions of the SDKs in the app, by name ("c-sdk" for this one): the core's user agent
 * reads them, and the SDKs built on the core add their own.
 */
interface SdkVersionSource {
    fun versions(): Map<String, String>

    fun addVersion(sdkName: String, sdkVersion: String)
}
