package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.internal.SdkVersionSource
import app.core.PropertyStore

/**
 * Simple mapping so that core SDK versions are reported to 1CMT Sensor Engine
 */
internal class SensorEngineSdkVersionsImpl(
    private val coreSdkVersions: SdkVersionSource,
) : PropertyStore {

    /**
     * Read through on each access rather than copied at construction.
     */
    override val properties: Map<String, String>
        get() = coreSdkVersions.versions()

    override fun setProperty(sdkName: String, sdkVersion: String) {
        coreSdkVersions.addVersion(sdkName, sdkVersion)
    }

}
