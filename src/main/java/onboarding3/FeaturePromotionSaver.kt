/*
 * Stores a last promoted feature version in UserLocalStore, defaulting to getPromotionVersion().
 */
package onboarding3

import app.account.repository.UserLocalStore

class FeaturePromotionSaver(private val userRepository: UserLocalStore) : PromotionUseCase() {
    fun setPromotedVersion(version: Int = getPromotionVersion()) {
        return userRepository.setLastPromotedFeature(version)
    }
}
