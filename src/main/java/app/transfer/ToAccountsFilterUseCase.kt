/*
 * Fetches the to-account billers, keeps those that match a search text, and returns them with the
 * original disclaimer unchanged.
 */
package app.transfer

import app.error.WalletFailure
import io.reactivex.rxjava3.core.Single
import app.account.biller.Biller2
import app.account.biller.BillerWithMeta
import repository.TransferToBillerRepository

class ToAccountsFilterUseCase(
    private val transferToBillerRepository: TransferToBillerRepository
) {

    private fun filterAccounts(
        accounts: List<Biller2>,
        filter: String
    ): List<Biller2> {
        // Nickname and name match by case-insensitive prefix, while code and reference match by
        // case-sensitive substring, so filter "ab" matches name "Abbey" but not code "AB12".
        val filtered = accounts.filter { biller ->
            (biller.nickname?.startsWith(filter, ignoreCase = true) ?: false) ||
            biller.name.startsWith(filter, ignoreCase = true) ||
            biller.code.contains(filter) ||
            (biller.reference?.contains(filter) ?: false)
        }

        // When nothing matches, this throws inside map, so the Single errors with WalletFailure
        // instead of emitting an empty list.
        if (filtered.isEmpty()) {
            throw WalletFailure()
        }

        return filtered
    }

    fun filterToAccounts(filter: String): Single<BillerWithMeta> {
        return transferToBillerRepository.getToAccounts().map { billersMeta ->
            BillerWithMeta(
                filterAccounts(
                    billersMeta.billerList,
                    filter
                ), billersMeta.disclaimer
            )
        }
    }
}
