package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

class DeviceFeaturesProvider(
    private val crashDetectionEnabler: BooleanFlowProvider,
    private val etStateProvider: Sized,
    private val noLoStateProvider: CountSource,
    private val hardBrakeEventEnabler: BooleanFlowProvider
) : OnPhoneFeaturesProvider {
    /**
     * This getter builds a fresh snapshot on every access from the flows' current values. Enabled
     * flags are encoded as 1 or 0. In order: crash detection, the enhanced-trip state count, the
     * no-location mini trip count, hard brake alerts.
     */
    override fun getOnPhoneFeatures(): DeviceContextData.OnPhoneFeatures =
        DeviceContextData.OnPhoneFeatures(
            if (crashDetectionEnabler.observeEnabled().value) 1 else 0,
            etStateProvider.size(),
            noLoStateProvider.count(),
            if (hardBrakeEventEnabler.observeEnabled().value) 1 else 0
        )
}
