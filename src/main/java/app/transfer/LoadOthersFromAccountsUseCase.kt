/*
 * Loads the from-accounts for transfers to others together with the user preference, and lets the
 * sorter's function combine them into the returned list.
 */
package app.transfer

import app.account.biller.Account2
import app.ordering.AccountSorter
import io.reactivex.rxjava3.core.Single
import userpreference.UserPreferenceRepository
import repository.TransferToOthersRepository

/**
 * Load from accounts, sorted according to user preference.
 */
class LoadOthersFromAccountsUseCase(
        private val transferToOthersRepository: TransferToOthersRepository,
        private val preferencesRepository: UserPreferenceRepository,
        private val sortAccountsUseCase: AccountSorter
) {

    fun loadFromAccounts(): Single<List<Account2>> {

        // zip waits for both sources; a preference error is replaced by a default preference, but
        // an accounts error still fails the whole result.
        return Single.zip(
                transferToOthersRepository.getFromAccounts(),
                preferencesRepository
                        .getUserPreference()
                        .onErrorResumeNext(LoadOthersFromAccountsFallback.instance),
                sortAccountsUseCase.comparator()
        )
    }

}
