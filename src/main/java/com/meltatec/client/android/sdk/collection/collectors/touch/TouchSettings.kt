/*
 * Exposes touch collection settings as properties that query the ConfigurationRepository on every
 * read, so they reflect its current values rather than a snapshot.
 */
package com.meltatec.client.android.sdk.collection.collectors.touch

import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository

class TouchSettings(private val configurationRepository: ConfigurationRepository) {
    val enableGlobalTouchCollectionMode: Boolean
        get() = configurationRepository.getBoolean("enableGlobalTouchCollectionMode")

    val touchSizePrecision: Int
        get() = configurationRepository.getInt("touchSizePrecision")
}
