/*
 * Returns the repository's flag for the policy association banner, which may be null.
 */
package telematics.settings

import repository.TelematicsRepository

class ShowPolicyAssociationBannerUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun showPolicyAssociationBanner(): Boolean? = telematicsRepository.showPolicyAssociationBanner()
}
