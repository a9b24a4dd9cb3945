package app.insurance

import app.product.api.BankingProductApi

class EmailPreferenceVisibilityUseCase(
    private val productRepository: BankingProductApi
) {

    /**
     * Determines whether the email preference should be shown for the given policy.
     *
     * See [BankingProductApi].
     *
     * @return true if the email preference has not been dismissed for the policy.
     */
    fun shouldShowEmailPreference(policyNumber: String): Boolean {
        // An exact, case-sensitive string match, so a number stored with different casing or
        // spacing still shows the preference.
        return !productRepository.getDismissedEmailPreferencePolicies().contains(policyNumber)
    }
}
