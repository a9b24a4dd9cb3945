/*
 * Sets marketing preferences to own-brand only by handing the given MarketingPreferences to the
 * service.
 */
package app.marketing

import app.account.repository.MarketingPreferencesService
import consent.MarketingPreferences
import io.reactivex.rxjava3.core.Completable

class SetOwnBrandOnlyMarketingPreferencesUseCase(private val marketingPreferencesRepository: MarketingPreferencesService) {

    /**
     * The preferences pass through unchanged, and the Completable signals when the service is
     * done.
     */
    fun setOwnBrandOnlyMarketingPreferences(marketingPreferences: MarketingPreferences): Completable =
        marketingPreferencesRepository.setMarketingPreferencesMivozoOnly(marketingPreferences)
}
