/*
 * Fetches and saves a BraraVio for an account through two Retrofit clients built from one private
 * interface: the GET goes through the low-level assurance Retrofit, the POST through the default
 * one. Each fetch runs inside CacheManager under BANKING_QUICK_BALANCE with the account number as
 * identifier. Each successful mapped response is also kept with its timestamp in BraraVioDataStore
 * as the last cached value. The two caches are cleared separately: invalidateBraraVioCache drops
 * the TTL entry, and invalidateLastCachedBraraVio drops the stored pair.
 */
package au.com.mivozo.marketplace.base.data.banking.braravio.service

import app.analytics.Analytics2
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import banking.braravio.BraraVioRepository
import au.com.mivozo.marketplace.base.data.banking.braravio.mapper.mapDataToDomainBraraVio
import au.com.mivozo.marketplace.base.data.banking.braravio.mapper.mapSaveBraraVioToRequestBody
import au.com.mivozo.marketplace.base.data.banking.braravio.model.BraraVioResponse
import au.com.mivozo.marketplace.base.data.banking.braravio.model.SaveBraraVioRequest
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import braravio.BraraVio
import java.time.ZonedDateTime
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

class BraraVioService constructor(
   retrofit : Retrofit,
   lowLevelAssuranceRetrofit : Retrofit,
   private val cacheManager : CacheManager,
   private val braraVioDataStore : BraraVioDataStore,
   private val dynatraceRepository : Analytics2
) : BraraVioRepository {

   /**
    * Both clients are proxies of the same interface, so they differ only in the Retrofit instance,
    * and thus the configuration, they were created from.
    */
   private val defaultAssuranceLevelBraraVioClient : BraraVioClient = retrofit.create(BraraVioClient::class.java)
   private val lowLevelAssuranceBraraVioClient : BraraVioClient = lowLevelAssuranceRetrofit.create(BraraVioClient::class.java)

   /**
    * clientId is passed through unchanged, and Retrofit leaves the X-Client-Id header out when it
    * is null. Errors are mapped inside the callable, so subscribers receive the mapped banking
    * exception rather than the raw Retrofit error.
    */
   override fun getBraraVio(accountNumber : String,  clientId: String?) : Single<BraraVio> = cacheManager.getSingleCacheOrCreate(
      cacheKey = CacheType.BANKING_QUICK_BALANCE,
      // cache ttl 30 secs
      timeToLive = BANKING_QUICK_BALANCE_TIME_TO_LIVE_IN_SECONDS,
      callable = {
         lowLevelAssuranceBraraVioClient
            .getBraraVio(accountNumber,clientId)
            .cacheSingle()
            .map { response ->
               with(mapDataToDomainBraraVio(response)) {
                  // Runs only on a successful, mapped response, so a failed fetch keeps the
                  // previous pair; the with block then passes the mapped value downstream
                  // unchanged.
                  braraVioDataStore.lastCachedBraraVio = (ZonedDateTime.now() to this)
                  this
               }
            }
            .onErrorResumeNext {
               // Uses the banking-specific exception mapping, unlike saveBraraVio, which uses
               // the generic one.
               Single.error(mapBankingException(it, dynatraceRepository = dynatraceRepository))
            }
      },
      identifier = accountNumber
   )

   /**
    * Drops only the TTL cache entry for this account. lastCachedBraraVio stays until
    * invalidateLastCachedBraraVio is called.
    */
   override fun invalidateBraraVioCache(accountNumber : String) {
      cacheManager.clearCache(
         cacheType = CacheType.BANKING_QUICK_BALANCE,
         id = accountNumber,
      )
   }

   /**
    * Uses the default-assurance client, unlike getBraraVio, and touches neither the TTL cache nor
    * lastCachedBraraVio.
    */
   override fun saveBraraVio(number : String) : Completable = defaultAssuranceLevelBraraVioClient
      .saveBraraVio(
         requestBody = mapSaveBraraVioToRequestBody(number = number)
      )
      .cacheCompletable()
      .onErrorResumeNext {
         Completable.error(mapException(it, dynatraceRepository))
      }

   /**
    * Null before the first successful fetch through this data store instance, or after
    * invalidateLastCachedBraraVio.
    */
   override fun getLastCachedBraraVio() : Pair<ZonedDateTime, BraraVio>? = braraVioDataStore.lastCachedBraraVio

   override fun invalidateLastCachedBraraVio() {
      braraVioDataStore.lastCachedBraraVio = null
   }

   private companion object {
      const val BANKING_QUICK_BALANCE_TIME_TO_LIVE_IN_SECONDS = 30L

      const val PATH_ACCOUNT_NUMBER = "accountNumber"

      const val HEADER_X_CLIENT_ID = "X-Client-Id"
   }

   private interface BraraVioClient {

      @GET("marketplace/api/bank/quick-balance/v1/quick-balance" + "/{${PATH_ACCOUNT_NUMBER}}")
      fun getBraraVio(
         @Path (PATH_ACCOUNT_NUMBER) accountNumber : String,
         @Header(HEADER_X_CLIENT_ID) clientId: String?
      ) : Single<ResponseBody<BraraVioResponse>>

      /**
       * Same base path without the account segment; the number travels in the body built by
       * mapSaveBraraVioToRequestBody.
       */
      @POST("marketplace/api/bank/quick-balance/v1/quick-balance")
      fun saveBraraVio(@Body requestBody : RequestBody<SaveBraraVioRequest>) : Completable
   }
}
