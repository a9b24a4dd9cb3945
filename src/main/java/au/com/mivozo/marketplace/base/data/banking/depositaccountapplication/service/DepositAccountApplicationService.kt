/*
 * Fetches the deposit account application workflow for one product category over Retrofit and
 * serves it through the CacheManager. The nested client interface defines the GET request.
 * getApplicationWorkflow hands the cache manager a factory that calls the client and maps the
 * response body to the domain workflow. That factory also converts any failure through
 * mapBankingException before the result is cached.
 */
package au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.service

import app.lifecycle.cacheSingle
import app.analytics.Analytics2
import app.workflow.WorkflowService
import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.mapper.mapToDepositAccountApplicationWorkflow
import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.model.DepositAccountApplicationWorkflowResponse
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import deposit.application.DepositAccountApplicationWorkflow
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

internal class DepositAccountApplicationService(retrofit: Retrofit,
                                                private val cacheManager: CacheManager,
                                                private val dynatraceRepository: Analytics2) : WorkflowService {

    private val client: DepositAccountApplicationClient = retrofit.create(DepositAccountApplicationClient::class.java)

    /**
     * Category goes both into the request query and into the cache manager, next to the cache type
     * and timeout.
     */
    override fun getApplicationWorkflow(category: String): Single<DepositAccountApplicationWorkflow>  =
        cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_DEPOSIT_ACCOUNT_APPLICATION_WORKFLOW,
            APPLICATION_WORKFLOW_CACHE_TIMEOUT,
            {
                client.getApplicationWorkflow(category)
                    .map { response -> mapToDepositAccountApplicationWorkflow(response) }
                    .onErrorResumeNext { throwable ->
                        Single.error<DepositAccountApplicationWorkflow>(
                            mapBankingException(throwable, dynatraceRepository, FORBIDDEN_ERROR_CODE)
                        )
                    }
                    .cacheSingle()
            },
            category
        )

    internal interface DepositAccountApplicationClient {

        @GET("marketplace/api/bank/deposit-account-application/v1/application-workflow")
        fun getApplicationWorkflow(
            @Query(PARAM_FILTER_CATEGORY)
            category: String
        ): Single<ResponseBody<DepositAccountApplicationWorkflowResponse>>
    }

    private companion object {
        /**
         * Evaluates to 300 (5 * 60).
         */
        const val APPLICATION_WORKFLOW_CACHE_TIMEOUT = 5L * 60

        const val FORBIDDEN_ERROR_CODE = 403

        /**
         * A category of savings is sent as the filter[products.category] query parameter with the
         * value savings.
         */
        const val PARAM_FILTER_CATEGORY = "filter[products.category]"
    }

}
