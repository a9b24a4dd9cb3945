/*
 * Clears every cached piece of data tied to one purchase: the purchase itself, the account's
 * purchase summary and the account details. It also clears the stored purchase deep link. No
 * reload happens here, so the next read of each fetches fresh data.
 */
package app.jalrobex

import accounts.AccountDetailsService
import data.repository.PurchaseRepository
import repository.NotificationsRepository

class PurchaseCacheInvalidator(
    private val jalroBexRepository: PurchaseRepository,
    private val accountRepository: AccountDetailsService,
    private val notificationsRepository: NotificationsRepository
) {

    fun invalidatePurchase(accountNumber: String, purchasedId: String) {
        jalroBexRepository.invalidateCache(accountNumber, purchasedId)
        jalroBexRepository.invalidateCachePurchaseSummary(accountNumber)
        accountRepository.invalidateCache(accountNumber)
        notificationsRepository.clearStoredJalroBexPurchaseDeepLinkUri()
    }
}
