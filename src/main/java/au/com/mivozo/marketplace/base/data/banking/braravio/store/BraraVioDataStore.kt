/*
 * Keeps three values, the account id, refresh token and last successful refresh time, as
 * preference entries, encrypting on each write and decrypting on each read, so no decrypted copy
 * is held between calls. The store functions write non-null values the same way the setters do.
 * The clear functions remove the key entirely and return the Boolean from removePreference.
 */
package au.com.mivozo.marketplace.base.data.banking.braravio.store

import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository
import preferences.getPreference
import preferences.putPreference
import preferences.removePreference
import braravio.BraraVio
import java.time.ZonedDateTime

/**
 * Persisted values are stored encrypted in preferences. lastCachedBraraVio and the attempt
 * time live only in this instance's memory.
 */
class BraraVioDataStore(
   private val encryptionConverterRouterRepository : EncryptionConverterRouterRepository
) {

   /**
    * Every get reads preferences again, which lets BraraVioAccountIdService confirm a write by
    * reading the id back and comparing it.
    */
   var braraVioAccountId : String?
      get() = encryptionConverterRouterRepository.decryptString(QUICK_BALANCE_ACCOUNT_ID_KEY.getPreference())
      set(value) { QUICK_BALANCE_ACCOUNT_ID_KEY.putPreference(encryptionConverterRouterRepository.encryptString(value)) }

   var braraVioRefreshToken : String?
      get() = encryptionConverterRouterRepository.decryptString(QUICK_BALANCE_REFRESH_TOKEN_KEY.getPreference())
      set(value) { QUICK_BALANCE_REFRESH_TOKEN_KEY.putPreference(encryptionConverterRouterRepository.encryptString(value)) }

   /**
    * Held as a String; nothing here parses or checks the format of the time.
    */
   var braraVioRefreshTokenLastRefreshSuccessfulTime : String?
      get() = encryptionConverterRouterRepository.decryptString(QUICK_BALANCE_REFRESH_TOKEN_LAST_REFRESH_SUCCESSFUL_TIME_KEY.getPreference())
      set(value) { QUICK_BALANCE_REFRESH_TOKEN_LAST_REFRESH_SUCCESSFUL_TIME_KEY.putPreference(encryptionConverterRouterRepository.encryptString(value)) }
   /**
    * [- Mem Cache ] service-scoped
    */
   var lastCachedBraraVio : Pair<ZonedDateTime, BraraVio>? = null

   /**
    * [- Mem Cache ] service-scoped: keeps the last refresh attempt time
    */
   var braraVioRefreshTokenLastRefreshAttemptTime : String? = null

   /**
    * Same write as assigning braraVioAccountId, but accepts only a non-null value.
    */
   fun storeBraraVioAccountId(
      accountID : String
   ) = QUICK_BALANCE_ACCOUNT_ID_KEY.putPreference(
      content = encryptionConverterRouterRepository.encryptString(accountID)
   )

   /**
    * Mirrors storeBraraVioAccountId for the refresh token key.
    */
   fun storeBraraVioRefreshToken(
      refreshToken : String
   ) = QUICK_BALANCE_REFRESH_TOKEN_KEY.putPreference(
      content = encryptionConverterRouterRepository.encryptString(refreshToken)
   )

   /**
    * Removes the entry rather than storing an encrypted null, so a later read starts from a
    * missing preference.
    */
   fun clearBraraVioAccountId(): Boolean = QUICK_BALANCE_ACCOUNT_ID_KEY.removePreference()

   fun clearBraraVioRefreshToken(): Boolean = QUICK_BALANCE_REFRESH_TOKEN_KEY.removePreference()

   /**
    * Clears only the persisted success time; braraVioRefreshTokenLastRefreshAttemptTime in memory
    * is left as it is.
    */
   fun clearBraraVioRefreshTokenLastRefreshTime(): Boolean =
      QUICK_BALANCE_REFRESH_TOKEN_LAST_REFRESH_SUCCESSFUL_TIME_KEY.removePreference()

   /**
    * Preference key names; renaming one leaves values already written under the old name unread.
    */
   private companion object {
      const val QUICK_BALANCE_ACCOUNT_ID_KEY = "h6wldU34cKsLAYwe"

      /**
       * Key for Quick Balance Refresh Token. The Value is encrypted.
       */
      const val QUICK_BALANCE_REFRESH_TOKEN_KEY = "h9wldU34cKsKAYw9"

      const val QUICK_BALANCE_REFRESH_TOKEN_LAST_REFRESH_SUCCESSFUL_TIME_KEY = "k9wjdU34cpsKAgKa"
   }
}
