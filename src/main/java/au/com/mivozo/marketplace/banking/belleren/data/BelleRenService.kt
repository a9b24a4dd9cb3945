/*
 * Fetches the interest summary through a Retrofit client and serves it through the cache manager
 * under the BANKING_INTEREST_SUMMARY cache type with a timeout. The lambda given to
 * getSingleCacheOrCreate builds the request, passes it through cacheSingle, maps the body to
 * BelleRen, and converts any error with mapException using the analytics repository before
 * re-emitting it. invalidateCache clears that same entry, so the next getBelleRen call goes
 * through the lambda again.
 */
package au.com.mivozo.marketplace.banking.belleren.data

import androidx.compose.runtime.internal.StabilityInferred
import app.analytics.Analytics2
import app.interest.BelleRen
import app.lifecycle.cacheSingle
import app.summary.BelleRenSource
import au.com.mivozo.marketplace.banking.belleren.data.model.BelleRenResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET

@StabilityInferred(parameters = 0)
class BelleRenService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2
) : BelleRenSource {
    /**
     * Created once per service; Retrofit resolves the relative path in BelleRenClient
     * against its base URL.
     */
    private val client = retrofit.create(BelleRenClient::class.java)
    /**
     * Errors thrown by mapToBelleRen, such as TokenFailure, also reach onErrorResumeNext and are
     * mapped the same way as network errors.
     */
    override fun getBelleRen(): Single<BelleRen> {
        return cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_INTEREST_SUMMARY,
            INTEREST_SUMMARY_CACHE_TIMEOUT,
            {
                client.getBelleRen()
                    .cacheSingle()
                    .map { mapToBelleRen(it) }
                    .onErrorResumeNext { error ->
                        Single.error(
                            error.mapException(
                                dynatraceRepository
                            )
                        )
                    }
            }
        )
    }

    /**
     * Clears the same cache type that getBelleRen reads.
     */
    override fun invalidateCache() {
        cacheManager.clearCache(CacheType.BANKING_INTEREST_SUMMARY)
    }

    interface BelleRenClient {

        @GET("marketplace/api/bank/account/v1/interestSummary")
        fun getBelleRen(): Single<ResponseBody<BelleRenResponse>>
    }

    private companion object {
        /**
         * 5 * 60L gives 300 as a Long; its unit is whatever getSingleCacheOrCreate expects.
         */
        const val INTEREST_SUMMARY_CACHE_TIMEOUT = 5 * 60L
    }
}
