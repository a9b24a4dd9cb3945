/*
 * Fetches account details and changes account nicknames through a Retrofit client, and returns
 * each result as an RxJava type. Reads go through the CacheManager under the
 * BANKING_ACCOUNT_DETAILS key, with the account number as the identifier, so invalidateCache can
 * target one account's entry. Both nickname operations use a single PATCH request. Errors on every
 * path are converted by mapException, which also receives the analytics instance.
 */
package au.com.mivozo.marketplace.banking.accountdetails.data

import accounts.AccountDetailsService
import app.analytics.Analytics2
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.model2.AccountDetails
import au.com.mivozo.marketplace.bankingcommon.data.account.mapper.mapDataToDomainAccountDetails
import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountDetailsResponse
import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNicknameRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import java.util.concurrent.TimeUnit

class AccountService(
    retrofit: Retrofit,
    private val cacheManager: CacheManager,
    private val dynatraceRepository: Analytics2
) : AccountDetailsService {

    /**
     * Retrofit generates the client from the AccountClient annotations, so the interface's paths
     * and parameter names define the HTTP calls that are made.
     */
    private val client: AccountClient = retrofit.create(AccountClient::class.java)

    /**
     * The callable is handed to the cache manager rather than run here; it maps the response body
     * to the domain AccountDetails and rethrows failures as mapped exceptions. The time to live is
     * 150 minutes, which converts to 9000 seconds.
     */
    override fun getAccountDetails(accountNumber: String): Single<AccountDetails> =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = CacheType.BANKING_ACCOUNT_DETAILS,
            timeToLive = TimeUnit.MINUTES.toSeconds(ACCOUNT_DETAILS_CACHE_TIMEOUT),
            callable = {
                client.getAccountDetails(accountNumber).cacheSingle()
                    .map { mapDataToDomainAccountDetails(it) }
                    .onErrorResumeNext { Single.error(it.mapException(dynatraceRepository)) }
            },
            identifier = accountNumber
        )

    /**
     * Uses the same key and identifier pair that getAccountDetails passes, so it targets the entry
     * stored for that account number.
     */
    override fun invalidateCache(accountNumber: String) {
        cacheManager.clearCache(CacheType.BANKING_ACCOUNT_DETAILS, accountNumber)
    }

    override fun setAccountNickname(accountNumber: String, nickname: String) =
        updateAccountNickname(accountNumber, nickname)

    /**
     * Sends NO_ACCOUNT_NICKNAME through the same PATCH request that sets a nickname, not through a
     * separate endpoint.
     */
    override fun resetAccountNickname(accountNumber: String) =
        updateAccountNickname(accountNumber, NO_ACCOUNT_NICKNAME)

    /**
     * Wraps the nickname in a RequestBody typed NICKNAME_REQUEST_TYPE and maps errors the same way
     * getAccountDetails does.
     */
    private fun updateAccountNickname(accountNumber: String, nickname: String = NO_ACCOUNT_NICKNAME) =
        client.updateAccountNickname(accountNumber, RequestBody(
                type = NICKNAME_REQUEST_TYPE,
                attributes = AccountNicknameRequest(nickname)
            )
        )
        .cacheCompletable()
        .onErrorResumeNext { Completable.error(it.mapException(dynatraceRepository)) }

    private companion object {
        const val PARAM_ACCOUNT_NUMBER = "accountNumber"

        const val ACCOUNT_DETAILS_CACHE_TIMEOUT = 150L

        const val NICKNAME_REQUEST_TYPE = "accountDetails"
        const val NO_ACCOUNT_NICKNAME = ""
    }

    interface AccountClient {

        @GET("marketplace/api/bank/account/v1/accounts/{account_number}")
        fun getAccountDetails(
            @Path("account_number") accountNumber: String
        ): Single<ResponseBody<AccountDetailsResponse>>

        @PATCH("marketplace/api/bank/account/v1/accounts/{accountNumber}")
        fun updateAccountNickname(
            @Path(PARAM_ACCOUNT_NUMBER) accountNumber: String,
            @Body body: RequestBody<AccountNicknameRequest>
        ): Completable
    }
}
