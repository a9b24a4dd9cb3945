/*
 * Fetches the candidate PayIDs as one Single straight from PayIdApi.
 */
package app.payid.domain

import app.payid.model.CandidatePayId
import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi

class GetCandidatePayIdsUseCase(private val payIdRepository: PayIdApi) {

    operator fun invoke(): Single<CandidatePayId> = payIdRepository.getCandidatePayIds()
}
