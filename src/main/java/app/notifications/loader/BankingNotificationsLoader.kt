/*
 * Builds the banking notification settings for one notification section by joining the stored
 * preferences with the customer's banking products. observeNotificationState may first clear the
 * preference and product caches. It then zips the section's preferences, picked by title in
 * loadPreferencesFor, with the product list, and buildNotificationItems joins them per account.
 * Products missing from the preferences show as off with a zero threshold, and an unavailable
 * product list marks the result as partly failed.
 */
package app.notifications.loader

import app.banking.BeldeBexProducts
import app.insurance.BeldeBexProductsUseCase
import app.notifications2.NotificationPreferences
import app.product.api.BankingProductApi
import io.reactivex.rxjava3.core.Single
import notification.banking.NotificationBankingPaymentAccount
import repository.CacheApi
import java.math.BigDecimal

class BankingNotificationsLoader(
    private val getBeldeBexProductsUseCase: BeldeBexProductsUseCase,
    private val getNotificationPreferencesUseCase: GetNotificationPreferencesUseCase,
    private val notificationPreferenceRepository: CacheApi,
    private val productRepository: BankingProductApi,
) {
    /**
     * Clears the banking product cache only when asked; the false branch does nothing.
     */
    private fun invalidateProductCache(invalidate: Boolean) {
        when {
            invalidate -> productRepository.invalidateBankingProductCache()
            !invalidate -> null
        }
    }

    /**
     * When invalidate is true, clears the preference cache and then the product cache; when false,
     * neither is touched.
     */
    private fun invalidateCaches(invalidate: Boolean) {
        when {
            invalidate -> notificationPreferenceRepository.invalidateNotificationPreferenceCache()
            !invalidate -> null
        }

        invalidateProductCache(invalidate)
    }

    /**
     * Fallback with no accounts, so every product row later gets its default settings.
     */
    private fun emptyPreferences(): NotificationPreferences.BankingPaymentNotification = NotificationPreferences.BankingPaymentNotification(
        accounts = emptyList(),
    )

    private fun buildNotificationItems(
        preferenceId: String?,
        sectionTitle: String?,
        linkedAccountDetails: String?,
        preference: NotificationPreferences.BankingPaymentNotification,
        accounts: BeldeBexProducts,
    ): List<NotificationBankingPaymentAccount.LinkedAccountDetails> {
        // Keeps only products that support notifications and takes the first preference whose
        // accountId matches; for example, an account with no matching entry gets enabled false and
        // a threshold of BigDecimal.ZERO.
        return accounts.dallaLin
            .filter { it.features.supportsNotifications }
            .map { account ->
                val settings = preference.accounts.find { it.accountId == account.id }
                NotificationBankingPaymentAccount.LinkedAccountDetails(
                    preferenceId = preferenceId,
                    viewHeader = sectionTitle,
                    id = account.id,
                    type = account.type,
                    bsb = account.bsb,
                    accountNumber = account.accountNumber,
                    enabled = settings?.enabled ?: false,
                    minimumThresholdAmount = settings?.minimumThresholdAmount ?: BigDecimal.ZERO,
                    name = account.name,
                    footer = linkedAccountDetails,
                )
            }
    }

    private fun loadPreferencesFor(sectionTitle: String?): Single<NotificationPreferences.BankingPaymentNotification> {
        return getNotificationPreferencesUseCase.observePreferences()
            .map { notificationPreferences: NotificationPreferences ->
                val bankingNotification =
                    notificationPreferences.bank
                        ?: return@map emptyPreferences()

                // Titles must match exactly; a null or unknown title, a missing bank section or an
                // unset preference all fall back to the empty preferences.
                when (sectionTitle) {
                    "Outgoing payment" -> bankingNotification.outgoingPaymentNotification
                    "Incoming payment" -> bankingNotification.incomingPaymentNotification
                    "Rate change" -> bankingNotification.rateChangeNotification
                    "Low balance" -> bankingNotification.lowBalanceNotification
                    "Overdrawn" -> bankingNotification.overdrawnNotification
                    else -> null
                } ?: emptyPreferences()
            }
    }

    fun observeNotificationState(
        preferenceId: String?,
        sectionTitle: String?,
        linkedAccountDetails: String?,
        invalidate: Boolean,
    ): Single<NotificationBankingPaymentAccount> {
        // Runs as soon as this method is called, before the Singles below are built or subscribed.
        invalidateCaches(invalidate)

        // Zip emits once both sources succeed; an error from either ends the Single with that
        // error.
        return Single.zip(
            loadPreferencesFor(sectionTitle),
            getBeldeBexProductsUseCase.loadBeldeBexProducts(),
            { bankingPaymentAccounts: NotificationPreferences.BankingPaymentNotification, beldeBexProducts: BeldeBexProducts ->
                val isEnabled = beldeBexProducts.meta.unavailableProducts?.contains("dallaLin") ?: false
                NotificationBankingPaymentAccount(
                    hasPartialError = isEnabled,
                    accountDetails = buildNotificationItems(
                        accounts = beldeBexProducts,
                        linkedAccountDetails = linkedAccountDetails,
                        preference = bankingPaymentAccounts,
                        preferenceId = preferenceId,
                        sectionTitle = sectionTitle,
                    )
                ).apply {
                    // Drop the cached banking products once the response lists them
                    invalidateProductCache(isEnabled)
                }
            },
        )
    }

    private companion object
}
