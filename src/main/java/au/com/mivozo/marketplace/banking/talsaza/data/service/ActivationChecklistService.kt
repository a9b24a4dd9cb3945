/*
 * Reads the activation checklist of the new account and sets the status of one of its tasks, both
 * through a Retrofit client built from the given Retrofit. The read maps the response body to the
 * domain checklist, and the write sends a "task-status" request body. Any error from either call
 * is passed through mapBankingException with the analytics object before it reaches the caller.
 */
package au.com.mivozo.marketplace.banking.talsaza.data.service

import app.activation.ActivationChecklist
import app.analytics.Analytics2
import au.com.mivozo.marketplace.banking.talsaza.data.model.ActivationChecklistResponse
import au.com.mivozo.marketplace.banking.talsaza.data.model.ActivationChecklistTaskStatusRequest
import au.com.mivozo.marketplace.base.data.banking.activationchecklist.mapper.mapDataToDomainActivationChecklist
import au.com.mivozo.marketplace.base.data.banking.activationchecklist.mapper.mapDomainToDataActivationChecklistTaskStatus
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import status.CompletionStatus

/**
 * The activation checklist of the customer's new account, from the banking experience API.
 */
class ActivationChecklistService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2
) {

    /**
     * The client is created once, when the service is built, and every call on this service reuses
     * it.
     */
    private val client = retrofit.create(ActivationChecklistClient::class.java)

    /**
     * The response is mapped to the domain model before its errors are replaced, so a failure
     * inside the mapper is passed through mapBankingException as well.
     */
    fun getActivationChecklist(): Single<ActivationChecklist> =
        client.getActivationChecklist()
            .map { mapDataToDomainActivationChecklist(it) }
            .onErrorResumeNext { Single.error(mapBankingException(it, dynatraceRepository)) }

    /**
     * The domain status is mapped to its data form and wrapped as attributes of a body of type
     * "task-status"; tierId 2 and taskId 5 give the path
     * marketplace/api/bank/activation-checklist/v1/tiers/2/tasks/5.
     */
    fun setTaskStatus(tierId: Int, taskId: Int, status: CompletionStatus): Completable =
        client.setTaskStatus(tierId, taskId,
            KRequestBody(type = "task-status", attributes = ActivationChecklistTaskStatusRequest(mapDomainToDataActivationChecklistTaskStatus(status))))
            .onErrorResumeNext { Completable.error(mapBankingException(it, dynatraceRepository)) }

    interface ActivationChecklistClient {
        @GET("marketplace/api/bank/activation-checklist/v1/checklist")
        fun getActivationChecklist():
            Single<ResponseBodyWithMeta<ActivationChecklistResponse, ActivationChecklistResponse.Meta>>

        /**
         * tierId and taskId fill the {tierId} and {taskId} path segments; the call gives no body
         * back, only completion or failure.
         */
        @PUT("marketplace/api/bank/activation-checklist/v1/tiers/{tierId}/tasks/{taskId}")
        fun setTaskStatus(
            @Path("tierId") tierId: Int,
            @Path("taskId") taskId: Int,
            @Body body: KRequestBody<ActivationChecklistTaskStatusRequest>
        ): Completable
    }
}
