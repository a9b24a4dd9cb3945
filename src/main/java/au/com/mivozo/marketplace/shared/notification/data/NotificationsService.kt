/*
 * Implements the notifications repository on top of Retrofit. It fetches one notification, the
 * full list and the read status from the pull-notifications endpoints, and posts status actions;
 * it also keeps deep links, a claim number and the current notification id in
 * NotificationDataStore. All four network calls map their responses to domain types and pass any
 * error through mapException with the analytics reporter before it reaches subscribers. The list
 * and status calls go through CacheManager under their own CacheType with a 300-second lifetime,
 * and the matching invalidate methods clear those same types. Fetching details depends on
 * storeNotificationId having been called first.
 */
package au.com.mivozo.marketplace.shared.notification.data

import app.analytics.Analytics2
import app.error.EmailFailure
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.notification3.Notification
import app.notification3.NotificationStatus
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.shared.notification.data.model.NotificationRequest
import au.com.mivozo.marketplace.shared.notification.data.model.NotificationResponse
import au.com.mivozo.marketplace.shared.notification.data.model.NotificationStatusResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import repository.NotificationsRepository
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import java.net.URI

class NotificationsService(
    retrofit: Retrofit,
    private val dataStore: NotificationDataStore,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
) : NotificationsRepository {

    /**
     * Retrofit generates this implementation of the nested interface from its annotations, so the
     * endpoint paths and headers live only on NotificationsClient.
     */
    private val notificationClient: NotificationsClient = retrofit.create(NotificationsClient::class.java)

    /**
     * The id is read at call time, not when the Single is subscribed to. If no id is stored, the
     * caller gets an already-failed Single carrying EmailFailure and no request is built.
     */
    override fun getNotificationDetails(): Single<Notification> {
        // Without a stored notification id there is nothing to fetch
        return dataStore.notificationId?.let { notificationId ->
            notificationClient.getNotification(notificationId)
                .map { notificationResponse ->
                    mapNotificationDetailsToDomain(notificationResponse)
                }
                .onErrorResumeNext { throwable -> Single.error(throwable.mapException(dynatraceRepository)) }
                .cacheSingle()
        } ?: Single.error(EmailFailure())
    }

    override fun getAllNotifications(): Single<List<Notification>> {
        // The request is built inside a lambda handed to the cache manager, so it is only created
        // when the manager invokes the factory for CacheType.NOTIFICATIONS.
        return cacheManager.getSingleCacheOrCreate(
            CacheType.NOTIFICATIONS,
            NOTIFICATION_TIME_TO_LIVE_IN_SECONDS,
            {
                notificationClient.getAllNotifications()
                    .map { notifications -> mapNotificationsToDomain(notifications) }
                    .onErrorResumeNext { throwable ->
                        Single.error(throwable.mapException(dynatraceRepository))
                    }
                    .cacheSingle()
            }
        )
    }

    override fun getNotificationStatus(): Single<NotificationStatus> {
        // This follows the same pattern as getAllNotifications, but is keyed by
        // CacheType.NOTIFICATION_STATUS. invalidateNotificationStatusCache clears that same key.
        return cacheManager.getSingleCacheOrCreate(
            CacheType.NOTIFICATION_STATUS,
            NOTIFICATION_STATUS_TIME_TO_LIVE_IN_SECONDS,
            {
                notificationClient.getNotificationStatus()
                    .map { notificationStatus -> mapNotificationReadStatus(notificationStatus) }
                    .onErrorResumeNext { throwable ->
                        Single.error(throwable.mapException(dynatraceRepository))
                    }
                    .cacheSingle()
            }
        )
    }

    /**
     * This clears the same CacheType that getNotificationStatus reads from and fills.
     */
    override fun invalidateNotificationStatusCache() {
        cacheManager.clearCache(CacheType.NOTIFICATION_STATUS)
    }

    override fun invalidateNotificationsCache() {
        cacheManager.clearCache(CacheType.NOTIFICATIONS)
    }

    /**
     * The id goes into both the URL path and the request body. For id "abc" and status "read", the
     * POST goes to .../notifications/abc/actions with type "notification-actions", id "abc" and a
     * NotificationRequest("read"). The Accept header falls back to the JSON:API media type from
     * the companion object.
     */
    override fun updateNotificationStatus(notificationId: String, status: String): Completable {
        return notificationClient.updateNotification(
            notificationId,
            KRequestBody(
                NOTIFICATION_TYPE,
                notificationId,
                NotificationRequest(status)
            )
        )
            .onErrorResumeNext {
                // Errors are converted the same way as in the fetch methods, so callers see mapped
                // exceptions rather than raw Retrofit or IO errors.
                Completable.error(it.mapException(dynatraceRepository))
            }.cacheCompletable()
    }

    override fun getStoredBankTransactionDeepLinkUri(): URI? {
        return dataStore.getBankTransactionsDeepLink
    }

    /**
     * This setter is not an override, so it can only be called through the concrete class, not
     * through NotificationsRepository.
     */
    fun storeBankTransactionDeepLinkUri(deepLinkUri: URI?) {
        dataStore.getBankTransactionsDeepLink = deepLinkUri
    }

    /**
     * Clearing writes null, which has the same effect as storing a null URI.
     */
    override fun clearStoredBankTransactionDeepLinkUri() {
        dataStore.getBankTransactionsDeepLink = null
    }

    override fun getStoredClaimNumber(): String? {
        return dataStore.claimNumber
    }

    override fun storeClaimNumber(claimNumber: String?) {
        dataStore.claimNumber = claimNumber
    }

    override fun clearStoredClaimNumber() {
        dataStore.claimNumber = null
    }

    override fun clearStoredNotificationId() {
        dataStore.notificationId = null
    }

    override fun storeNotificationId(notificationId: String?) {
        dataStore.notificationId = notificationId
    }

    override fun getStoredWeatherAlertDeepLinkUri(): URI? {
        return dataStore.weatherAlertUrl
    }

    override fun storeWeatherAlertDeepLinkUri(deepLinkUri: URI?) {
        dataStore.weatherAlertUrl = deepLinkUri
    }

    override fun clearStoredWeatherAlertDeepLinkUri() {
        dataStore.weatherAlertUrl = null
    }

    /**
     * Neither this setter nor its getter below overrides anything, while the matching clear method
     * does.
     */
    fun storeJalroBexPurchaseDeepLinkUri(deepLinkUri: URI?) {
        dataStore.jalroBexPurchaseDeepLink = deepLinkUri
    }

    fun getStoredJalroBexPurchaseDeepLinkUri(): URI? {
        return dataStore.jalroBexPurchaseDeepLink
    }

    override fun clearStoredJalroBexPurchaseDeepLinkUri() {
        dataStore.jalroBexPurchaseDeepLink = null
    }

    interface NotificationsClient {

        @GET("marketplace/api/pull-notifications/v2/notifications/{$PATH_NOTIFICATION_ID}")
        fun getNotification(@Path(PATH_NOTIFICATION_ID) notificationId: String): Single<ResponseBody<NotificationResponse>>

        @GET("marketplace/api/pull-notifications/v2/notifications")
        fun getAllNotifications(): Single<ListResponseBody<NotificationResponse>>

        @GET("marketplace/api/pull-notifications/v2/notifications-status")
        fun getNotificationStatus(): Single<ResponseBody<NotificationStatusResponse>>

        @POST("marketplace/api/pull-notifications/v2/notifications/{$PATH_NOTIFICATION_ID}/actions")
        fun updateNotification(
            @Path(PATH_NOTIFICATION_ID) notificationId: String,
            @Body notification: KRequestBody<NotificationRequest>,
            @Header(ACCEPT_KEY) acceptHeader: String = DEFAULT_ACCEPT,
        ): Completable
    }

    private companion object {
        /**
         * Both cache lifetimes are 300 seconds, which is five minutes.
         */
        const val NOTIFICATION_TIME_TO_LIVE_IN_SECONDS: Long = 300L
        const val NOTIFICATION_STATUS_TIME_TO_LIVE_IN_SECONDS: Long = 300L

        const val PATH_NOTIFICATION_ID = "notificationId"
        const val NOTIFICATION_TYPE: String = "notification-actions"
        const val ACCEPT_KEY: String = "Accept"
        const val DEFAULT_ACCEPT: String = "application/vnd.api+json"
    }
}
