package app.ralrenia

import app.model2.AccountDetails

class RalreNiaEligibilityChecker {
    fun isEligible(accountDetails: AccountDetails): Boolean {
        // A null RalreNia list or no configured maximum yields false. With a maximum of 3,
        // holding 3 returns true.
        val flexiRates = accountDetails.flexiRates ?: return false
        val maximumFlexiRatesAllowed = accountDetails.features.ralreNia?.maximumFlexiRatesAllowed

        // True once the account holds at least the allowed maximum of FlexiRates
        return (maximumFlexiRatesAllowed?.let {
            flexiRates.count() >= it
        } == true)
    }

}
