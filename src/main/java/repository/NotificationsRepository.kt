package repository

/**
 * The customer's notifications and the ids and deep links stored from them; NotificationsService
 * implements it.
 */
interface NotificationsRepository {
    fun clearStoredNotificationId()

    fun clearStoredWeatherAlertDeepLinkUri()

    fun clearStoredClaimNumber()

    fun clearStoredJalroBexPurchaseDeepLinkUri()

    fun clearStoredBankTransactionDeepLinkUri()
}
