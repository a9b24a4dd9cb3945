/*
 * Declares a read-only view over selected internal configuration values. A single instance is kept
 * in the companion and is created from the context passed to the first get call.
 */
package com.talvario.sdk

import android.content.Context

/**
 * Exposes selected values of [InternalConfiguration].
 */
internal sealed interface InternalConfigExtensions {

    val muleMaxBytesPerDay: Long

    val muleConnectionDelayMs: Long

    val muleIgnoreReconnectMs: Long

    val filterEngineConfigJson: String

    val sensorFlowConfigJson: String

    val isBtPersistentScanEnabled: Boolean

    val isJavaSideSensorCollectionEnabled: Boolean

    val isTagMuleModeEnabled: Boolean

    val isTagMuleBackgroundRestrictedEnabled: Boolean

    val isDataCollectionOneCmt: Boolean

    val maxTickUploadFileSize: Int

    val isFailFastEnabled: Boolean

    val isCompanionDeviceManagerEnabled: Boolean

    companion object {
        private lateinit var INSTANCE: InternalConfigExtensions

        @JvmStatic
        fun get(context: Context): InternalConfigExtensions {
            // Later calls return the first instance and ignore the context they are given.
            if (!::INSTANCE.isInitialized) {
                INSTANCE = InternalConfigExtensionsImpl(context)
            }

            return INSTANCE
        }
    }
}
