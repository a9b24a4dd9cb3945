package au.com.mivozo.marketplace.base.data.banking.braravio.service

import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore
import banking.braravio.BraraVioStorage

/**
 * Thin pass-through to BraraVioDataStore, which encrypts each persisted value before it
 * reaches preferences.
 */
class BraraVioAccountIdService(
   private val dataStore : BraraVioDataStore
) : BraraVioStorage {
   /** True when the id reads back from the store once written. */
   override fun storeBraraVioAccountId(accountId : String): Boolean {
      dataStore.storeBraraVioAccountId(accountId)
      return dataStore.braraVioAccountId == accountId
   }

   /**
    * Not part of BraraVioStorage, so only callers holding this concrete type can store or read
    * the refresh token.
    */
   fun storeBraraVioRefreshToken(refreshToken: String) = dataStore.storeBraraVioRefreshToken(refreshToken)

   override fun clearBraraVioAccountId() = dataStore.clearBraraVioAccountId()
   override fun clearBraraVioRefreshToken(): Boolean = dataStore.clearBraraVioRefreshToken()
   /**
    * Clears the persisted last successful refresh time only. The in-memory attempt time in the
    * store is left as it is.
    */
   override fun clearBraraVioRefreshTokenLastRefreshedTime(): Boolean =
      dataStore.clearBraraVioRefreshTokenLastRefreshTime()

   override fun getBraraVioAccountId() = dataStore.braraVioAccountId

   fun getBraraVioRefreshToken(): String? = dataStore.braraVioRefreshToken
   override fun getBraraVioRefreshTokenLastRefreshedTime(): String? = dataStore.braraVioRefreshTokenLastRefreshSuccessfulTime

}
