/*
 * Factory methods that build notification cache invalidators and the manager that holds them. Each
 * create method only forwards its arguments into a constructor and returns the result typed as an
 * interface, so callers see CacheInvalidatorManager or NotificationCacheInvalidator rather than
 * the concrete classes. Both invalidator factories return the element type that the manager
 * factory accepts as a set.
 */
package notification.di

import androidx.compose.runtime.internal.StabilityInferred
import accounts.AccountDetailsService
import app.product.api.BankingProductApi
import app.summary.BelleRenSource
import app.transactions2.TransactionHistoryApi
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository
import au.com.mivozo.marketplace.shared.notification.data.cache.NotificationCacheInvalidatorManager
import au.com.mivozo.marketplace.shared.notification.data.cache.invalidator.BankTransactionNotificationCacheInvalidator
import au.com.mivozo.marketplace.shared.notification.data.cache.invalidator.NotificationCacheInvalidator
import au.com.mivozo.marketplace.shared.notification.data.cache.invalidator.NotificationDetailsNotificationCacheInvalidator
import notification.CacheInvalidatorManager
import repository.NotificationsRepository
import lorvivel.RefreshBraraVioWidgetsUseCase

@StabilityInferred(parameters = 0)
class NotificationCacheModule {

    /**
     * The set is passed on as given. JvmSuppressWildcards keeps the JVM parameter type as
     * Set<NotificationCacheInvalidator> rather than the wildcard Set<? extends
     * NotificationCacheInvalidator> that Kotlin's covariant Set would otherwise produce. Because
     * it is a Set, the same instance cannot appear twice.
     */
    fun createNotificationCacheInvalidatorManager(
        notificationCacheInvalidators: Set<@JvmSuppressWildcards NotificationCacheInvalidator>
    ): CacheInvalidatorManager = NotificationCacheInvalidatorManager(notificationCacheInvalidators)

    /**
     * Needs only the notifications repository, passed to the constructor by name.
     */
    fun createNotificationDetailsCacheInvalidator(
        notificationsRepository: NotificationsRepository
    ): NotificationCacheInvalidator = NotificationDetailsNotificationCacheInvalidator(
        notificationsRepository = notificationsRepository

    )

    /**
     * Passes all nine dependencies by name, so reordering the constructor's parameters cannot
     * silently swap two same-typed or similar repository arguments.
     */
    fun createBankTransactionCacheInvalidator(
        notificationsRepository: NotificationsRepository,
        productRepository: BankingProductApi,
        transferToSelfRepository: TransferToSelfRepository,
        transferToOthersRepository: TransferToOthersRepository,
        transferToBillerRepository: TransferToBillerRepository,
        belleRenRepository: BelleRenSource,
        accountRepository: AccountDetailsService,
        transactionRepository: TransactionHistoryApi,
        refreshBraraVioWidgetsUseCase: RefreshBraraVioWidgetsUseCase
    ): NotificationCacheInvalidator = BankTransactionNotificationCacheInvalidator(
        notificationsRepository = notificationsRepository,
        productRepository = productRepository,
        transferToSelfRepository = transferToSelfRepository,
        transferToOthersRepository = transferToOthersRepository,
        transferToBillerRepository = transferToBillerRepository,
        belleRenRepository = belleRenRepository,
        accountRepository = accountRepository,
        transactionRepository = transactionRepository,
        refreshBraraVioWidgetsUseCase = refreshBraraVioWidgetsUseCase
    )
}
