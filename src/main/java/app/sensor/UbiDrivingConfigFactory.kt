/*
 * Builds the UBI_DRIVING state from a set of sensor configurations and a set of processing
 * configurations. When configParams.isReady() is true, it adds accelerometer sampling and
 * downsamples at 50 Hz; otherwise it downsamples at 9 Hz. The sensor set is narrowed first by the
 * connection checker and then against the current configuration before it goes into
 * ConfiguredState. nextState is passed in as the transition function and moves to UbiCooldown on
 * foot activity, an accurate slow fix or a timeout. Any other data returns null.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class UbiDrivingConfigFactory(
    private val sensorChecker: ConnectionState,
    private val currentConfigProvider: ConfigProvider
) {
    fun createConfig(configParams: StateConfigParams): ConfiguredState {
        val sensorParams = mutableSetOf<TupleConfigurationBase>()
        if (configParams.isReady()) {
            // Only the ready path samples the accelerometer. The same isReady() check sets the
            // downsampling rate and the finalization flag below, so keep them consistent when
            // changing this branch.
            sensorParams.add(AccelerometerConfiguration(50.0))
        }
        sensorParams.addAll(
            arrayOf<TupleConfigurationBase>(
                ActivityRecognitionConfig(),
                BluetoothConfiguration(0),
                DefaultProvider(),
                LocationConfiguration(),
                MagnetometerConfiguration(9.0),
                PhoneConfiguration(true, 2),
                PressureConfiguration(50.0),
                QuaternionGameRotationConfiguration(9.0),
                ScreenConfiguration(timerOn = true),
                ZeroIntervalConfiguration(),
                UserAccelerationConfiguration(9.0),
                TelephoneConfiguration(10L),
                UiTupleConfiguration(10L),
                AudioStateConfiguration(10L),
                DefaultSensorConfig(),
                StartStopTupleConfiguration(30000L),
                LocationTupleConfiguration(0),
                UserActivityTransitionTupleConfiguration(false),
                UserActivityTupleConfiguration(0.1),
                WifiInfoTupleConfiguration(60000L),
                WifiScanListTupleConfiguration()
            )
        )

        val configs = setOf<BaseConfig>(
            StateTimeoutConfiguration(50.0f, true, false, false, 60L, 0x1C),
            DefaultOptions(),
            NormalizationConfiguration(0),
            DownsamplingHzConfiguration(if (configParams.isReady()) 50.0 else 9.0, true, true, 3326),
            DataFinalizationConfiguration(configParams.isReady()),
            DefaultTimeoutConfig(),
            DefaultSensorConfig2(),
            DatabaseConfiguration(),
            FilterEngineConfiguration(1)
        )

        // Filtering runs in order: filterSensors applies the connection checker to the raw set,
        // and its result is then checked against the configuration returned by getConfig() at this
        // call.
        return ConfiguredState(
            "UBI_DRIVING",
            SensorSetUtils.filterForConfiguration(
                SensorFilters.filterSensors(
                    sensorParams,
                    sensorChecker
                ),
                currentConfigProvider.getConfig()
            ),
            configs,
            configParams,
            true,
            true,
            true,
            ::nextState
        )
    }

    /**
     * Returns null to stay in the current state. Every transition here targets UbiCooldown with
     * DriveEvent.NO_CHANGE, and they differ only in their reason text.
     */
    private fun nextState(data: BaseData): StateTransition? =
        when (data) {
            is ActivityRecognitionData -> if (data.isWalkingOrRunning()) {
                Logger.logInfo(this::class.java.simpleName, "On foot activity received.", emptyMap(), null)
                StateTransition(
                    UbiCooldown.INSTANCE,
                    "On Foot",
                    DriveEvent.NO_CHANGE
                )
            } else {
                null
            }

            // 4.02336 m/s is 9 mph
            is LocationData -> if (data.horizontalAccuracy <= 50.0f && data.speed < 4.02336f && data.speed >= 0.0) {
                Logger.logInfo(this::class.java.simpleName, "Accurate slow speed location received.", emptyMap(), null)
                StateTransition(
                    UbiCooldown.INSTANCE,
                    "Driving Speed Below Threshold",
                    DriveEvent.NO_CHANGE
                )
            } else {
                null
            }

            is StateTimeoutData -> {
                Logger.logInfo(this::class.java.simpleName, "State timeout received.", emptyMap(), null)
                StateTransition(
                    UbiCooldown.INSTANCE,
                    "Timeout",
                    DriveEvent.NO_CHANGE
                )
            }

            else -> null
        }
}
