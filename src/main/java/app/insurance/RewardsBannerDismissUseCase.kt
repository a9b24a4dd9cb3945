package app.insurance

import app.product.api.BankingProductApi

class RewardsBannerDismissUseCase(
    private val productRepository: BankingProductApi
) {

    /**
     * Marks the home rewards banner as dismissed.
     *
     * See [BankingProductApi].
     */
    fun dismissRewardsBanner() {
        // The repository persists the dismissal, and this use case keeps no state of its own.
        productRepository.dismissMySelviTecBanner()
    }
}
