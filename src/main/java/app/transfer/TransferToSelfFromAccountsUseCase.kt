/*
 * Loads the accounts a self transfer can come from. Single.zip waits for both the repository
 * accounts and the user preference, then combines them with the function from
 * sortAccountsUseCase.comparator(). A failed preference load becomes a default UserPreference, so
 * only a repository error fails the result.
 */
package app.transfer

import app.account.biller.Account2
import app.ordering.AccountSorter
import io.reactivex.rxjava3.core.Single
import userpreference.UserPreferenceRepository
import preference.UserPreference
import repository.TransferToSelfRepository

class TransferToSelfFromAccountsUseCase(
    private val transferToSelfRepository: TransferToSelfRepository,
    private val preferencesRepository: UserPreferenceRepository,
    private val sortAccountsUseCase: AccountSorter
) {
    fun getFromAccounts(): Single<List<Account2>> =
        Single.zip(
            transferToSelfRepository.getFromAccounts(),
            preferencesRepository.getUserPreference()
                .onErrorResumeNext(ErrorFallback::toEmptyAccounts),
            sortAccountsUseCase.comparator()
        )

    private object ErrorFallback {
        fun toEmptyAccounts(error: Throwable) = Single.just(UserPreference())
    }
}
