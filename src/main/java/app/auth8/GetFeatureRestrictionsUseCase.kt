/*
 * Passes a domain and an optional feature to the feature access service, and returns its
 * restriction steps, or null, unchanged.
 */
package app.auth8

import app.account.repository.FeatureAccessService
import app.verification2.AuthStepType

class GetFeatureRestrictionsUseCase(
    private val featureAccessControlRepository: FeatureAccessService
) {
    fun getFeatureRestrictions(domain: String, feature: String?): List<AuthStepType>? {
        return featureAccessControlRepository.getFeatureAccessRestrictions(domain, feature)
    }
}
