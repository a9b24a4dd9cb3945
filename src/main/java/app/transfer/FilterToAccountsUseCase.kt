/*
 * Fetches the payee list for transfers to others and keeps only the payees that match a filter,
 * carrying the disclaimer over unchanged; no match at all turns the result into an error.
 */
package app.transfer

import app.account.biller.PayeeAccount
import app.account.biller.PayeeListWithDisclaimer
import app.error.WalletFailure
import io.reactivex.rxjava3.core.Single
import repository.TransferToOthersRepository

/**
 * Retrieve a list of "to" accounts filtered on core details matching the given [filter] value.
 */
class FilterToAccountsUseCase(
        private val transferToOthersRepository: TransferToOthersRepository
) {

    private fun matchAccounts(list: List<PayeeAccount>, filter: String): List<PayeeAccount> {
        // A name matches by case-insensitive prefix and a notice message by case-sensitive
        // substring, so an empty filter matches every name.
        val result = list.filter { it.name.startsWith(filter, ignoreCase = true) || it.notice?.message?.contains(filter) ?: false }

        return if (result.isEmpty()) {
            // Because this is thrown inside map, the Single emits WalletFailure as an error rather
            // than an empty list.
            throw WalletFailure()
        } else {
            result
        }
    }

    fun getToAccountsMatching(filter: String): Single<PayeeListWithDisclaimer> {
        return transferToOthersRepository.getToAccounts()
                .map {
                    PayeeListWithDisclaimer(matchAccounts(it.payeesList, filter), it.disclaimer)
                }
    }

}
