/*
 * Holds filter engine options as plain values: every sensor flag defaults to off, the sample rate
 * to zero and the strings to null.
 */
package com.talvario.sdk

data class FeConfig(
    val enableGyro: Boolean = false,
    val enableMag: Boolean = false,
    val enablePressure: Boolean = false,
    val enableGrav: Boolean = false,
    val enableRawData: Boolean = false,
    val jsonTree: String? = null,
    val defaultSampleRate: Int = 0,
    val gyroDataFormatString: String? = null
)
