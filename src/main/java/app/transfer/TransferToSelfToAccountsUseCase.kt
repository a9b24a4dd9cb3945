/*
 * Loads the accounts a self transfer from fromAccount can go to. Single.zip waits for the
 * repository result and the user preference, then combines them with the function from
 * sortAccountsUseCase.comparator(). A failed preference load becomes a default UserPreference, so
 * only a repository error fails the Single.
 */
package app.transfer

import app.account.biller.Account2
import app.ordering.AccountSorter
import io.reactivex.rxjava3.core.Single
import userpreference.UserPreferenceRepository
import preference.UserPreference
import repository.TransferToSelfRepository

class TransferToSelfToAccountsUseCase(
    private val transferToSelfRepository: TransferToSelfRepository,
    private val preferencesRepository: UserPreferenceRepository,
    private val sortAccountsUseCase: AccountSorter
) {
    fun getToAccounts(fromAccount: String): Single<List<Account2>> =
        Single.zip(
            transferToSelfRepository.getToAccounts(fromAccount),
            preferencesRepository.getUserPreference()
                .onErrorResumeNext(ToAccountsErrorFallback::toEmptyAccounts),
            sortAccountsUseCase.comparator()
        )

    private object ToAccountsErrorFallback {
        fun toEmptyAccounts(error: Throwable) = Single.just(UserPreference())
    }
}
