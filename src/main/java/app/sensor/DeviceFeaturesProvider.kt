package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class DeviceFeaturesProvider(
    private val crashDetectionEnabler: Supplier,
    private val etStateProvider: Sized,
    private val noLoStateProvider: CountSource,
    private val hardBrakeEventEnabler: BooleanFlowProvider
) : OnPhoneFeaturesProvider {
    /**
     * This getter builds a fresh snapshot on every access from the flows' current values. Enabled
     * flags are encoded as 1 or 0.
     */
    override val onPhoneFeatures: DeviceContextData.OnPhoneFeatures
        get() = DeviceContextData.OnPhoneFeatures(
            isIFSensorTwoEnabled = if (crashDetectionEnabler.observeEnabled().value) 1 else 0,
            onPhoneStateCount = etStateProvider.size(),
            noLoMiniTripCount = noLoStateProvider.count(),
            isHardBreakEnabled = if (hardBrakeEventEnabler.observeEnabled().value) 1 else 0
        )
}
