/*
 * Returns the marketing preferences from the injected MarketingPreferencesService as a Single,
 * with no logic of its own.
 */
package app.marketing

import app.account.repository.MarketingPreferencesService
import consent.MarketingPreferences
import io.reactivex.rxjava3.core.Single

/**
 * Get the customer marketing preferences
 */
class GetMarketingPreferencesUseCase(private val marketingPreferencesRepository: MarketingPreferencesService) {

    /**
     * Reads the service property each time it is called.
     */
    fun getMarketingPreferences(): Single<MarketingPreferences> =
        marketingPreferencesRepository.marketingPreferences
}
