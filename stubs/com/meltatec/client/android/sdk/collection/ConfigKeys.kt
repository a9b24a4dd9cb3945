// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.collection.ConfigKeys (not served by the registry).
package com.meltatec.client.android.sdk.collection

/**
 * Configuration switches that turn single collectors on or off; the name is the configuration key.
 */
@Suppress("EnumEntryName")
enum class ConfigKeys {
    enableCoresFeature,
    enableDisplayFeature,
    enableMemoryFeature,
    enableSimDataFeature,
}
