/*
 * Implements TelematicsRepository by combining SDK start-up, four telematics API calls and locally
 * stored flags. start initialises the SDK with TelematicsServiceConfiguration and stores an
 * AppModel in TelematicsDataStore, which model() later reads back. Each network call goes through
 * the Retrofit-generated TelematicsClient. Its failure is replaced by an exception from a mapper
 * that also receives the analytics dependency, and the result is wrapped with cacheCompletable or
 * cacheSingle. The remaining methods only read or write properties of telematicsDataStore, so
 * their values live as long as that store keeps them.
 */
package au.com.mivozo.marketplace.base.data.telematics

import android.content.ComponentName
import android.content.Context

import au.com.mivozo.marketplace.base.data.telematics.model.CreatePolicyAssociationRequest
import au.com.mivozo.marketplace.base.data.telematics.model.PolicyAssociationResponse
import au.com.mivozo.marketplace.base.data.telematics.model.RegistrationRequest
import au.com.mivozo.marketplace.base.data.telematics.model.RegistrationResponse
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException

import app.analytics.Analytics2
import app.datetime.BuildVariant
import app.insights.RegistrationInfo
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle

import com.talvario.sdk.AppModel
import com.talvario.sdk.Model
import com.talvario.sdk.Sdk
import com.talvario.sdk.types.ServiceConfiguration
import com.talvario.sdk.util.CMTUncaughtExceptionHandler

import repository.TelematicsRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Starts the CMT SDK and talks to the telematics API for registration and policy association.
 */
class TelematicsService(
    private val context: Context,
    private val telematicsDataStore: TelematicsDataStore,
    private val config: AppConfig,
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2,
) : TelematicsRepository {
    /**
     * Retrofit builds this implementation from the annotated interface below, once for each
     * service instance.
     */
    private val client: TelematicsClient = retrofit.create(TelematicsClient::class.java)

    /**
     * Every endpoint sends an Accept header that defaults to the JSON:API media type. The relative
     * paths are resolved against the Retrofit base URL.
     */
    interface TelematicsClient {
        @POST("telematics/api/v1/registration")
        fun postRegistration(
            @Body request: KRequestBody<RegistrationRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<ResponseBody<RegistrationResponse>>

        // Because the result is wrapped in Response, Retrofit emits non-2xx replies as values
        // rather than errors, and mapDomainPolicyAssociation sees the status and headers as well
        // as the body.
        @GET("telematics/api/v1/policy-association")
        fun getPolicyAssociation(
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Single<Response<ResponseBody<PolicyAssociationResponse>>>

        // As a Completable, the reply body is discarded. A 2xx reply completes the call, and a
        // non-2xx reply fails with an HTTP error.
        @POST("telematics/api/v1/policy-association")
        fun createPolicyAssociation(
            @Body request: KRequestBody<CreatePolicyAssociationRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Completable

        @DELETE("telematics/api/v1/policy-association")
        fun deleteAssociation(
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
        ): Completable
    }

    override fun start() {
        // Sdk.init runs first, and the AppModel is created only after it. The uncaught-exception
        // handler is installed only in debug builds.
        Sdk.init(context, TelematicsServiceConfiguration(config, context))
        telematicsDataStore.model = AppModel(context)
        if (BuildVariant.isDebugBuild()) {
            CMTUncaughtExceptionHandler.install()
        }
    }

    override fun createPolicyAssociation(policyNumber: String) =
        client.createPolicyAssociation(
            KRequestBody(
                CREATE_POLICY_ASSOCIATION_RESOURCE_TYPE,
                attributes = CreatePolicyAssociationRequest(policyNumber = policyNumber),
            )
        )
            .onErrorResumeNext {
                // Errors here go through mapCreateAssociationException rather than the general
                // mapException, so creation failures can be mapped differently.
                Completable.error(mapCreateAssociationException(it, dynatraceRepository))
            }
            .cacheCompletable()

    override fun deletePolicyAssociation() =
            client.deleteAssociation()
                .onErrorResumeNext {
                    // Delete failures have their own mapper, mapDeleteTelematicsException.
                    Completable.error(
                        mapDeleteTelematicsException(
                            it,
                            dynatraceRepository
                        )
                    )
                }
                .cacheCompletable()

    /**
     * The whole Response is passed to mapDomainPolicyAssociation, so any status handling happens
     * there and not in Retrofit.
     */
    override fun getPolicyAssociation() = client.getPolicyAssociation()
        .map { mapDomainPolicyAssociation(it) }
        .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
        .cacheSingle()

    /**
     * mapRegistrationRequestBody takes no arguments, so the request is built without any input
     * from the caller.
     */
    override fun register(): Single<RegistrationInfo> =
        client.postRegistration(mapRegistrationRequestBody())
            .map { mapRegistrationResponseToRegistrationInfo(it) }
            .onErrorResumeNext {
                Single.error(mapException(it, dynatraceRepository))
            }
            .cacheSingle()

    override fun shouldShowTripDetailsTutorial(): Boolean =
        telematicsDataStore.shouldShowTripDetailsTutorial

    override fun resetTripDetailsTutorialDisplay() {
        // Setting the flag back to true makes the tutorial show again, which undoes
        // dismissTripDetailsTutorial.
        telematicsDataStore.shouldShowTripDetailsTutorial = true
    }

    override fun dismissTripDetailsTutorial() {
        telematicsDataStore.shouldShowTripDetailsTutorial = false
    }

    /**
     * Three states are possible: true, false, or null when no choice is stored. resetOptIn brings
     * back the null state.
     */
    override fun optedIn(): Boolean? = telematicsDataStore.optedIn

    override fun setOptIn(optedIn: Boolean) {
        telematicsDataStore.optedIn = optedIn
    }

    override fun resetOptIn() {
        telematicsDataStore.optedIn = null
    }

    override fun setEncouragementBanner(encouragementBanner: Int) {
        telematicsDataStore.encouragementBanner = encouragementBanner
    }

    /**
     * A null value is stored as-is and is returned unchanged by showPolicyAssociationBanner.
     */
    override fun setPolicyAssociationBanner(showBanner: Boolean?) {
        telematicsDataStore.showPolicyAssociationBanner = showBanner
    }

    override fun getEncouragementBanner(): Int = telematicsDataStore.encouragementBanner

    override fun showPolicyAssociationBanner(): Boolean? =
        telematicsDataStore.showPolicyAssociationBanner

    override fun hasRecordedTrip(): Boolean = telematicsDataStore.hasRecordedTrip

    override fun setRecordedTrip(recorded: Boolean) {
        telematicsDataStore.hasRecordedTrip = recorded
    }

    override fun model(): Model? = telematicsDataStore.model

    /**
     * The nested TelematicsServiceConfiguration reads LOCALE_AU_CODE from here, because a nested
     * class can access its outer class's private companion.
     */
    private companion object {
        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val LOCALE_AU_CODE = "AU"
        const val CREATE_POLICY_ASSOCIATION_RESOURCE_TYPE = "policy-association"
    }

    /**
     * This object is passed to Sdk.init in start. The endpoint and API key come from AppConfig,
     * and release mode comes from the build variant.
     */
    class TelematicsServiceConfiguration(
        val configuration: AppConfig,
        val context: Context,
    ) : ServiceConfiguration() {
        override fun isReleaseMode(): Boolean = BuildVariant.isReleaseBuild()

        override fun getEndpoint(): String = configuration.cmtServiceUrl

        /**
         * Only one country code, "AU", is in the set.
         */
        override fun getValidCountries(): Set<String> =
            setOf(LOCALE_AU_CODE)

        override fun getCmtApiKey(): String =
            configuration.cmtApiKey

        /**
         * Gives the SDK the component names of the app's TelematicsListenerService and of
         * TelematicsReceiver, the receiver that builds the notification descriptions.
         */
        override fun getTripRecordingService(): ComponentName =
            ComponentName(context, TelematicsListenerService::class.java)

        override fun getAnomalyReceiver(): ComponentName? =
            ComponentName(context, TelematicsReceiver::class.java)
    }
}
