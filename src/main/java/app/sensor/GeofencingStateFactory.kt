/*
 * Sets up the geofencing state and its transition rules. buildConfig collects sensor tuple
 * configurations, filters them through SensorFilters with the injected ConnectionState, and packs
 * them into a ConfiguredState together with fixed processing settings, the params and a reference
 * to nextState. nextState then judges each incoming datum: null keeps the current state, while a
 * StateTransition names the target state, a reason and an uploader trigger.
 */
package app.sensor

import app.sensor.DriveEvent.NO_CHANGE
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.Battery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import javax.inject.Inject

class GeofencingStateFactory @Inject constructor(
    private val sensorChecker: ConnectionState
) {
    fun buildConfig(params: StateConfigParams): ConfiguredState {
        val configs = mutableSetOf<TupleConfigurationBase>()
        // The accelerometer is only requested when the params report ready.
        if (params.isReady()) {
            configs.add(AccelerometerConfiguration())
        }
        configs.addAll(
            arrayOf(
                ActivityRecognitionConfig(true, 1),
                IdleRotationConfiguration(),
                DefaultProvider(),
                GeofenceRequestConfig(),
                if (params.pabloRequest.locationRequested) {
                    // The location settings switch on pabloRequest.locationRequested, so each case
                    // passes LocationConfiguration a different argument set.
                    LocationConfiguration(0.0, 0, 0.0, 0.0, false, 1023)
                } else {
                    LocationConfiguration(0.016667, 105, 0.1, 0.016667, false, 1000)
                },
                PhoneConfiguration(false, 7),
                ZeroIntervalConfiguration(),
                DefaultSensorConfig(),
                StartStopTupleConfiguration(30000L),
                WifiInfoTupleConfiguration(60000L),
                WifiScanListTupleConfiguration()
            )
        )

        // This filtered set, not configs, goes into ConfiguredState, so a configuration that
        // SensorFilters rejects for this device is never requested.
        val filteredConfigs = SensorFilters.filterSensors(configs, sensorChecker)

        val settings = setOf(
            DefaultOptions(),
            NormalizationConfiguration(0),
            DownsamplingHzConfiguration(0.0, false, false, 3327),
            DataFinalizationConfiguration(params.isReady()),
            DefaultTimeoutConfig(),
            DefaultSensorConfig2(),
            DatabaseConfiguration(),
            FilterEngineConfiguration()
        )

        // The three false values are positional ConfiguredState arguments, and ::nextState hands
        // the transition logic to whatever drives the state.
        return ConfiguredState(
            STATE_NAME,
            filteredConfigs,
            settings,
            params,
            false,
            false,
            false,
            ::nextState
        )
    }

    /**
     * The checks run in order and the first match wins: low battery blocks, then confident driving
     * activity, Android Auto connection, geofence exit and significant motion. Anything else
     * returns null, so the state stays.
     */
    internal fun nextState(stateData: BaseData): StateTransition? {
        // A low battery reading stops any transition unless it comes with geofence data
        if (stateData is Battery && stateData.batteryLevel < LOW_BATTERY_LEVEL && stateData !is GeofenceData) {
            // For example, a Battery reading of 0.10 that is not GeofenceData is logged and
            // returns null here, so none of the branches below are checked.
            Logger.logDebug(
                GeofencingStateFactory::class.java.simpleName,
                "Battery is low. $stateData",
                emptyMap(),
                null
            )
            return null
        }

        return when {
            // A confident automotive activity leads to warmup, not straight to driving, and leaves
            // the uploader schedule unchanged.
            stateData is ActivityRecognitionData && stateData.isAutomotiveConfident() -> {
                Logger.logInfo(
                    GeofencingStateFactory::class.java.simpleName,
                    "Medium confidence driving activity received.",
                    emptyMap(),
                    null
                )
                StateTransition(
                    newState = UbiWarmupState.INSTANCE,
                    transitionReason = "Driving with Medium Confidence",
                    uploaderSchedulerTrigger = NO_CHANGE
                )
            }

            // Android Auto connection is the only branch that jumps straight to driving mode and
            // sends START_DRIVE to the uploader scheduler.
            stateData is AndroidAutoConnectedEvent -> {
                Logger.logInfo(
                    GeofencingStateFactory::class.java.simpleName,
                    "Android auto connected.",
                    emptyMap(),
                    null
                )
                StateTransition(
                    newState = UbiDrivingMode.INSTANCE,
                    transitionReason = "Android Auto Connected",
                    uploaderSchedulerTrigger = DriveEvent.START_DRIVE
                )
            }

            // Only geofence data typed "exit" counts here. Its battery level, read through a
            // Battery cast, picks the target: below 0.15 leads to RequestingUbiState, and anything
            // else leads to warmup.
            stateData is GeofenceData && stateData.dataType == "exit" -> {
                if ((stateData as Battery).batteryLevel < LOW_BATTERY_LEVEL) {
                    Logger.logInfo(
                        GeofencingStateFactory::class.java.simpleName,
                        "Geofence broken. Battery is low.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        newState = RequestingUbiState.INSTANCE,
                        transitionReason = "Battery Is Low",
                        uploaderSchedulerTrigger = NO_CHANGE
                    )
                } else {
                    Logger.logInfo(
                        GeofencingStateFactory::class.java.simpleName,
                        "Geofence broken.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        newState = UbiWarmupState.INSTANCE,
                        transitionReason = "Geofence Exit",
                        uploaderSchedulerTrigger = NO_CHANGE
                    )
                }
            }

            // Significant motion moves to UbiMovingState with no log and no uploader change.
            stateData is SignificantMotionData -> StateTransition(
                newState = UbiMovingState.INSTANCE,
                transitionReason = "Significant Motion Detected",
                uploaderSchedulerTrigger = NO_CHANGE
            )

            else -> null
        }
    }

    companion object {
        internal const val STATE_NAME = "UBI_GEOFENCING"
        /**
         * batteryLevel is compared against this value with a strict less-than, so exactly 0.15
         * does not count as low.
         */
        private const val LOW_BATTERY_LEVEL = 0.15F
    }
}
