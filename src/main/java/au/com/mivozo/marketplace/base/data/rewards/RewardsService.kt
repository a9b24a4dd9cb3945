/*
 * Provides rewards data through RewardsOnboardingStore. Rewards info comes from a Retrofit client
 * created once per service and is mapped to the domain model. Failures are converted by
 * mapException before the stream passes through cacheSingle. The onboarding flag is read and
 * written through RewardsDataStore.
 */
package au.com.mivozo.marketplace.base.data.rewards

import au.com.mivozo.marketplace.base.data.rewards.model.RewardsInfoResponse
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import app.analytics.Analytics2
import app.lifecycle.cacheSingle
import app.rewards3.RewardsOnboardingStore
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import rewards.RewardsInfo

class RewardsService(
    private val dataStore: RewardsDataStore,
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2
) : RewardsOnboardingStore {
    private val client = retrofit.create(RewardsClient::class.java)

    override fun getRewardsInfo(): Single<RewardsInfo> =
        client
            .getRewardsInfo()
            .map(::mapToDomainRewardsInfo)
            .onErrorResumeNext {
                mapException(it, dynatraceRepository)
                    .let { exception -> Single.error<RewardsInfo>(exception) }
            }
            .cacheSingle()

    override fun isOnboarded(): Boolean = dataStore.onboardedToRewards

    override fun setOnboarded() {
        dataStore.onboardedToRewards = true
    }

    /**
     * Accept defaults to the JSON:API media type, and this class never overrides it.
     */
    interface RewardsClient {
        @GET("digital-app/api/rewards/v1/rewards-info")
        fun getRewardsInfo(@Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT): Single<ResponseBody<RewardsInfoResponse>>
    }

    private companion object {
        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
    }
}
