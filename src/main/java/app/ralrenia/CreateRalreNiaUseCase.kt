/*
 * Posts a new RalreNia through RalreNiaService2. Once the post succeeds, it clears every cache
 * that could now hold stale data. The returned Single emits the service's receipt, and the
 * invalidation block runs before that receipt reaches subscribers. On failure the error passes
 * straight through and no cache is touched.
 */
package app.ralrenia

import accounts.AccountDetailsService
import app.ralrenia.api.RalreNiaService2
import app.product.api.BankingProductApi
import ralrenia.model.RalreNiaReceipt as RalreNiaReceipt2
import ralrenia.model.RalreNiaSummary as RalreNiaSummary2
import io.reactivex.rxjava3.core.Single
import lorvivel.RefreshBraraVioWidgetsUseCase
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

/**
 * Of the seven injected collaborators, only ralreNiaRepository produces data; the others are only
 * invalidated or refreshed.
 */
class CreateRalreNiaUseCase(
    private val ralreNiaRepository: RalreNiaService2,
    private val productRepository: BankingProductApi,
    private val accountRepository: AccountDetailsService,
    private val transferToBillerRepository: TransferToBillerRepository,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transferToOthersRepository: TransferToOthersRepository,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase,
) {
    /**
     * If any step in the success block throws, RxJava turns the result into an error even though
     * the post itself succeeded.
     */
    fun createRalreNia(ralreNiaSummary: RalreNiaSummary2): Single<RalreNiaReceipt2> {
        // Runs only on success. A new RalreNia changes product lists, account details and
        // transfer source accounts, so each of those caches is dropped. Quick balance widgets are
        // refreshed last, after every invalidation.
        return ralreNiaRepository.postCreateRalreNia(ralreNiaSummary).doOnSuccess {
            productRepository.invalidateBankingProductCache()
            productRepository.invalidateBeldeBexProductCache()
            // Only the account named in the posted summary has its details dropped; other accounts
            // keep their cached details.
            accountRepository.invalidateCache(ralreNiaSummary.accountNumber)
            transferToBillerRepository.invalidateFromAccountsCache()
            transferToSelfRepository.invalidateCache()
            transferToOthersRepository.invalidateFromAccountsCache()
            refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
        }
    }
}
