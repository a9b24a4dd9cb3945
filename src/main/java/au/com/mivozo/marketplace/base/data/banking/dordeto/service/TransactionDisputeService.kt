/*
 * Submits transaction disputes to the banking API and loads the dispute reason questions from a
 * bundled JSON asset. Posting goes through a Retrofit client that is built once from the injected
 * Retrofit. The domain dispute is mapped into a request body, the response is mapped to an id
 * string, and failures are rewritten by mapBankingException, which is given the analytics
 * dependency. Reason details are read from the asset with Gson and then narrowed to a single
 * reason by id.
 */
package au.com.mivozo.marketplace.base.data.banking.dordeto.service

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.data.banking.dordeto.mapper.mapDisputeConfirmationResponseBodyToId
import au.com.mivozo.marketplace.base.data.banking.dordeto.mapper.mapDisputeConfirmationToRequestBody
import au.com.mivozo.marketplace.base.data.banking.dordeto.mapper.mapDisputeReasonToItsDetails
import au.com.mivozo.marketplace.base.data.banking.dordeto.model.SubmitTransactionDisputeRequest
import au.com.mivozo.marketplace.base.data.banking.dordeto.model.SubmitTransactionDisputeResponse
import au.com.mivozo.marketplace.base.data.banking.dordeto.model.TransactionDisputeReasonDetails
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import app.lifecycle.cacheSingle
import io.reactivex.rxjava3.core.Single
import java.io.InputStreamReader
import app.analytics.Analytics2
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import dispute.SubmitTransactionDispute
import dispute.TransactionDisputeQuestionDetails
import app.disputes.api.TransactionDisputeService2

@StabilityInferred(parameters = 0)
class TransactionDisputeService(
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2
) : TransactionDisputeService2 {

    /**
     * The path is resolved against the Retrofit base URL, and callers that omit accept send the
     * JSON:API media type in the Accept header.
     */
    interface TransactionDisputeClient {
        @POST("marketplace/api/bank/transaction-dispute/v1/disputes")
        fun postTransactionDispute(
            @Body body: KRequestBody<SubmitTransactionDisputeRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<SubmitTransactionDisputeResponse>>
    }

    private val transactionDisputeClient = retrofit.create(TransactionDisputeClient::class.java)

    /**
     * The asset is read and parsed while the argument to Single.just is built, so the work runs on
     * the calling thread at call time. An IO or parse error is therefore thrown directly instead
     * of being emitted as a Single error.
     */
    override fun getShareTransactionDisputeDetails(context: Context, reasonId: Int): Single<TransactionDisputeQuestionDetails> {
        return Single.just(
            mapDisputeReasonToItsDetails(
                id = reasonId,
                transactionDisputeReasonDetails = getTransactionDisputeDetailsFromJsonFile(context)
            )
        )
    }

    /**
     * Because onErrorResumeNext comes after map, it converts errors from both the request and the
     * response mapping through mapBankingException.
     */
    override fun postTransactionDispute(submitTransactionDispute: SubmitTransactionDispute): Single<String> {
        return transactionDisputeClient
            .postTransactionDispute(mapDisputeConfirmationToRequestBody(submitTransactionDispute))
            .map(::mapDisputeConfirmationResponseBodyToId)
            .onErrorResumeNext { Single.error(mapBankingException(it, dynatraceRepository)) }
            .cacheSingle()
    }

    private fun getTransactionDisputeDetailsFromJsonFile(context: Context): TransactionDisputeReasonDetails {
        // use closes the JsonReader, which also closes the wrapped asset stream, even when Gson
        // throws.
        return JsonReader(InputStreamReader(context.assets.open(TRANSACTION_DISPUTE_JSON_RESPONSE_FILE_NAME))).use { reader ->
            Gson().fromJson(
                reader,
                object : TypeToken<TransactionDisputeReasonDetails>() {}.type
            )
        }
    }

    private companion object {
        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val TRANSACTION_DISPUTE_JSON_RESPONSE_FILE_NAME = "transactiondisputedetails.json"
    }
}
