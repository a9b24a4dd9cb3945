/*
 * Implements PurchaseRepository by calling the HTTP endpoints declared in the nested
 * JalroBexClient and converting each response body into the app's Purchase or PurchasesSummary
 * types. The two reads go through CacheManager under the BANKING_BUY_NOW_PAY_LATER cache type with
 * a 300-second lifetime, keyed either per purchase or per account. The two invalidate methods
 * clear those same keys. The two writes send mapped request bodies straight to the client without
 * touching the cache. Every chain replaces a failure with a mapped exception built with the
 * Analytics2 instance: reads use mapException and writes use mapBankingException.
 */
package au.com.mivozo.marketplace.banking.jalrobex.data.service

import app.analytics.Analytics2
import au.com.mivozo.marketplace.banking.jalrobex.data.mapper.mapNewRepaymentRequest
import au.com.mivozo.marketplace.banking.jalrobex.data.mapper.mapToDomainPurchase
import au.com.mivozo.marketplace.banking.jalrobex.data.mapper.mapToDomainPurchasesSummary
import au.com.mivozo.marketplace.banking.jalrobex.data.mapper.mapRepaymentRequest
import au.com.mivozo.marketplace.banking.jalrobex.data.model.PurchaseResponse
import au.com.mivozo.marketplace.banking.jalrobex.data.model.PurchasesSummaryResponse
import au.com.mivozo.marketplace.banking.jalrobex.data.model.RepaymentRequest
import au.com.mivozo.marketplace.banking.jalrobex.data.model.UpdateNewRepaymentRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import app.lifecycle.cacheSingle
import app.purchases.Purchase
import app.purchases.PurchasesSummary
import app.purchases.Repayment
import data.repository.PurchaseRepository
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The Analytics2 instance is used only as an argument to the exception mappers.
 */
class JalroBexService(
  retrofit: Retrofit,
  private val cacheManager: CacheManager,
  private val dynatraceRepository: Analytics2
) : PurchaseRepository {

  /**
   * Retrofit generates the JalroBexClient implementation from its annotations, and this one
   * instance serves all four network calls.
   */
  private val client = retrofit.create(JalroBexClient::class.java)

  override fun getPurchase(
    accountNumber: String,
    purchaseId: String
  ): Single<Purchase> {
    // The lambda passed as callable builds the network Single. The identifier separates this
    // account-and-purchase pair from other entries of the same cache type.
    return cacheManager.getSingleCacheOrCreate(
      cacheKey = CacheType.BANKING_BUY_NOW_PAY_LATER,
      timeToLive = BUY_NOW_PAY_LATER_TIME_TO_LIVE_SECONDS,
      callable = {
        client.getPurchase(
            accountNumber, purchaseId
          ).map { purchase ->
            val domainPurchase = purchase.mapToDomainPurchase()
            // keep the raw response in the cache for later
            cacheManager.setCache(
              CacheType.BANKING_BUY_NOW_PAY_LATER,
              BUY_NOW_PAY_LATER_TIME_TO_LIVE_SECONDS,
              purchase
            )
            // The Single emits the mapped domain object, while setCache stores the raw
            // ResponseBody under the cache type and lifetime alone, with no identifier.
            domainPurchase
          }.onErrorResumeNext {
            // Any error from the request or the mapping is swapped for the result of mapException,
            // so subscribers see the mapped exception, not the original one.
            Single.error(mapException(it, dynatraceRepository))
          }.cacheSingle()
      },
      identifier = buildPurchaseCacheIdentifier(accountNumber, purchaseId)
    )
  }

  override fun getPurchasesSummary(
    accountNumber: String
  ): Single<PurchasesSummary> {
    // This follows the same flow as getPurchase, but the identifier is the bare account number.
    // For example, account "123" gives "123", whereas a purchase entry for that account is "123"
    // followed by its purchase id.
    return cacheManager.getSingleCacheOrCreate(
      cacheKey = CacheType.BANKING_BUY_NOW_PAY_LATER,
      timeToLive = BUY_NOW_PAY_LATER_TIME_TO_LIVE_SECONDS,
      callable = {
        client.getPurchasesSummary(
            accountNumber
          ).map { purchaseSummary ->
            val domainSummary = purchaseSummary.mapToDomainPurchasesSummary()
            // keep the raw response in the cache for later
            cacheManager.setCache(
              CacheType.BANKING_BUY_NOW_PAY_LATER,
              BUY_NOW_PAY_LATER_TIME_TO_LIVE_SECONDS,
              purchaseSummary
            )
            domainSummary
          }.onErrorResumeNext {
            Single.error(mapException(it, dynatraceRepository))
          }.cacheSingle()
      },
      identifier = accountNumber
    )
  }

  /**
   * Builds the identifier with the same helper as getPurchase, so it targets exactly the key that
   * method uses for this pair.
   */
  override fun invalidateCache(accountNumber: String, purchaseId: String) {
    cacheManager.clearCache(
      cacheType = CacheType.BANKING_BUY_NOW_PAY_LATER,
      id = buildPurchaseCacheIdentifier(
        accountNumber,
        purchaseId
      )
    )
  }

  /**
   * Uses the bare account number, matching the identifier getPurchasesSummary passes.
   */
  override fun invalidateCachePurchaseSummary(accountNumber: String) {
    cacheManager.clearCache(
      cacheType = CacheType.BANKING_BUY_NOW_PAY_LATER,
      id = accountNumber
    )
  }

  /**
   * Posts a repayment body built by mapRepaymentRequest and emits the purchase returned in the
   * response. This call neither reads nor clears cached entries.
   */
  override fun postRepayment(
    accountNumber: String,
    purchaseId: String,
    repaymentId: String,
    repayment: Repayment
  ): Single<Purchase> {
    return client
        .postRepayment(
          accountNumber = accountNumber,
          purchaseId = purchaseId,
          repaymentId = repaymentId,
          body = mapRepaymentRequest(repayment)
        ).map { it.mapToDomainPurchase() }
        .onErrorResumeNext {
          // Write failures go through mapBankingException rather than the mapException used by the
          // reads.
          Single.error(mapBankingException(it, dynatraceRepository))
        }.cacheSingle()
  }

  /**
   * Sends a PATCH whose body mapNewRepaymentRequest builds from the fixed
   * REPAYMENT_DATE_REQUEST_TYPE and the caller's date string. Like postRepayment, it bypasses the
   * cache.
   */
  override fun updateNewRepaymentDate(
    accountNumber: String,
    purchaseId: String,
    repaymentId: String,
    newRepaymentDate: String
  ): Single<Purchase> {
    return client
        .updateNewRepaymentDate(
          accountNumber = accountNumber,
          purchaseId = purchaseId,
          repaymentId = repaymentId,
          newRepaymentDate = mapNewRepaymentRequest(
            REPAYMENT_DATE_REQUEST_TYPE,
            newRepaymentDate
          )
        ).map { it.mapToDomainPurchase() }
        .onErrorResumeNext {
          Single.error(mapBankingException(it, dynatraceRepository))
        }.cacheSingle()
  }

  /**
   * Joins the two ids with no separator. For example, account "123" and purchase "45" give
   * "12345".
   */
  private fun buildPurchaseCacheIdentifier(accountNumber: String, purchaseId: String) = "$accountNumber$purchaseId"

  private companion object {
    const val PARAM_ACCOUNT_NUMBER = "accountNumber"
    const val PARAM_PURCHASE_ID = "purchaseId"
    const val PARAM_REPAYMENT_ID = "repaymentId"
    const val REPAYMENT_DATE_REQUEST_TYPE = "jalroBexPaymentDate"

    /**
     * 5 × 60 = 300 seconds, passed to both getSingleCacheOrCreate and setCache.
     */
    const val BUY_NOW_PAY_LATER_TIME_TO_LIVE_SECONDS = 5L * 60L
  }

  /**
   * The paths have no leading slash, so Retrofit resolves them against its base URL. Each method
   * returns a Single of the wrapped response.
   */
  interface JalroBexClient {

    @GET("marketplace/api/bank/bnpl/v1/{$PARAM_ACCOUNT_NUMBER}/purchases/{$PARAM_PURCHASE_ID}")
    fun getPurchase(
      @Path(PARAM_ACCOUNT_NUMBER) accountNumber: String,
      @Path(PARAM_PURCHASE_ID) purchaseId: String
    ): Single<ResponseBody<PurchaseResponse>>

    @GET("marketplace/api/bank/bnpl/v1/{$PARAM_ACCOUNT_NUMBER}/purchases")
    fun getPurchasesSummary(
      @Path(PARAM_ACCOUNT_NUMBER) accountNumber: String
    ): Single<ResponseBody<PurchasesSummaryResponse>>

    /**
     * Both write endpoints return the same PurchaseResponse shape as the single-purchase read,
     * which is why the service maps their results with mapToDomainPurchase.
     */
    @POST("marketplace/api/bank/bnpl/v1/{$PARAM_ACCOUNT_NUMBER}/purchases/{$PARAM_PURCHASE_ID}/repayments/{$PARAM_REPAYMENT_ID}/repayment")
    fun postRepayment(
      @Path(PARAM_ACCOUNT_NUMBER) accountNumber: String,
      @Path(PARAM_PURCHASE_ID) purchaseId: String,
      @Path(PARAM_REPAYMENT_ID) repaymentId: String,
      @Body body: RequestBody<RepaymentRequest>
    ): Single<ResponseBody<PurchaseResponse>>

    @PATCH("marketplace/api/bank/bnpl/v1/{$PARAM_ACCOUNT_NUMBER}/purchases/{$PARAM_PURCHASE_ID}/repayments/{$PARAM_REPAYMENT_ID}/rescheduleDate")
    fun updateNewRepaymentDate(
      @Path(PARAM_ACCOUNT_NUMBER) accountNumber: String,
      @Path(PARAM_PURCHASE_ID) purchaseId: String,
      @Path(PARAM_REPAYMENT_ID) repaymentId: String,
      @Body newRepaymentDate: RequestBody<UpdateNewRepaymentRequest>
    ): Single<ResponseBody<PurchaseResponse>>

  }

}
