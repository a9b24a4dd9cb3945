/*
 * Releases a RalreNia for an account, then invalidates the product, account and transfer caches,
 * then reloads the account's details. The andThen chain runs these steps strictly in order. A
 * failed release skips both invalidation and reload, and the reload starts only after every cache
 * is cleared. Any reload failure reaches the caller as an AccountDetailsException.
 */
package app.ralrenia

import accounts.AccountDetailsService
import app.ralrenia.api.RalreNiaService2
import app.model2.AccountDetails
import app.product.api.BankingProductApi
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository
import errors.AccountDetailsException
import ralrenia.model.RalreNiaRelease
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class RalreNiaReleaseUseCase(
    private val ralreNiaRepository: RalreNiaService2,
    private val productRepository: BankingProductApi,
    private val accountRepository: AccountDetailsService,
    private val transferToBillerRepository: TransferToBillerRepository,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transferToOthersRepository: TransferToOthersRepository
) {
    fun release(ralreNiaRelease: RalreNiaRelease): Single<AccountDetails> =
        ralreNiaRepository.releaseRalreNia(ralreNiaRelease)
            .andThen(invalidateCachesCompletable(ralreNiaRelease.accountNumber))
            .andThen(deferAccountDetails(ralreNiaRelease.accountNumber))

    /**
     * fromCallable delays the invalidation until subscription. Calling invalidateCaches directly
     * here would clear the caches while the chain is being built, before the release has run.
     */
    private fun invalidateCachesCompletable(accountNumber: String) =
        Completable.fromCallable { invalidateCaches(accountNumber) }

    private fun invalidateCaches(accountNumber: String) {
        productRepository.invalidateBankingProductCache()
        productRepository.invalidateBeldeBexProductCache()
        accountRepository.invalidateCache(accountNumber)
        transferToBillerRepository.invalidateFromAccountsCache()
        transferToSelfRepository.invalidateCache()
        transferToOthersRepository.invalidateFromAccountsCache()
    }

    /**
     * Single.defer creates the getAccountDetails request only when the chain reaches it, so the
     * reload reads after invalidation instead of being set up in advance.
     */
    private fun deferAccountDetails(accountNumber: String) =
        Single.defer { fetchAccountDetails(accountNumber) }

    private fun fetchAccountDetails(accountNumber: String): Single<AccountDetails> =
        accountRepository.getAccountDetails(accountNumber).onErrorResumeNext(AccountDetailsErrorMapper.instance)

    // Replaces any failure while reloading the account with an AccountDetailsException
    private class AccountDetailsErrorMapper : Function<Throwable, SingleSource<out AccountDetails>> {
        override fun apply(t: Throwable): SingleSource<out AccountDetails> = mapToError(t)

        // The incoming throwable is not passed on, so subscribers see only a fresh
        // AccountDetailsException.
        private fun mapToError(throwable: Throwable): SingleSource<out AccountDetails> {
            return Single.error(AccountDetailsException())
        }

        companion object {
            @JvmField
            val instance = AccountDetailsErrorMapper()
        }
    }
}
