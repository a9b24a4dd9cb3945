/*
 * Builds the warmup state: the sensors and configurations it runs with, and the rule that decides
 * when warmup ends. createWarmupState gathers candidate sensors and drops those the connection
 * state rejects via SensorFilters. It then adds fixed configurations and returns a
 * ConfiguredState. That state's transition function is nextState, which judges each incoming data
 * point.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateTimeoutData

class WarmupConfigFactory(private val sensorChecker: ConnectionState) {

    fun createWarmupState(stateConfigParams: StateConfigParams): ConfiguredState {
        val stateSensors = mutableSetOf<TupleConfigurationBase>()

        // The accelerometer is requested only when the params report ready; the downsampling rate
        // and finalization flag below follow the same check.
        if (stateConfigParams.isReady()) {
            stateSensors.add(AccelerometerConfiguration(50.0))
        }

        stateSensors.addAll(
            setOf(
                ActivityRecognitionConfig(),
                BluetoothConfiguration(),
                DefaultProvider(),
                LocationConfiguration(),
                MagnetometerConfiguration(9.0),
                PhoneConfiguration(true, 2),
                PressureConfiguration(50.0),
                QuaternionGameRotationConfiguration(9.0),
                ScreenConfiguration(timerOn = true),
                ZeroIntervalConfiguration(),
                UserAccelerationConfiguration(9.0),
                DefaultSensorConfig(),
                StartStopTupleConfiguration(30_000L),
                LocationTupleConfiguration(),
                UserActivityTransitionTupleConfiguration(false),
                UserActivityTupleConfiguration(hertz = 0.016667),
                WifiInfoTupleConfiguration(60_000L),
                WifiScanListTupleConfiguration()
            )
        )

        // Only the sensor set is filtered; the configuration set below goes into the state
        // unfiltered.
        val filteredStateSensors = SensorFilters.filterSensors(stateSensors, sensorChecker)

        val stateConfigs = setOf(
            StateTimeoutConfiguration(0.0f, false, false, false, 60L, 0x1F),
            DefaultOptions(),
            NormalizationConfiguration(),
            DownsamplingHzConfiguration(
                if (stateConfigParams.isReady()) {
                    // With ready params the rate is 50.0, matching the accelerometer above;
                    // otherwise it is 9.0, the rate of the other motion sensors.
                    50.0
                } else {
                    9.0
                }, true, true, 3838
            ),
            DataFinalizationConfiguration(stateConfigParams.isReady()),
            DefaultTimeoutConfig(),
            DefaultSensorConfig2(),
            DatabaseConfiguration(),
            FilterEngineConfiguration()
        )

        return ConfiguredState(
            "UBI_WARMUP",
            filteredStateSensors,
            stateConfigs,
            stateConfigParams,
            false,
            true,
            true,
            ::nextState
        )
    }

    /**
     * Returns null to stay in warmup, or else a transition. Low battery, on-foot activity and a
     * timeout go back to the requesting state with no uploader change. Confident driving or a
     * fast, accurate location starts a drive.
     */
    private fun nextState(baseData: BaseData): StateTransition? = when (baseData) {
        is Battery -> {
            // The comparison is strictly below 0.15, so a level of 0.14 leaves warmup and 0.15
            // does not.
            if (baseData.batteryLevel < 0.15f) {
                logInfo("${baseData::class.java.simpleName} point received. Battery is low.")
                StateTransition(
                    RequestingUbiState.INSTANCE,
                    "Battery Is Low",
                    uploaderSchedulerTrigger = DriveEvent.NO_CHANGE
                )
            } else null
        }
        is ActivityRecognitionData -> {
            when {
                // On-foot is checked first, so it wins even when the first prediction is also
                // confident automotive.
                baseData.isWalkingOrRunning() -> {
                    logInfo("On foot activity received.")
                    StateTransition(
                        RequestingUbiState.INSTANCE,
                        "On Foot",
                        uploaderSchedulerTrigger = DriveEvent.NO_CHANGE
                    )
                }
                // Only the first prediction counts: it must be AUTOMOTIVE with confidence at least
                // 85, so a confidence of 84 yields null.
                baseData.predictions.isNotEmpty()
                    && baseData.predictions[0].type == "AUTOMOTIVE"
                    && baseData.predictions[0].confidence >= 85 -> {
                    logInfo("High confidence driving activity received.")
                    StateTransition(
                        UbiDrivingMode.INSTANCE,
                        "Driving with High Confidence",
                        uploaderSchedulerTrigger = DriveEvent.START_DRIVE
                    )
                }
                else -> null
            }
        }
        is LocationData -> {
            // Both conditions must hold, so a point with accuracy 60 yields null however fast it
            // is.
            if (baseData.horizontalAccuracy <= 50.0f &&
                baseData.speed >= 4.02336f
            ) {
                logInfo("Accurate speed threshold location point received.")
                StateTransition(
                    UbiDrivingMode.INSTANCE,
                    "Driving Speed Above Threshold",
                    uploaderSchedulerTrigger = DriveEvent.START_DRIVE
                )
            } else null
        }
        is StateTimeoutData -> {
            // A timeout leaves warmup with no further check.
            logInfo("State timeout.")
            StateTransition(
                RequestingUbiState.INSTANCE,
                "Timeout",
                uploaderSchedulerTrigger = DriveEvent.NO_CHANGE
            )
        }
        else -> null
    }
}
