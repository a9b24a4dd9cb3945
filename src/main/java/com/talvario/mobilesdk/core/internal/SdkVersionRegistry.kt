package com.talvario.mobilesdk.core.internal

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the registered SDK versions in memory (SdkVersionProvider creates it; the core component
 * holds one). Adding a name again replaces its version.
 */
class SdkVersionRegistry : SdkVersionSource {
    private val versions = ConcurrentHashMap<String, String>()

    override fun versions(): Map<String, String> = HashMap(versions)

    override fun addVersion(sdkName: String, sdkVersion: String) {
        versions[sdkName] = sdkVersion
    }
}
