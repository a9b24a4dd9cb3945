/*
 * Loads and saves the user's notification preferences over HTTP through a Retrofit client, and
 * reports whether the device lets the app post notifications. Reads go through CacheManager, so
 * loads made within 300 seconds can share one cached result, and responses are mapped to the
 * domain model before they are cached. Saves wrap the mapped request in a KRequestBody and PATCH
 * it by preference id, but they never touch the cache. To see fresh data before the entry expires,
 * callers must call invalidateNotificationPreferenceCache after a save. Errors from both calls are
 * translated by shared exception mappers, which also receive the analytics dependency.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.data.service

import app.analytics.Analytics2
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.shared.notificationpreferences.data.mapper.mapDataToDomainNotificationPreferences
import au.com.mivozo.marketplace.shared.notificationpreferences.data.mapper.mapUpdateNotificationPreferenceRequest
import au.com.mivozo.marketplace.shared.notificationpreferences.data.model.NotificationPreferenceResponse
import au.com.mivozo.marketplace.shared.notificationpreferences.data.model.UpdateNotificationPreferenceStatusRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.notifications2.NotificationPreferences
import repository.CacheApi
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle

class NotificationPreferenceService(
    private val context: Context,
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
) : CacheApi {

    /**
     * Created once for each service instance from the annotations on the interface below.
     */
    private val client: NotificationSettingsUpliftClient =
        retrofit.create(NotificationSettingsUpliftClient::class.java)

    override fun updateNotificationPreferenceStatus(notificationPreferences: NotificationPreferences): Completable {
        // A null preferenceId becomes an empty path segment, while the id in the body stays null.
        val apiCall = client.updateNotificationPreferenceStatus(
            pathParam = notificationPreferences.preferenceId ?: "", requestBody = KRequestBody(
                type = "notificationPreferences",
                id = notificationPreferences.preferenceId,
                attributes = mapUpdateNotificationPreferenceRequest(notificationPreferences)
            )
        ).onErrorResumeNext { throwable ->
            Completable.error(throwable.mapException(dynatraceRepository))
        }
        return apiCall.cacheCompletable()
    }

    override fun getNotificationPreferences(): Single<NotificationPreferences> {
        // The lambda builds the network Single that CacheManager keeps under
        // NOTIFICATION_PREFERENCES for 300 seconds. Its errors are mapped with
        // mapBankingException, unlike the update path, which uses mapException.
        return cacheManager.getSingleCacheOrCreate(
            CacheType.NOTIFICATION_PREFERENCES,
            NOTIFICATION_PREFERENCES_CACHE_TIME_TO_LIVE_IN_SECONDS,
            {
            client.getNotificationPreferences()
                .map(::mapDataToDomainNotificationPreferences)
                .onErrorResumeNext { Single.error(it.mapBankingException(dynatraceRepository)) }
                .cacheSingle()
            }
        )
    }

    override fun invalidateNotificationPreferenceCache() {
        cacheManager.clearCache(CacheType.NOTIFICATION_PREFERENCES)
    }

    /**
     * Reflects the system-level notification switch for this app, which is separate from the
     * preferences stored on the server.
     */
    override fun isNotificationSettingsOn() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    private companion object {
        private const val NOTIFICATION_PREFERENCES_CACHE_TIME_TO_LIVE_IN_SECONDS = 300L
        private const val UPDATE_STATUS_REQUEST_TYPE = "notificationPreferences"
        private const val PARAM_PREFERENCE_ID = "notificationPreferencesId"
    }

    interface NotificationSettingsUpliftClient {
        @GET("digital-app/api/notification-preference/v1/notification-preferences")
        fun getNotificationPreferences(): Single<ResponseBody<NotificationPreferenceResponse>>

        /**
         * The id is put in place of the braces, so id abc gives .../notification-preferences/abc.
         */
        @PATCH("digital-app/api/notification-preference/v1/notification-preferences/{$PARAM_PREFERENCE_ID}")
        fun updateNotificationPreferenceStatus(
            @Path(PARAM_PREFERENCE_ID)
            pathParam: String,
            @Body
            requestBody: KRequestBody<UpdateNotificationPreferenceStatusRequest>
        ): Completable
    }
}
