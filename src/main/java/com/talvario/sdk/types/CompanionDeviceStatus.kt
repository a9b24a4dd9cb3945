package com.talvario.sdk.types

/**
 * Represents the status of the App Companion feature of the SDK on a given Android device.
 * One of:
 * - Supported & Enabled
 * - Supported & Disabled
 * - Supported but not Permitted
 * - Unsupported on the Android OS version
 * - Unsupported on the hardware of the device
 *
 */
sealed class CompanionDeviceStatus {

    /**
     * @return a String identifier of the status of the App Companion feature on this device.
     */
    abstract fun getName(): String



    /**
     * @return true if the device is a app companion qualified device, and the user of this device
     * is allowed to use the app companion feature.
     */
    abstract val isFeatureSupported : Boolean

    /**
     * Only the two supported states report isFeatureSupported true, whether the feature is enabled
     * or disabled.
     */
    object SupportedEnabled : CompanionDeviceStatus() {
        /**
         * These names are the fixed status identifiers callers receive, so renaming one changes
         * reported values.
         */
        override fun getName(): String = "SUPPORTED_ENABLED"
        override val isFeatureSupported: Boolean get() = true
    }

    object SupportedDisabled : CompanionDeviceStatus() {
        override fun getName(): String = "SUPPORTED_DISABLED"
        override val isFeatureSupported: Boolean get() = true
    }
    /**
     * The device qualifies, yet the flag is false, as for the unsupported states.
     */
    object SupportedNotPermitted : CompanionDeviceStatus() {
        override fun getName(): String = "SUPPORTED_NOT_PERMITTED"
        override val isFeatureSupported: Boolean get() = false
    }
    object UnsupportedOs : CompanionDeviceStatus() {
        override fun getName(): String = "UNSUPPORTED_OS"
        override val isFeatureSupported: Boolean get() = false
    }
    object UnsupportedIncompatible : CompanionDeviceStatus() {
        override fun getName(): String = "UNSUPPORTED_INCOMPATIBLE"
        override val isFeatureSupported: Boolean get() = false
    }

}
