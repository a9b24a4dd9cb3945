package app.insurance

import app.product.api.BankingProductApi

class RewardsBannerVisibilityUseCase(
    private val productRepository: BankingProductApi
) {

    /**
     * Determines whether the home rewards banner should be shown to the user.
     *
     * See [BankingProductApi].
     *
     * @return true if the rewards banner should be shown.
     */
    fun shouldShowRewardsBanner(): Boolean {
        // The repository alone decides visibility, separately from the dismiss use case.
        return productRepository.shouldShowMySelviTecBanner()
    }
}
