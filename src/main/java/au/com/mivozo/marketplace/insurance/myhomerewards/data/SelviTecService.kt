/*
 * Fetches completed resilience tasks, reference data and task details over Retrofit for
 * HomeRewardsRepository, and keeps an onboarding flag in a data store. Each fetch follows the same
 * chain: call the client, map the response to domain types, turn any error into mapException's
 * result, then apply cacheSingle. The onboarding methods read or write one boolean on the data
 * store, so dismiss and reset decide what shouldShowOnboarding later returns.
 */
package au.com.mivozo.marketplace.insurance.myhomerewards.data

import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.CompletedResilienceTasksResponse
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.ReferenceDataResponse
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.TaskDetailsMetaResponse
import au.com.mivozo.marketplace.insurance.myhomerewards.data.model.TaskDetailsResponse
import app.resilience.CompletedResilienceTasks
import app.resilience.ReferenceData
import app.resilience.TaskDetails
import app.analytics.Analytics2
import io.reactivex.rxjava3.core.Single
import repository.HomeRewardsRepository
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Url
import app.lifecycle.cacheSingle

class SelviTecService(
    private val selviTecDatastore: SelviTecDataStore,
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2,
    private val config: AppConfig
) : HomeRewardsRepository {

    /**
     * These are const because annotation arguments in SelviTecClient must be compile-time
     * constants.
     */
    private companion object {
        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val POLICY_NUMBER = "policyNumber"
    }

    /**
     * Created once per service; relative paths in SelviTecClient resolve against this Retrofit's
     * base URL.
     */
    private val selviTecClient = retrofit.create(SelviTecClient::class.java)

    /**
     * onErrorResumeNext comes after map, so exceptions thrown while mapping are passed through
     * mapException as well.
     */
    override fun getCompletedResilienceTasks(
        policyNumber: String
    ): Single<List<CompletedResilienceTasks>> =
        selviTecClient.getCompletedResilienceTasks(policyNumber)
            .map { mapToDomainCompletedResilienceTasks(it) }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            .cacheSingle()


    override fun getSelviTecReferenceData(): Single<List<ReferenceData>> {
        return selviTecClient.getSelviTecReferenceData()
            .map { mapToDomainReferenceData(it) }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            .cacheSingle()
    }

    /**
     * The URL joins the base and the suffix with no separator, so any slash must already be in one
     * of them; the base alone is also passed to the mapper.
     */
    override fun getResilienceTasksDetails(): Single<TaskDetails> =
        selviTecClient.getResilienceTasksDetails(
            "${config.mySelviTecStaticContentUrl}${config.mySelviTecStaticContentResilienceTasksSuffix}"
        )
            .map { mapToDomainTaskDetails(config.mySelviTecStaticContentUrl, it) }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            .cacheSingle()

    /**
     * Sets the flag to false so shouldShowOnboarding returns false until resetOnboardingDisplay
     * sets it back to true.
     */
    override fun dismissOnboarding() {
        selviTecDatastore.shouldShowSelviTecOnboarding = false
    }

    override fun resetOnboardingDisplay() {
        selviTecDatastore.shouldShowSelviTecOnboarding = true
    }

    override fun shouldShowOnboarding(): Boolean =
        selviTecDatastore.shouldShowSelviTecOnboarding

    interface SelviTecClient {
        /**
         * Callers here leave out accept, so Kotlin's default JSON:API media type is always sent.
         */
        @GET("digital-app/api/rewards/v1/home-policies/{$POLICY_NUMBER}/completed-resilience-tasks")
        fun getCompletedResilienceTasks(
            @Path(POLICY_NUMBER) policyNumber: String,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ListResponseBody<CompletedResilienceTasksResponse>>

        @GET("digital-app/api/rewards/v1/home-rewards-reference-data")
        fun getSelviTecReferenceData(
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ListResponseBody<ReferenceDataResponse>>

        @GET
        fun getResilienceTasksDetails(
            @Url url: String,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ListResponseBodyWithMeta<TaskDetailsResponse, TaskDetailsMetaResponse>>
    }
}
