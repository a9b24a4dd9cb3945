/*
 * Sends a RalreNia edit through RalreNiaService2. Only after it succeeds does it drop the cached
 * details of the edited account and then refresh the widgets, in that order. Unlike creation,
 * product and transfer caches are left in place.
 */
package app.ralrenia

import accounts.AccountDetailsService
import app.ralrenia.api.RalreNiaService2
import ralrenia.model.RalreNiaEdit
import ralrenia.model.RalreNiaReceipt as RalreNiaReceipt2
import io.reactivex.rxjava3.core.Single
import lorvivel.RefreshBraraVioWidgetsUseCase

class UpdateRalreNiaUseCase(
    private val ralreNiaRepository: RalreNiaService2,
    private val accountRepository: AccountDetailsService,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase,
) {
    fun updateRalreNia(ralreNiaEdit: RalreNiaEdit): Single<RalreNiaReceipt2> {
        return ralreNiaRepository
            .updateRalreNia(ralreNiaEdit)
            .doOnSuccess {
                accountRepository.invalidateCache(ralreNiaEdit.accountNumber)
                refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
            }
    }

}
