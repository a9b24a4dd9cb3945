/*
 * Implements the view by forwarding each property to the InternalConfiguration obtained from the
 * context. That configuration is fetched on the first property access, not at construction. Every
 * getter then reads through to it again on each access rather than caching the value.
 */
package com.talvario.sdk

import android.content.Context

internal class InternalConfigExtensionsImpl(context: Context) : InternalConfigExtensions {

    /**
     * By default Kotlin's lazy initialises under synchronization, so InternalConfiguration.get
     * runs at most once per instance; the context is held until that happens.
     */
    private val internalConfig: Lazy<InternalConfiguration> = lazy {
        InternalConfiguration
            .get(context)
    }

    private val getInternalConfig: InternalConfiguration
        get() = internalConfig.value

    override val muleMaxBytesPerDay: Long
        get() = getInternalConfig.tagMuleMaxBytesPerDay
    override val muleConnectionDelayMs: Long
        get() = getInternalConfig.tagMuleConnDelayMs
    override val isBtPersistentScanEnabled: Boolean
        get() = getInternalConfig.isPersistentTagScanningEnabled
    override val muleIgnoreReconnectMs: Long
        get() = getInternalConfig.tagMuleIgnoreReconnectMs
    override val filterEngineConfigJson: String
        get() = getInternalConfig.filterEngineConfigJson
    override val isJavaSideSensorCollectionEnabled: Boolean
        get() = getInternalConfig.isJavaSideSensorCollectionEnabled
    override val sensorFlowConfigJson: String
        get() = getInternalConfig.sensorflowConfigJson
    override val isTagMuleModeEnabled: Boolean
        get() = getInternalConfig.isTagMuleModeEnabled
    override val isTagMuleBackgroundRestrictedEnabled: Boolean
        get() = getInternalConfig.isTagMuleBackgroundRestricted
    override val isDataCollectionOneCmt: Boolean
        get() = getInternalConfig.isDataCollectionOneCmt
    /**
     * toInt narrows the value, so if the source is a Long above Int.MAX_VALUE, the result wraps.
     */
    override val maxTickUploadFileSize: Int
        get() = getInternalConfig.maxTickUploadFileSize.toInt()
    override val isFailFastEnabled: Boolean
        get() = getInternalConfig.isFailFastEnabled
    override val isCompanionDeviceManagerEnabled: Boolean
        get() = getInternalConfig.isCompanionDeviceManagerEnabled
}
