/*
 * Passes the policy association banner flag, which may be null, straight to the telematics
 * repository.
 */
package telematics.settings

import repository.TelematicsRepository

class PolicyAssociationBannerSetter(
    private val telematicsRepository: TelematicsRepository,
) {

    fun setPolicyAssociationBanner(isRequired: Boolean?) {
        telematicsRepository.setPolicyAssociationBanner(isRequired)
    }
}
