package app.insurance

import app.product.api.BankingProductApi

/**
 * Stores the dismissal through the banking product repository and returns nothing to confirm it.
 */
class EmailNoticeDismissUseCase(
    private val productRepository: BankingProductApi
) {

    /**
     * Marks the email notice as dismissed.
     *
     * See [BankingProductApi].
     */
    fun dismissEmailNotice() {
        productRepository.dismissEmailNoticeDistribution()
    }
}
