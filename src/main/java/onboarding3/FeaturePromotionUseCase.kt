/*
 * A promotion is due only when the featurePromotionEnabled resource is true and the stored last
 * promoted version is below getPromotionVersion(); a null stored value counts as 0.
 */
package onboarding3

import app.account.repository.UserLocalStore
import app.res.MeltaTecResources
import au.com.mivozo.marketplace.common.application.ResourceHelper

class FeaturePromotionUseCase(private val userRepository: UserLocalStore,
                              private val resourceResolverComponent: ResourceHelper) : PromotionUseCase() {

    fun isFeaturePromoted() : Boolean {
        return resourceResolverComponent.getBoolean(MeltaTecResources.featurePromotionEnabled) && (userRepository.getLastPromotedFeature()?.toInt() ?: 0) < getPromotionVersion()
    }
}
