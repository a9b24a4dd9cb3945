/*
 * Looks up one RalreNia offer by id, either by fetching an account's full offer list or by
 * searching a list the caller already holds.
 */
package app.ralrenia

import ralrenia.model.RalreNiaOffer as RalreNiaOffer2
import io.reactivex.rxjava3.core.Single

class GetRalreNiaOfferUseCase(
    private val getRalreNiaOffersListUseCase: GetRalreNiaOffersUseCase,
) {
    fun getOffer(offerId: String, account: String): Single<RalreNiaOffer2> {
        // Passes false so no primary or special filtering is applied. A missing id makes first
        // throw NoSuchElementException, which fails the Single.
        return getRalreNiaOffersListUseCase
            .getOffers(account, false)
            .map { list -> list.first { it.id == offerId } }
    }

    fun findOfferInList(offerId: String, offerList: List<RalreNiaOffer2>): RalreNiaOffer2 {
        return offerList.first { it.id == offerId }
    }
}
