/*
 * Opts the customer out of all marketing by returning the service's Completable for that request.
 */
package app.marketing

import app.account.repository.MarketingPreferencesService
import io.reactivex.rxjava3.core.Completable

class OptOutAllMarketingPreferencesUseCase(private val marketingPreferencesRepository: MarketingPreferencesService) {

    /**
     * The Completable comes straight from the service, so its errors reach the subscriber
     * unchanged.
     */
    fun optOutAllMarketingPreferences(): Completable =
        marketingPreferencesRepository.setMarketingPreferencesOptOutAll()
}
