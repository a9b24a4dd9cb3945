/*
 * Serves the app's remote configuration. getConfiguration fetches the app-admin configuration over
 * Retrofit through the configuration cache. On each successful fetch it updates the outage store
 * and chat polling times before mapping the response to ConfigSettings. Outage dismissals are
 * persisted through OutagesDataStore, while the warning list comes from the last fetch. Every
 * getConfiguration call also starts a separate Experience Cloud ID lookup; feature toggles are
 * delegated to the wrapper and home screen shortcuts go through ShortcutManager.
 */
package au.com.mivozo.marketplace.base.data.config

import app.analytics.Analytics2
import app.errors2.ResultCode
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import au.com.mivozo.marketplace.base.data.config.model.AppAdminConfigResponse
import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import com.adobe.marketing.mobile.edge.identity.Identity
import app.config2.ConfigSettings
import app.config2.OutageWarning
import app.error.QueueFailure
import app.error.RenewalFailure
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.config.api.ConfigRepository
import retrofit2.Retrofit
import retrofit2.http.GET
import app.feature.toggle.RemoteConfigSettings

class ConfigService(
    private val context: Context,
    private val outagesDataStore: OutagesDataStore,
    private val identityDataStore: IdentityDataStore,
    private val chatDataStore: ChatDataStore,
    private val cacheManager: CacheManager,
    retrofit: Retrofit,
    private val launchDarklyClientWrapper: LaunchDarklyClientWrapper,
    private val dynatraceRepository: Analytics2,
    private val configuration: AppConfig
) : ConfigRepository {

    private val configClient: ConfigClient = retrofit.create(ConfigClient::class.java)

    override fun invalidateConfigurationCache() {
        // Clears the same CONFIGURATION cache type that getConfiguration reads from.
        cacheManager.clearCache(CacheType.CONFIGURATION)
    }

    override fun dismissOutageWarning(outageId: String) {
        // Reads the persisted set, adds the ID and writes a new set back through the store's
        // setter; an ID already present changes nothing.
        outagesDataStore.dismissedOutageWarningIds += outageId
    }

    override fun getDismissedOutageWarningIds(): Set<String> {
        return outagesDataStore.dismissedOutageWarningIds
    }

    override fun getOutageWarningList(): List<OutageWarning> {
        // Held in memory only, so it stays empty until a fetch succeeds for this store instance.
        return outagesDataStore.outageWarningList
    }

    override fun getConfiguration(): Single<ConfigSettings> {
        // Runs independently of the returned Single; its result is discarded and its errors are
        // swallowed further down.
        getExperienceCloudId().subscribe()
        // The lambda supplies the request for the cache manager; the timeout is 120 (2 × 60), in
        // whatever unit the cache manager uses.
        return cacheManager.getSingleCacheOrCreate(
            CacheType.CONFIGURATION,
            CONFIGURATION_CACHE_TIMEOUT,
            {
                // These side effects run before mapping, so an exception in them, such as an
                // unknown polling unit, fails the Single and goes through the error mapping below.
                // Dismissed IDs are pruned against this response, so IDs of outages no longer
                // listed are dropped.
                configClient.getConfiguration()
                    .doOnSuccess { responseBody ->
                        outagesDataStore.dismissedOutageWarningIds = mapToActiveOutages(
                            responseBody.data?.attributes?.outageWarnings,
                            outagesDataStore.dismissedOutageWarningIds
                        )
                        outagesDataStore.outageWarningList = mapOutageWarningResponseListToDomain(
                            responseBody.data?.attributes?.outageWarnings
                        )
                        // Each polling time is stored only when its key is found; otherwise the
                        // previously stored value stays.
                        mapSecureLiveChatPollingTimes(
                            SECURE_CHAT_QUEUE_STATUS_POLLING_TIMES_KEY,
                            responseBody.data?.attributes?.secureLiveChatPollingTimes
                        )?.let { chatDataStore.secureLiveChatQueueStatusPollingTime = it }
                        mapSecureLiveChatPollingTimes(
                            SECURE_CHAT_EVENTS_POLLING_TIMES_KEY,
                            responseBody.data?.attributes?.secureLiveChatPollingTimes
                        )?.let { chatDataStore.secureLiveChatEventsStatusPollingTime = it }
                    }
                    .map {
                        // Null attributes throw VehicleFailure here, which also reaches
                        // onErrorResumeNext.
                        it.data?.attributes.mapToDomainConfigSettings()
                    }
                    .onErrorResumeNext {
                        // After mapping, a QueueFailure is reported as a RenewalFailure; every
                        // other error passes through as mapped.
                        val exception = mapException(it, dynatraceRepository)
                        Single.error(
                            if (exception is QueueFailure) RenewalFailure() else exception
                        )
                    }
                    .cacheSingle()
            }
        )
    }

    override fun getRemoteFeatureToggleConfiguration(key: String?): Single<RemoteConfigSettings> =
        launchDarklyClientWrapper.getConfigurationSettings(key)

    @SuppressLint("NewApi")
    override fun clearAndroidHomeShortcuts() {
        // Dynamic shortcuts need API level 25 (N_MR1); below that, or when the service is
        // unavailable, nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ContextCompat.getSystemService(context, ShortcutManager::class.java)
                ?.removeAllDynamicShortcuts()
        }
    }

    @SuppressLint("NewApi")
    override fun setAndroidHomeShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ContextCompat.getSystemService(context, ShortcutManager::class.java)
                ?.setDynamicShortcuts(loadAndroidShortcuts())
        }
    }

    // No dynamic shortcuts are provided at the moment.
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun loadAndroidShortcuts(): List<ShortcutInfo> {
        return emptyList()
    }

    private interface ConfigClient {
        /**
         * Resolved against the Retrofit instance's base URL; the attributes arrive wrapped under
         * data.
         */
        @GET("digital-aami-app/api/app-admin/v2/configuration")
        fun getConfiguration(): Single<ResponseBody<AppAdminConfigResponse>>
    }

    private fun getExperienceCloudId(): Completable {
        // Completes only when the Identity callback fires, after the ID has been stored.
        return Completable.create { emitter ->
            Identity.getExperienceCloudId { marketingCloudId ->
                identityDataStore.marketingCloudId = marketingCloudId
                emitter.onComplete()
            }
        }.doOnComplete {
            dynatraceRepository.logEvent("getExperienceCloudId started")
        }.onErrorResumeNext {
            // Failures are logged and turned into completion, so the fire-and-forget subscriber
            // never receives an error.
            dynatraceRepository.logException("Failed to get marketingCloudId", ResultCode.NOT_SET, it, "")
            Completable.complete()
        }.cacheCompletable()
    }

    private companion object {
        const val CONFIGURATION_CACHE_TIMEOUT = 2L * 60L

        /**
         * Both keys are compared with uppercased names, so they must stay uppercase.
         */
        const val SECURE_CHAT_QUEUE_STATUS_POLLING_TIMES_KEY = "SECURECHATQUEUESTATUS"

        const val SECURE_CHAT_EVENTS_POLLING_TIMES_KEY = "SECURECHATEVENTS"
    }
}
