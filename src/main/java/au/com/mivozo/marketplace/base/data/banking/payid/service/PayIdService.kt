/*
 * Connects the PayID features to the bank's REST endpoints through a Retrofit-generated client,
 * and reads email addresses or phone numbers from the device's contacts. Each network method turns
 * its domain argument into a request body with a mapper function. It calls the matching client
 * endpoint and maps the wrapped response back into a domain type. Any error from the call or the
 * mapping is rethrown as the exception produced by mapBankingException. Enrolment and transfer
 * calls also hand authentication errors to identityDataStore before rethrowing them.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.service

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

import app.payid.PayIdAction
import app.analytics.Analytics2
import payid.api.PayIdApi
import app.account.biller.ExternalAccountTransfer
import app.error.AuthenticationError
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.payid.model.CandidatePayId
import app.payid.model.CandidatePayIdNameDetails
import app.payid.model.EnrolPayId
import app.payid.model.OtpChallenge
import app.payid.model.PayIdAccount as PayIdEligibleAccount
import app.payid.model.PayIdMessage
import app.payid.model.PayIdOtpVerification
import app.payid.model.RegisteredPayId
import app.payid.model.RegisteredPayIdResult
import app.payid.model.StatusMessage
import app.payid.model.TransferToPayIdReceipt

import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapClosePayIdRequest
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapCandidatePayIdName
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainCandidatePayIds
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainClosePayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainEditLinkedAccountResponse
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainEnrolPayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainPayIdEligibleAccountList
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapDataToDomainPayIds
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapEditPayIdLinkedAccountRequest
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapEnrolPayIdRequest
import au.com.mivozo.marketplace.base.data.banking.payid.mapper.mapPayIdOneTimePasswordRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.CandidatePayIdNameResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.CandidatePayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.ClosePayIdRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.ClosePayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.EditLinkedAccountRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.EditLinkedAccountResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.EnrolPayIdRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.EnrolPayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.PayIdAccount
import au.com.mivozo.marketplace.base.data.banking.payid.model.PayIdOneTimePasswordRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.RegisteredPayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.TransferToPayIdRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.TransferToPayIdResponse
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferToPayIdRequest
import au.com.mivozo.marketplace.base.data.banking.transfer.mapper.mapTransferToPayIdReceipt
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Retrofit instance is used only to build the client, so it is not kept as a field. The
 * analytics object is passed to mapBankingException on every error path.
 */
class PayIdService(
    private val identityDataStore: IdentityDataStore,
    private val context: Context,
    retrofit: Retrofit,
    private val dynatraceRepository: Analytics2
) : PayIdApi {
    /**
     * The endpoint paths in PayIdClient have no leading slash, so Retrofit resolves them against
     * the base URL of the Retrofit instance passed in.
     */
    private val client: PayIdClient = retrofit.create(PayIdClient::class.java)

    /**
     * The alias id travels twice: once as the URL path segment, and once inside the body built by
     * mapClosePayIdRequest from the same object.
     */
    override fun closePayId(closePayId: PayIdOtpVerification): Single<StatusMessage> {
        return client.closePayId(
            aliasId = closePayId.aliasId,
            body = mapClosePayIdRequest(closePayId)
        ).cacheSingle().map { mapDataToDomainClosePayIdResponse(it)}
            .onErrorResumeNext {
                // onErrorResumeNext sits after map, so an exception thrown while mapping the
                // response is converted here as well.
                Single.error(mapBankingException(it, dynatraceRepository))
            }
    }

    /**
     * The request follows the same shape as closePayId, but uses a PATCH to the account
     * sub-resource instead of status.
     */
    override fun editLinkedAccount(editLinkedAccount: OtpChallenge): Single<RegisteredPayIdResult> {
        return client.editPayIdLinkedAccount(
            aliasId = editLinkedAccount.aliasId,
            body = mapEditPayIdLinkedAccountRequest(editLinkedAccount)
        ).cacheSingle()
            .map { mapDataToDomainEditLinkedAccountResponse(it)}
            .onErrorResumeNext {
                Single.error(mapBankingException(it, dynatraceRepository))
            }
    }

    /**
     * The account id becomes the path segment of the candidatePayId name endpoint.
     */
    override fun getCandidatePayIdName(accountId: String): Single<CandidatePayIdNameDetails> {
        return client.getCandidatePayIdName(accountId)
            .cacheSingle()
            .map { mapCandidatePayIdName(it) }
            .onErrorResumeNext {
                Single.error(mapBankingException(it, dynatraceRepository))
            }
    }

    /**
     * No argument is passed, so the client's default filter applies and the request carries
     * include=termsAndConditions.
     */
    override fun getCandidatePayIds(): Single<CandidatePayId> {
        return client.getCandidatePayIds()
            .cacheSingle()
            .map { mapDataToDomainCandidatePayIds(it) }
            .onErrorResumeNext {
                Single.error(mapBankingException(it, dynatraceRepository))
            }
    }

    /**
     * Email addresses come from the contacts provider, not the network, and share the
     * cursor-reading logic with phone numbers.
     */
    override fun getEmailIdFromContacts(contactsUri: String?): Single<List<String>> {
        return getPayIdFromContacts(contactsUri, ContactsContract.CommonDataKinds.Email.ADDRESS)
    }

    /**
     * The alias id fills the aliasId path segment of the availableAccounts endpoint. The list body
     * is mapped into domain accounts.
     */
    override fun getPayIdEligibleAccount(aliasId: String): Single<List<PayIdEligibleAccount>> {
        return client.getPayIdEligibleAccounts(
            payIdToBeRegistered = aliasId
        ).cacheSingle()
            .map { mapDataToDomainPayIdEligibleAccountList(it) }
            .onErrorResumeNext {
                Single.error(mapBankingException(it, dynatraceRepository))
            }

    }

    /**
     * The method is the same as getEmailIdFromContacts, but it reads the phone number column.
     */
    override fun getPhoneNumberFromContacts(contactsUri: String?): Single<List<String>> {
       return getPayIdFromContacts(contactsUri, ContactsContract.CommonDataKinds.Phone.NUMBER)
    }


    override fun getRegisteredPayIds(): Single<List<RegisteredPayId>> {
        return client.getRegisteredPayIds()
            .cacheSingle()
            .map { mapDataToDomainPayIds(it) }
            .onErrorResumeNext {
                Single.error(mapBankingException(it, dynatraceRepository))
            }
    }

    /**
     * Unlike the lookups, enrolment checks the converted error type, because an authentication
     * failure must also be recorded.
     */
    override fun postEnrolPayId(enrolPayId: EnrolPayId): Single<PayIdMessage> {
        return client.postEnrolPayId(mapEnrolPayIdRequest(enrolPayId))
            .cacheSingle()
            .map { mapDataToDomainEnrolPayIdResponse(it) }
            .onErrorResumeNext {
                when (val baseEx = mapBankingException(it, dynatraceRepository)) {
                    is AuthenticationError -> {
                        // The error is saved before it is emitted, so the identity store already
                        // holds it when downstream error handlers run. Other error types are only
                        // rethrown.
                        identityDataStore.saveUnauthorizedError(baseEx)
                        Single.error(baseEx)
                    }
                    else -> Single.error(baseEx)
                }
            }
    }

    /**
     * The transfer uses the transfer API path, not the payid path, but handles errors exactly as
     * enrolment does.
     */
    override fun postTransfer(transfer: ExternalAccountTransfer): Single<TransferToPayIdReceipt> {
      return client.postTransfer(mapTransferToPayIdRequest(transfer))
            .cacheSingle()
            .map { mapTransferToPayIdReceipt(it) }
            .onErrorResumeNext {
                when (val baseEx = mapBankingException(it, dynatraceRepository)) {
                    is AuthenticationError -> {
                        identityDataStore.saveUnauthorizedError(baseEx)
                        Single.error(baseEx)
                    }
                    else -> Single.error(baseEx)
                }
            }
    }

    /**
     * The method returns a Completable, so no response body is mapped. Success is only completion.
     * The action decides the body through mapPayIdOneTimePasswordRequest.
     */
    override fun requestPayIdOneTimePassword(aliasId: String, requestOneTimePasswordAction: PayIdAction): Completable {
        return client.requestPayIdOneTimePassword(
            aliasId = aliasId,
            body = mapPayIdOneTimePasswordRequest(requestOneTimePasswordAction)
        ).cacheCompletable()
            .onErrorResumeNext {
                Completable.error(mapBankingException(it, dynatraceRepository))
            }
    }


    interface PayIdClient {

        /**
         * The status sub-resource is PATCHed to close the registered PayID named in the path.
         */
        @PATCH("marketplace/api/bank/payid/v1/registeredPayIds/{$ALIAS_ID}/status")
        fun closePayId(
            @Path("$ALIAS_ID") aliasId: String,
            @Body body: RequestBody<ClosePayIdRequest>
        ): Single<ResponseBody<ClosePayIdResponse>>

        @PATCH("marketplace/api/bank/payid/v1/registeredPayIds/{$ALIAS_ID}/account")
        fun editPayIdLinkedAccount(
            @Path(ALIAS_ID) aliasId: String,
            @Body body: RequestBody<EditLinkedAccountRequest>
        ): Single<ResponseBody<EditLinkedAccountResponse>>

        @GET("marketplace/api/bank/payid/v1/candidatePayId/{$ACCOUNT_ID}/name")
        fun getCandidatePayIdName(
            @Path(ACCOUNT_ID) accountId: String
        ): Single<ResponseBody<CandidatePayIdNameResponse>>

        /**
         * A caller that omits filter sends FILTER_VALUE under the query name FILTER.
         */
        @GET("marketplace/api/bank/payid/v1/candidatePayIds")
        fun getCandidatePayIds(@Query("$FILTER") filter: String = FILTER_VALUE): Single<ResponseBody<CandidatePayIdResponse>>

        /**
         * The parameter name differs from the placeholder, but the binding uses the ALIAS_ID
         * annotation value.
         */
        @GET("marketplace/api/bank/payid/v1/registeredPayIds/{$ALIAS_ID}/availableAccounts")
        fun getPayIdEligibleAccounts(
            @Path(ALIAS_ID) payIdToBeRegistered: String
        ): Single<ListResponseBody<PayIdAccount>>

        @GET("marketplace/api/bank/payid/v1/registeredPayIds")
        fun getRegisteredPayIds(): Single<ListResponseBody<RegisteredPayIdResponse>>

        @POST("marketplace/api/bank/payid/v1/enrolPayId")
        fun postEnrolPayId(
            @Body body: RequestBody<EnrolPayIdRequest>
        ): Single<ResponseBody<EnrolPayIdResponse>>

        @POST("marketplace/api/bank/transfer/v1/other")
        fun postTransfer(
            @Body body: RequestBody<TransferToPayIdRequest>
        ): Single<ResponseBody<TransferToPayIdResponse>>

        /**
         * The path uses the aliasId placeholder although it sits under candidatePayId.
         */
        @POST("marketplace/api/bank/payid/v1/candidatePayId/{$ALIAS_ID}/requestOtp")
        fun requestPayIdOneTimePassword(@Path(ALIAS_ID) aliasId: String,
                                        @Body body: RequestBody<PayIdOneTimePasswordRequest>
        ): Completable
    }

    // Collects the given column from every row behind the contacts URI
    private fun getPayIdFromContacts(contactsUri: String?, columnName: String): Single<List<String>> {
        // The whole read runs inside create, so any exception becomes an error signal instead of
        // escaping to the subscriber.
        return Single.create<List<String>> { emitter ->
            try {
                // The list holds whichever column was requested, phone numbers included, despite
                // its name.
                val emails = mutableListOf<String>()
                // A null URI skips the query, and the Single succeeds with an empty list.
                contactsUri?.let {
                    // A null projection asks the provider for all columns. If query returns a null
                    // cursor, the result is also empty. The use block closes the cursor.
                    context.contentResolver.query(
                        Uri.parse(it),
                        null, null, null, null
                    )?.use { cursor ->
                        while (cursor.moveToNext()) {
                            // getColumnIndex returns -1 when the column is absent, so such rows
                            // add nothing. For example, three rows that all lack the column give
                            // an empty list, while three rows that have it give three strings.
                            cursor.getColumnIndex(
                                columnName
                            ).takeIf { index -> index >= 0 }?.let {
                                emails.add(cursor.getString(it))
                            }
                        }
                    }
                }
                // Success is emitted once, after all rows are read, so callers get the complete
                // list and never partial results.
                emitter.onSuccess(emails)
            } catch (e: Exception) {
                // Failures such as a malformed URI or a provider that denies access arrive
                // downstream as errors. They are not passed through mapBankingException.
                emitter.onError(e)
            }
        }.cacheSingle()
    }

    /**
     * The constants must be const to appear inside annotation arguments and path templates. Making
     * the companion private keeps them to this class and its nested interface.
     */
    private companion object {
        const val ACCOUNT_ID = "accountId"
        const val ALIAS_ID = "aliasId"
        const val FILTER = "include"
        const val FILTER_VALUE = "termsAndConditions"
    }

}
