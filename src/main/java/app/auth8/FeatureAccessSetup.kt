/*
 * Starts feature access control set-up by passing each call on to the feature access service.
 */
package app.auth8

import app.account.repository.FeatureAccessService

class FeatureAccessSetup(
    private val featureAccessControlRepository: FeatureAccessService
) {
    fun setup() {
        featureAccessControlRepository.setupFeatureAccessControl()
    }
}
