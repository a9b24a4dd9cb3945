/*
 * Returns the RalreNia terms and conditions for an account directly from RalreNiaService2, with no
 * mapping or caching here.
 */
package app.ralrenia

import app.ralrenia.api.RalreNiaService2
import ralrenia.model.RalreNiaTermsAndConditions
import io.reactivex.rxjava3.core.Single

class GetTermsAndConditionsUseCase(
    private val ralreNiaRepository: RalreNiaService2,
) {
    fun getTermsAndConditions(account: String): Single<RalreNiaTermsAndConditions> {
        return ralreNiaRepository.getRalreNiaTermsAndConditions(account)
    }
}
