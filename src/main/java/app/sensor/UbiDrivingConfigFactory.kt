package app.sensor

import app.core.FilterEngineConfiguration
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class UbiDrivingConfigFactory(
    private val sensorChecker: ConnectionState,
    private val currentConfigProvider: ConfigProvider
) {
    /**
     * The requested sensors are filtered first by connection state and then by the current config,
     * so the final set can be smaller.
     */
    fun createConfig(configParams: StateConfigParams): ConfiguredState {
        val sensorParams = mutableSetOf<SensorConfiguration>()
        // isReady also picks 50 Hz rather than 9 Hz downsampling and turns on the delete fix
        // below.
        if (configParams.isReady) {
            sensorParams.add(AccelerometerConfiguration(hertz = 50.0))
        }
        sensorParams.addAll(
            arrayOf<SensorConfiguration>(
                ActivityRecognitionConfig(),
                ZeroIntervalConfiguration(0),
                TelephoneConfiguration(),
                AudioStateConfiguration(),
                MagnetometerConfiguration(9.0),
                LocationConfiguration(true),
                ScreenConfiguration(50.0),
                PhoneConfiguration(9.0),
                BluetoothConfiguration(true),
                PressureConfiguration(),
                DefaultProvider(9.0),
                QuaternionGameRotationConfiguration(10L),
                UserAccelerationConfiguration(10L),
                UiTupleConfiguration(10L),
                LocationTupleConfiguration(),
                StartStopTupleConfiguration(30000L),
                UserActivityTupleConfiguration(0),
                UserActivityTransitionTupleConfiguration(false),
                WifiInfoTupleConfiguration(0.1),
                WifiScanListTupleConfiguration(60000L),
                DefaultSensorConfig(0)
            )
        )

        // These state configs are passed unfiltered, unlike the sensors.
        val configs = setOf<StateConfiguration>(
            NormalizationConfiguration(50.0f, true, windowSeconds = 60L),
            DefaultTimeoutConfig(),
            StateTimeoutConfiguration(0),
            DownsamplingHzConfiguration(
                hertz = if (configParams.isReady) 50.0 else 9.0,
                enabled = true,
                persistent = true
            ),
            DataFinalizationConfiguration(useDeleteFix = configParams.isReady),
            DefaultSensorStateConfig(),
            DefaultBase(),
            FilterEngineConfiguration(),
            DataPushConfiguration(1, true)
        )

        return ConfiguredState(
            name = "UBI_DRIVING",
            sensors = SensorSetUtils.filterForConfiguration(
                SensorFilters.filterSensors(
                    sensorParams,
                    sensorChecker
                ),
                currentConfigProvider.getConfig()
            ),
            configs,
            params = configParams,
            isDataPushEnabled = true,
            isUbiExtensionEnabled = true,
            isUbiCooldownEnabled = true,
            nextStateProvider = ::nextState
        )
    }

    /**
     * Null keeps this state; each non-null result moves to CooldownState with
     * DriveEvent.NO_CHANGE, so the drive is not ended here.
     */
    private fun nextState(data: BaseData): StateTransition? =
        when (data) {
            is ActivityRecognitionData -> if (isWalkingOrRunning(data)) {
                Logger.logInfo(this::class.java.simpleName, "On foot activity received.", emptyMap(), null)
                StateTransition(
                    SensorEngineInternalState.CooldownState,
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
                    SensorEngineInternalState.CooldownState,
                    "Driving Speed Below Threshold",
                    DriveEvent.NO_CHANGE
                )
            } else {
                null
            }

            is StateTimeoutData -> {
                // Any timeout leaves this state, whatever its contents.
                Logger.logInfo(this::class.java.simpleName, "State timeout received.", emptyMap(), null)
                StateTransition(
                    SensorEngineInternalState.CooldownState,
                    "Timeout",
                    DriveEvent.NO_CHANGE
                )
            }

            else -> null
        }
}
