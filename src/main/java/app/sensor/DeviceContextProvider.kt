/*
 * Builds a DeviceContextData.AdditionalInfo snapshot by querying every injected provider once per
 * call: power-save rate, auto-revoke state, SDK mode label, standby bucket, location permission
 * level, component versions and two config flags. Nothing is cached, so each call reflects the
 * state at that moment.
 */
package app.sensor

import app.core.PropertyStore
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class DeviceContextProvider(
    private val sdkModeManager: Labelled,
    private val powerChecker: SampleRateSource,
    private val autoRevokePermissionChecker: AutoRevokePermissionChecker,
    private val standbyBucketProvider: AppStandbyBucketProvider,
    private val locationAccuracyStateProvider: LocationPermissionLevelProvider,
    private val sdkVersions: PropertyStore,
    private val currentConfigProvider: ConfigProvider
) : AdditionalInfoSource {

    override fun getAdditionalInfo(): DeviceContextData.AdditionalInfo {
        val powerSaveState = powerChecker.getRate()

        val currentAutoRevokeState = autoRevokePermissionChecker.count()

        val sdkMode = sdkModeManager.getLabel()

        val standByBucket = standbyBucketProvider.count()

        // Maps the enum by ordinal rather than by name: ordinals 0 and 1 give -1, 2 gives 0 and 3
        // gives 1. Reordering the enum changes the result, and a fifth constant throws.
        val locationAccuracyState = locationAccuracyStateProvider.getLocationPermissionLevel().ordinal.let { state -> when (state) {
            0,1 -> -1
            2 -> 0
            3 -> 1
            else -> throw NoWhenBranchMatchedException()
        } }
        // Keeps only the five known keys and renames them to output keys. For example, "sdk" with
        // value "2.1" becomes "mobile_api_sdk_version" with "2.1". Any other key is dropped.
        val sdkVer = sdkVersions.properties.entries.mapNotNull {
            when (it.key) {
                "sdk" -> "mobile_api_sdk_version"
                "sensor_engine" -> "sensor_engine_version"
                "filter_engine" -> "filter_engine_version"
                "pablo" -> "pablo_version"
                "crash_model" -> "crash_model_version"
                else -> null
            }?.let { n -> Pair(n, it.value) }
        }.toMap()

        // Arguments are positional and must follow the constructor's order. The two config
        // booleans are encoded as 1 for true and 0 for false.
        return DeviceContextData.AdditionalInfo(
            powerSaveState,
            currentAutoRevokeState,
            sdkMode,
            standByBucket,
            locationAccuracyState,
            sdkVer,
            if (currentConfigProvider.getConfig().dualMode) 1 else 0,
            if (currentConfigProvider.getConfig().javaSideFeSensorCollection) 1 else 0)
    }
}
