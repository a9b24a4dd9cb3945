/*
 * Wraps a set of bank-transfer REST endpoints behind the TransferRepository interface, with each
 * public call served through CacheManager under its own cache type and time-to-live. Every call
 * follows the same path: the Retrofit client's Single is passed through cacheSingle(), mapped from
 * the response model to a domain value, and has its error replaced by an exception from the shared
 * mappers, which also receive the analytics instance. Availability and validation results are
 * stored per argument-derived key, while entitlements sit under a single key that
 * invalidateEntitlementCache clears.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.service

import app.account.biller.StringList
import app.account.biller.TransferDisclaimerOptions
import app.account.biller.TransferEntitlement
import app.account.biller.TransferValidationResult
import app.analytics.Analytics2
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.common.data.base.joinWithDash
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapDataToDomainTransferDisclaimers
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapDataToDomainTransferEntitlementOptions
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferStatusResponseToBoolean
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapValidateTransferRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferDisclaimersResponse
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferEntitlementOptions
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferStatusResponse
import au.com.mivozo.marketplace.base.data.banking.transfer.model.ValidateTransferRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import account.model.PayeeType
import repository.TransferRepository
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Built only from inside its module; the Retrofit instance is used once, to create the client, and
 * is not kept.
 */
public class TransferService internal constructor(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2,
) : TransferRepository {

    /**
     * Created once per service, so every call shares the same client proxy.
     */
    private val client = retrofit.create(TransferClient::class.java)

    /**
     * Cached for 60 seconds under BANKING_TRANSFER_AVAILABILITY, keyed by the lowercased payee
     * type, so each payee type has its own entry. Errors go to mapBankingException along with the
     * HTTP codes 500 and 503.
     */
    override fun isTransferNotAvailable(transferType: PayeeType): Single<Boolean> {
        // Computed once so that the request path segment and the cache key are always the same
        // string.
        val formattedTransferStatus = getFormattedTransferStatus(transferType)
        return cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_TRANSFER_AVAILABILITY,
            TRANSFER_AVAILABILITY_CACHE_TIME_TO_LIVE_IN_SECONDS,
            { client.getTransferStatus(formattedTransferStatus).cacheSingle()
                .map { mapTransferStatusResponseToBoolean(it) }
                .onErrorResumeNext { Single.error(mapBankingException(it, dynatraceRepository, SERVER_FAIL, TEMPORARILY_UNAVAILABLE)) }
            },
            formattedTransferStatus
        )
    }

    override fun validateTransfer(
        transferDisclaimersOptions: TransferDisclaimerOptions,
        validateTransfer: StringList,
    ): Single<TransferValidationResult> {
        // The key takes the same twelve filter values as the request, in the same order, plus the
        // string form of the request strings. Two calls that differ only in startDate therefore
        // get different keys and separate requests. Any new query parameter must also be added
        // here, or a cached result for different input would be returned.
        val cacheKey = joinWithDash(transferDisclaimersOptions.transferType.lowercase(),
            transferDisclaimersOptions.fromAccount,
            transferDisclaimersOptions.frequency,
            transferDisclaimersOptions.frequencyType,
            transferDisclaimersOptions.startDate,
            transferDisclaimersOptions.toAccount,
            transferDisclaimersOptions.toPayeeBsb,
            transferDisclaimersOptions.toPayeeNumber,
            transferDisclaimersOptions.toPayeeType,
            transferDisclaimersOptions.realTime,
            transferDisclaimersOptions.toBillerCode,
            transferDisclaimersOptions.toBillerReferences,
            validateTransfer.strings.toString())
        // Validation results are kept for 300 seconds.
        return cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_TRANSFER_DISCLAIMERS,
            TRANSFER_DISCLAIMERS_CACHE_TIME_TO_LIVE_IN_SECONDS, {
                // The transfer type is lowercased for the query, just as it is in the key. Null
                // filters are left out of the query by Retrofit, and the string list goes in the
                // POST body.
                client.validateTransfer(transferDisclaimersOptions.transferType.lowercase(),
                    transferDisclaimersOptions.fromAccount,
                    transferDisclaimersOptions.frequency,
                    transferDisclaimersOptions.frequencyType,
                    transferDisclaimersOptions.startDate,
                    transferDisclaimersOptions.toAccount,
                    transferDisclaimersOptions.toPayeeBsb,
                    transferDisclaimersOptions.toPayeeNumber,
                    transferDisclaimersOptions.toPayeeType,
                    transferDisclaimersOptions.realTime,
                    transferDisclaimersOptions.toBillerCode,
                    transferDisclaimersOptions.toBillerReferences,
                    mapValidateTransferRequest(validateTransfer)).cacheSingle()
                    .map {
                        // Turns the disclaimer response into the TransferValidationResult that
                        // callers receive.
                        mapDataToDomainTransferDisclaimers(it)
                    }
                    .onErrorResumeNext { Single.error(mapBankingException(it, dynatraceRepository)) }
            }, cacheKey)
    }

    /**
     * Locale.ROOT keeps the result the same on every device locale; for example, a toString of
     * "ABC" always becomes "abc".
     */
    private fun getFormattedTransferStatus(transferType: PayeeType): String {
       return transferType.toString().lowercase(Locale.ROOT)
    }

    override fun getTransferEntitlementOptions(
    ): Single<TransferEntitlement> {
        // No key argument is passed, so all callers share one entry for 300 seconds. Errors go
        // through the general mapException instead of the banking mapper.
        return cacheManager.getSingleCacheOrCreate(
            CacheType.BANKING_TRANSFER_ENTITLEMENTS,
            TRANSFER_ENTITLEMENTS_CACHE_TIME_TO_LIVE_IN_SECONDS, {
                client.getTransferEntitlementOptions().cacheSingle()
                    .map { mapDataToDomainTransferEntitlementOptions(it) }
                    .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            })
    }

    /**
     * Clears only the entitlements entry; cached availability and validation results stay in place
     * until their time-to-live ends.
     */
    override fun invalidateEntitlementCache() {
        cacheManager.clearCache(CacheType.BANKING_TRANSFER_ENTITLEMENTS)
    }

    /**
     * Its paths are relative and are resolved against the base URL of the Retrofit instance passed
     * to the constructor.
     */
    private interface TransferClient {

        /**
         * The transfer_type segment is the lowercased PayeeType string.
         */
        @GET("marketplace/api/bank/transfer/v1/status/{transfer_type}")
        fun getTransferStatus(
            @Path(value = "transfer_type") transferType: String,
        ): Single<ResponseBody<TransferStatusResponse>>

        @GET("marketplace/api/bank/transfer/v1/my/entitlement")
        fun getTransferEntitlementOptions(): Single<ResponseBody<TransferEntitlementOptions>>

        /**
         * The transfer details are sent as bracketed filter query parameters, and the request
         * object goes in the body.
         */
        @POST("marketplace/api/bank/transfer/v1/validate")
        fun validateTransfer(
            @Query(PARAM_FILTER_TYPE) transferType: String?,
            @Query(PARAM_FILTER_FROM_ACCOUNT) fromAccount: String?,
            @Query(PARAM_FILTER_FREQUENCY) frequency: String?,
            @Query(PARAM_FILTER_FREQUENCY_TYPE) frequencyType: String?,
            @Query(PARAM_FILTER_START_DATE) startDate: String?,
            @Query(PARAM_FILTER_TO_ACCOUNT) toAccount: String?,
            @Query(PARAM_FILTER_TO_PAYEE_BSB) toPayeeBSB: String?,
            @Query(PARAM_FILTER_TO_PAYEE_NUMBER) toPayeeNumber: String?,
            @Query(PARAM_FILTER_TO_PAYEE_PAYMENT_TYPE) toPayeeType: String?,
            @Query(PARAM_FILTER_REAL_TIME) realTime: Boolean?,
            @Query(PARAM_FILTER_TO_BILLER_CODE) toBillerCode: String?,
            @Query(PARAM_FILTER_TO_BILLER_REF) toBillerReferences: String?,
            @Body request: RequestBody<ValidateTransferRequest>
        ): Single<ResponseBody<TransferDisclaimersResponse>>
    }

    companion object {

        /**
         * SERVER_FAIL and TEMPORARILY_UNAVAILABLE are used only for availability errors.
         */
        private const val SERVER_FAIL = 500

        private const val TEMPORARILY_UNAVAILABLE = 503

        /**
         * All time-to-live values are in seconds: 60 for availability and 300 for entitlements and
         * validation.
         */
        private const val TRANSFER_AVAILABILITY_CACHE_TIME_TO_LIVE_IN_SECONDS: Long = 60
        private const val TRANSFER_ENTITLEMENTS_CACHE_TIME_TO_LIVE_IN_SECONDS: Long = 300
        private const val TRANSFER_DISCLAIMERS_CACHE_TIME_TO_LIVE_IN_SECONDS: Long = 300

        /**
         * The query names use the filter[field.path] form, for example filter[toPayee.bsb] for the
         * payee BSB.
         */
        private const val PARAM_FILTER_TYPE = "filter[type]"
        private const val PARAM_FILTER_FROM_ACCOUNT = "filter[fromAccount.number.value]"
        private const val PARAM_FILTER_FREQUENCY = "filter[frequency]"
        private const val PARAM_FILTER_FREQUENCY_TYPE = "filter[frequencyType]"
        private const val PARAM_FILTER_START_DATE = "filter[startDate]"
        private const val PARAM_FILTER_TO_ACCOUNT = "filter[toAccount.number.value]"
        private const val PARAM_FILTER_TO_PAYEE_BSB = "filter[toPayee.bsb]"
        private const val PARAM_FILTER_TO_PAYEE_NUMBER = "filter[toPayee.number.value]"
        private const val PARAM_FILTER_TO_PAYEE_PAYMENT_TYPE = "filter[toPayee.paymentType]"
        private const val PARAM_FILTER_REAL_TIME = "filter[realTime]"
        private const val PARAM_FILTER_TO_BILLER_CODE = "filter[toBiller.code]"
        private const val PARAM_FILTER_TO_BILLER_REF = "filter[toBiller.references]"

    }
}
