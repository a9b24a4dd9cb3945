/*
 * Clears caches after a bank-transaction deep link. It first clears the notification caches
 * through the base class, then the product, transfer source-account and belleRen caches. When the
 * stored deep link carries an account id, it also clears that account's details and transaction
 * caches and refreshes widgets.
 */
package au.com.mivozo.marketplace.shared.notification.data.cache.invalidator

import app.ui.util.toAndroidUri
import app.product.api.BankingProductApi
import app.summary.BelleRenSource
import accounts.AccountDetailsService
import app.transactions2.TransactionHistoryApi
import deeplink.QuickAction
import repository.NotificationsRepository
import lorvivel.RefreshBraraVioWidgetsUseCase
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository

class BankTransactionNotificationCacheInvalidator(
    private val notificationsRepository: NotificationsRepository,
    private val productRepository: BankingProductApi,
    private val transferToSelfRepository: TransferToSelfRepository,
    private val transferToOthersRepository: TransferToOthersRepository,
    private val transferToBillerRepository: TransferToBillerRepository,
    private val belleRenRepository: BelleRenSource,
    private val accountRepository: AccountDetailsService,
    private val transactionRepository: TransactionHistoryApi,
    private val refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
) : NotificationCacheInvalidator(notificationsRepository) {

    override val matchingDeepLinkRouter: QuickAction
        get() = QuickAction.DEEP_LINK_BANK_TRANSACTIONS

    override fun invalidate() {
        // Keeps the shared clearing of notification status and list caches; without it, those
        // caches would stay stale for this link.
        super.invalidate()
        productRepository.invalidateBankingProductCache()
        productRepository.invalidateBeldeBexProductCache()
        transferToSelfRepository.invalidateCache()
        transferToOthersRepository.invalidateFromAccountsCache()
        transferToBillerRepository.invalidateFromAccountsCache()
        belleRenRepository.invalidateCache()
        // For a stored query of accountId=123, "123" goes to both account-scoped calls. With no
        // URI or no parameter, this whole block is skipped, including the widget refresh.
        getAccountId()?.let {
            accountRepository.invalidateCache(it)
            transactionRepository.invalidateInitialTransactionCacheIdentifier(it)
            transactionRepository.resetTransactionHistoryParameters()
            refreshBraraVioWidgetsUseCase.refreshBraraVioWidgets()
        }
    }

    /**
     * Null when no deep link URI is stored or when it lacks the accountId query parameter.
     */
    private fun getAccountId() =
        notificationsRepository.getStoredBankTransactionDeepLinkUri()?.let {
            it.toAndroidUri()
        }?.getQueryParameter(ACCOUNT_ID)

    companion object {
        const val ACCOUNT_ID = "accountId"
    }
}
