/*
 * Immutable, fully defaulted settings extending BaseConfig: gyro, mag and pressure switches
 * default on, grav and raw data off.
 */
package app.core

import app.sensor.BaseConfig

data class FilterEngineConfiguration(
        val enableGyro: Boolean = true,
        val enableMag: Boolean = true,
        val enablePressure: Boolean = true,
        val enableGrav: Boolean = false,
        val enableRawData: Boolean = false,
        val jsonTree: String? = null,
        val defaultSampleRate: Int = -1
) : BaseConfig()
