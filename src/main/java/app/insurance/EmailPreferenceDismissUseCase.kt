package app.insurance

import app.product.api.BankingProductApi

class EmailPreferenceDismissUseCase(
    private val productRepository: BankingProductApi
) {

    /**
     * Marks the email preference as dismissed for the given policy.
     *
     * See [BankingProductApi].
     */
    fun dismissEmailPreference(policyNumber: String) {
        // The policy number is stored as given, and later visibility checks must match it exactly.
        productRepository.dismissEmailPreference(policyNumber)
    }
}
