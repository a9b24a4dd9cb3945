/*
 * Fetches, for one account ID, the candidate PayID name details through PayIdApi as a Single.
 */
package app.payid.domain

import app.payid.model.CandidatePayIdNameDetails
import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi

class GetCandidatePayIdNameUseCase(private val payIdRepository: PayIdApi) {

    operator fun invoke(accountId: String): Single<CandidatePayIdNameDetails> =
        payIdRepository.getCandidatePayIdName(accountId)
}
