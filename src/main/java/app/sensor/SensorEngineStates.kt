/*
 * Ready means enhanced trip recording is available and enabled for this device.
 */
package app.sensor

fun StateConfigParams.isReady(): Boolean = this.configuredMode.modeConfigParams.enhancedTripRecordingState.run {
    isAvailable && isEnabledForDevice
}
