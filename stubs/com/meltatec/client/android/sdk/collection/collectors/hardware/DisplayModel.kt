// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.collection.collectors.hardware.DisplayModel (not served by the registry).
package com.meltatec.client.android.sdk.collection.collectors.hardware

/**
 * Width and height in pixels, xdpi and ydpi in dots per inch.
 */
internal data class DisplayModel(
    val displayId: Int,
    val width: Int,
    val height: Int,
    val xdpi: Float,
    val ydpi: Float,
)
