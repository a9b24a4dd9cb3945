/*
 * Fetches the release summary for one RalreNia of an account.
 */
package app.ralrenia

import app.ralrenia.api.RalreNiaService2
import ralrenia.model.RalreNiaReleaseSummary
import io.reactivex.rxjava3.core.Single

class GetReleaseSummaryUseCase(private val ralreNiaRepository: RalreNiaService2) {

    fun getReleaseSummary(ralreNiaId: String, accountNumber: String): Single<RalreNiaReleaseSummary> {
        // The service takes accountNumber first, so the two arguments are passed in the reverse of
        // this method's order.
        return ralreNiaRepository.getReleaseSummary(accountNumber, ralreNiaId)
    }
}
