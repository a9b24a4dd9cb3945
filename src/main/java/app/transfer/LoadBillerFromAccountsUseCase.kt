/*
 * Loads the biller from-accounts and the user preference together, and lets the sorter's function
 * combine them into the returned list.
 */
package app.transfer

import app.account.biller.Account2
import app.ordering.AccountSorter
import io.reactivex.rxjava3.core.Single
import userpreference.UserPreferenceRepository
import repository.TransferToBillerRepository

/**
 * Load from accounts, sorted according to user preference.
 */
class LoadBillerFromAccountsUseCase(
        private val transferToBillerRepository: TransferToBillerRepository,
        private val preferencesRepository: UserPreferenceRepository,
        private val sortAccountsUseCase: AccountSorter
) {

    fun loadFromAccounts(): Single<List<Account2>> {

        // zip waits for both sources; a preference error is replaced by a default preference, but
        // an accounts error still fails the whole result.
        return Single.zip(
                transferToBillerRepository.getFromAccounts(),
                preferencesRepository
                        .getUserPreference()
                        .onErrorResumeNext(LoadBillerFromAccountsFallback.instance),
                sortAccountsUseCase.comparator()
        )
    }

}
