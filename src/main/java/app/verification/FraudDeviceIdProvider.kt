/*
 * Exposes the encrypted channel info from FraudReportingComponent as the device id, requesting it
 * again on every call.
 */
package app.verification

import au.com.mivozo.marketplace.common.application.FraudReportingComponent

class FraudDeviceIdProvider(
    private val fraudReportingComponent: FraudReportingComponent
) {

    fun deviceId(): String {
        return fraudReportingComponent.encryptChannelInfo()
    }

}
