/*
 * Reports in-app Google Pay provisioning as available only when the device has NFC and the card is
 * eligible; without NFC, eligibility isn't read.
 */
package app.googlepay.provisioning

import app.card.CardSettings
import au.com.mivozo.marketplace.common.application.DeviceFeatureChecker

class InAppProvisioningChecker(
    private val systemFeatureManager: DeviceFeatureChecker,
) {
    fun isInAppProvisioningAvailable(
        inAppProvisioningDetails: CardSettings.CardDetails.InAppProvisioning,
    ) = systemFeatureManager.hasNfcFeature() &&
        inAppProvisioningDetails.isEligibleForGooglePay
}
