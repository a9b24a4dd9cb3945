/*
 * Fetches an account's RalreNia offers, optionally keeps only primary or special ones, and reports
 * an empty result as a WalletFailure error rather than an empty list.
 */
package app.ralrenia

import app.ralrenia.api.RalreNiaService2
import app.error.WalletFailure
import ralrenia.model.RalreNiaOffer as RalreNiaOffer2
import io.reactivex.rxjava3.core.Single

class GetRalreNiaOffersUseCase(private val ralreNiaRepository: RalreNiaService2) {
    fun getOffers(
        account: String,
        includePrimaryAndSpecialOffersOnly: Boolean
    ): Single<List<RalreNiaOffer2>> {
        return ralreNiaRepository
            .getRalreNiaOffers(account)
            .map { offers ->
                if (includePrimaryAndSpecialOffersOnly) {
                    // An offer marked either primary or special is kept. Filtering happens before
                    // the emptiness check, so filtering out every offer also yields WalletFailure.
                    offers.filter { offer -> offer.primary || offer.special }
                } else {
                    offers
                }
            }
            // An empty offer list is reported as an error
            .flatMap { offers ->
                if (offers.isEmpty()) {
                    Single.error(WalletFailure())
                } else {
                    Single.just(offers)
                }
            }

    }
}
