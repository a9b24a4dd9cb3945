// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository (not served by the registry).
package com.meltatec.client.android.sdk.core.configuration

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the configuration the server sent, by key; a key that was never set reads as false or 0.
 */
class ConfigurationRepository {

    private val values = ConcurrentHashMap<String, Any>()

    fun set(key: String, value: Any) {
        values[key] = value
    }

    fun getBoolean(key: String): Boolean = values[key] as? Boolean ?: false

    fun getInt(key: String): Int = (values[key] as? Number)?.toInt() ?: 0
}
