/*
 * Turns stored sensor preferences into a filter engine configuration. create reads the
 * magnetometer and pressure flags, the config JSON and the sample rate from one preferences store.
 * It then passes them, together with the caller's raw data flag, to the engine configuration
 * constructor.
 */
package com.talvario.sdk

import android.content.SharedPreferences
import app.core.FilterEngineConfiguration
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.util.ConfigUtil
import com.talvario.sdk.util.Sp

class FeConfigFactoryImpl(@SpSharedPreferences val sharedPreferences: SharedPreferences) :
    FeConfigFactory {
    override fun create(enableRawData: Boolean): FilterEngineConfiguration {
        val enableMag: Boolean = sharedPreferences.getBoolean(
            "sensor_mag_enabled",
            AppConfiguration.PREF_RECORD_MAGNETOMETER_DEFAULT
        )
        val enablePressure: Boolean = sharedPreferences.getBoolean(
            "sensor_pressure_enabled",
            AppConfiguration.PREF_RECORD_PRESSURE_DEFAULT
        )
        // An unset key yields an empty string, and that string still goes through the validator
        // before it reaches the engine.
        val configString: String? = sharedPreferences.getString(
            "filterengine_config_json", ""
        )
        ConfigUtil.validateFeJsonConfigString(configString)
        var defaultSampleRate = Sp.getPreferenceAsInteger(
            sharedPreferences,
            -1,
            "accel_gyro_sample_rate_hz",
            "-1"
        )
        // Gyro is always on and gravity always off here, whatever the stored preferences hold.
        val enableGyro: Boolean = true
        val enableGrav = false
        return FilterEngineConfiguration(
            enableGyro,
            enableMag,
            enablePressure,
            enableGrav,
            enableRawData,
            configString,
            defaultSampleRate
        )
    }
}
