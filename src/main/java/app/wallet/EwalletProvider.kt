/*
 * Re-emits the repository's e-wallet with its summary and more-available flag unchanged, and its
 * epurchase list either kept whole or replaced by null.
 */
package app.wallet

import app.ewallet.EpurchaseStatus
import app.ewallet.Ewallet
import app.ewallet.repository.EwalletRepository
import io.reactivex.rxjava3.core.Single

class EwalletProvider(private val ewalletRepository: EwalletRepository) {

    /**
     * A null list stays null, and an empty list is kept because all is true when there are no
     * items. A single item that is neither pending nor has a URL drops the whole list.
     */
    fun observeEwallets(): Single<Ewallet> =
        ewalletRepository.ewallets
            .map { ewallet ->
                Ewallet(
                    summary = ewallet.summary,
                    epurchases = ewallet.epurchases.filterEwallets(),
                    hasMoreEpurchasesAvailable = ewallet.hasMoreEpurchasesAvailable
                )
            }

    // Returns null when any epurchase is neither pending nor has a redemption item.
    private fun List<Ewallet.Epurchase>?.filterEwallets(): List<Ewallet.Epurchase>? =
        this?.takeIf { epurchase -> epurchase.all { it.status == EpurchaseStatus.PENDING || it.epurchaseUrl != null } }
}
