/*
 * Fetches one wealth account over HTTP and returns it as a domain object through the WealthApi
 * contract. The Retrofit client issues the request, the raw body goes through
 * mapDataToDomainWealthAccount, and any failure is rewritten by mapException with the analytics
 * dependency.
 */
package au.com.mivozo.marketplace.base.data.banking.wealth

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.banking.wealth.model.WealthAccountDetails
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import app.lifecycle.cacheSingle
import wealth.WealthAccountDetails as WealthAccountDetails2
import wealth.WealthApi

class WealthService(
  retrofit: Retrofit,
  private val dynatraceRepository: Analytics2
) : WealthApi {

  private val client = retrofit.create(WealthClient::class.java)

  interface WealthClient {

    //region getAccountDetails
    @GET("marketplace/api/wealth-account/v1/wealth-accounts/{account_number}")
    fun getAccountDetails(
      @Path("account_number") accountNumber: String
    ): Single<ResponseBody<WealthAccountDetails>>
    //endregion
  }

  /**
   * onErrorResumeNext sits after map, so a TokenFailure thrown by the mapper also passes through
   * mapException.
   */
  override fun getAccountDetails(accountNumber: String): Single<WealthAccountDetails2> =
    client.getAccountDetails(accountNumber)
      .cacheSingle()
      .map { mapDataToDomainWealthAccount(it) }
      .onErrorResumeNext { throwable ->
        Single.error(mapException(throwable, dynatraceRepository))
      }
}
