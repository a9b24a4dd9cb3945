/*
 * Runs a one-time pass that saves twelve stored user, account, identity and deposit-application
 * values again through their own data stores. A config flag gates the pass, and so does the
 * encryption router's upgraded flag. upgradeEncryption checks the config flag, then the router. If
 * the pass has not yet completed, it marks the router in progress, reads each value and writes it
 * back, then marks the router upgraded. The router's two flags are the state shared with the rest
 * of the program. Each call also logs snapshots of the values, masking most of them.
 */
package app.auth8

import au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.store.DepositAccountApplicationDataStore
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouter
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import logging.Logger

/**
 * The four stores hold the twelve values the pass copies. appConfiguration supplies the gate flag,
 * and encryptionRouter carries the upgraded and in-progress flags this class sets.
 */
class EncryptionUpgrader(
    private val identityStore: IdentityDataStore,
    private val userSettingsStore: UserSettingsDataStore,
    private val braraVioStore: BraraVioDataStore,
    private val depositAccountStore: DepositAccountApplicationDataStore,
    private val appConfiguration: AppConfig,
    private val encryptionRouter: EncryptionConverterRouter,
) {
    // Tokens are only reported as present or absent, never in clear text.
    private fun masked(value: Any?): String = if (value == null) "null" else "***"

    /**
     * A call has three outcomes. With the flag off, only the final snapshot is logged. With the
     * flag on and the router already upgraded, three status lines and the final snapshot are
     * logged. With the flag on and no upgrade yet, the full pass runs with before and after
     * snapshots, then the final snapshot. Nothing is caught, so an exception from any store
     * escapes to the caller.
     */
    fun upgradeEncryption() {
        // The flag is read again on every call, so turning it off in config stops future passes
        // even if the router was never upgraded.
        if (appConfiguration.getUpgradeEncryptionConverterToGcmFlag()) {
            // While the router keeps reporting isEncryptionUpgraded as true, later calls take the
            // else branch and the pass does not run again.
            if (!encryptionRouter.isEncryptionUpgraded) {
                // Before-snapshot: eight values go through masked, so only null or *** appears.
                // braraVioAccountId, the refresh time, publicDeviceSigningKey and the pending
                // application id are concatenated as they are, so their actual values reach the
                // log.
                Logger.log("UpgradeEncryptionUserDEBUG - BEFORE GCM UPGRADE VALUES")
                Logger.log("UpgradeEncryptionUserDEBUG - upgradeEncryptionConverterToGcmFlag :" + appConfiguration.getUpgradeEncryptionConverterToGcmFlag())
                Logger.log("UpgradeEncryptionUserDEBUG - isEncryptionUpgraded : :" + encryptionRouter.isEncryptionUpgraded)
                Logger.log("UpgradeEncryptionUserDEBUG - username :" + masked(userSettingsStore.username))
                Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.userEmail :" + masked(userSettingsStore.userEmail))
                Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordEmailAddress :" + masked(userSettingsStore.resetPasswordEmailAddress))
                Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordFirstName :" + masked(userSettingsStore.resetPasswordFirstName))
                Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordLastName :" + masked(userSettingsStore.resetPasswordLastName))
                Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioRefreshToken :" + masked(braraVioStore.braraVioRefreshToken))
                Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioAccountId :" + braraVioStore.braraVioAccountId)
                // The time is passed straight to string concatenation, so a null prints as null
                // and any other value prints through its toString.
                Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioRefreshTokenLastRefreshSuccessfulTime :" + braraVioStore.braraVioRefreshTokenLastRefreshSuccessfulTime)
                Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.biometricTokenID :" + masked(identityStore.biometricTokenID))
                Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.encodedPrivateSigningKey:" + masked(identityStore.encodedPrivateSigningKey))
                Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.publicDeviceSigningKey:" + identityStore.publicDeviceSigningKey)
                Logger.log("UpgradeEncryptionUserDEBUG - depositAccountApplicationDataStore.pendingDepositAccountApplicationId:" + depositAccountStore.getPendingDepositAccountApplicationId())
                Logger.log("UpgradeEncryptionUserDEBUG - CBC TO GCM upgrade starting")
                // This is set before the first read, so all twelve reads and writes below happen
                // while the router reports an upgrade in progress.
                encryptionRouter.isEncryptionUpgradeInProgress = true
                Logger.log("UpgradeEncryptionUserDEBUG - get: username")
                // Each of the twelve blocks below follows one pattern: read the value, and write
                // the same value back to the same store only if it is non-null. A null is skipped,
                // so an absent value stays absent instead of being written as null. For example, a
                // user with no reset-password first name gets only the get log line for that
                // field, not the set line.
                val username = userSettingsStore.username
                if (username != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: username")
                    // The value read just above is written back through the same property; nothing
                    // in this method alters the value itself.
                    userSettingsStore.username = username
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: userEmail")
                val userEmail = userSettingsStore.userEmail
                if (userEmail != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: userEmail")
                    userSettingsStore.userEmail = userEmail
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: resetPasswordEmailAddress")
                val resetPasswordEmailAddress = userSettingsStore.resetPasswordEmailAddress
                if (resetPasswordEmailAddress != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: resetPasswordEmailAddress")
                    userSettingsStore.resetPasswordEmailAddress = resetPasswordEmailAddress
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: resetPasswordFirstName")
                val resetPasswordFirstName = userSettingsStore.resetPasswordFirstName
                if (resetPasswordFirstName != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: resetPasswordFirstName")
                    userSettingsStore.resetPasswordFirstName = resetPasswordFirstName
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: resetPasswordLastName")
                val resetPasswordLastName = userSettingsStore.resetPasswordLastName
                if (resetPasswordLastName != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: resetPasswordLastName")
                    userSettingsStore.resetPasswordLastName = resetPasswordLastName
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: braraVioRefreshToken")
                val braraVioRefreshToken = braraVioStore.braraVioRefreshToken
                if (braraVioRefreshToken != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: braraVioRefreshToken")
                    braraVioStore.braraVioRefreshToken = braraVioRefreshToken
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: braraVioAccountId")
                val braraVioAccountId = braraVioStore.braraVioAccountId
                if (braraVioAccountId != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: braraVioAccountId")
                    braraVioStore.braraVioAccountId = braraVioAccountId
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: braraVioRefreshTokenLastRefreshSuccessfulTime")
                val braraVioRefreshTokenLastRefreshSuccessfulTime = braraVioStore.braraVioRefreshTokenLastRefreshSuccessfulTime
                if (braraVioRefreshTokenLastRefreshSuccessfulTime != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: braraVioRefreshTokenLastRefreshSuccessfulTime")
                    braraVioStore.braraVioRefreshTokenLastRefreshSuccessfulTime = braraVioRefreshTokenLastRefreshSuccessfulTime
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: biometricTokenID")
                // The identity values follow the same pattern. If any write here throws, the
                // earlier fields are already rewritten and the later ones are untouched.
                val biometricTokenID = identityStore.biometricTokenID
                if (biometricTokenID != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: biometricTokenID")
                    identityStore.biometricTokenID = biometricTokenID
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: encodedPrivateSigningKey")
                val encodedPrivateSigningKey = identityStore.encodedPrivateSigningKey
                if (encodedPrivateSigningKey != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: encodedPrivateSigningKey")
                    identityStore.encodedPrivateSigningKey = encodedPrivateSigningKey
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: publicDeviceSigningKey")
                val publicDeviceSigningKey = identityStore.publicDeviceSigningKey
                if (publicDeviceSigningKey != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: publicDeviceSigningKey")
                    identityStore.publicDeviceSigningKey = publicDeviceSigningKey
                }
                Logger.log("UpgradeEncryptionUserDEBUG - get: pendingDepositAccountApplicationId")
                // The deposit application id uses explicit getter and setter methods rather than a
                // property but is handled the same way. It is the last of the twelve values
                // copied.
                val pendingDepositAccountApplicationId = depositAccountStore.getPendingDepositAccountApplicationId()
                if (pendingDepositAccountApplicationId != null) {
                    Logger.log("UpgradeEncryptionUserDEBUG - set: pendingDepositAccountApplicationId")
                    depositAccountStore.setPendingDepositAccountApplicationId(pendingDepositAccountApplicationId)
                }
                // upgraded is set before in-progress is cleared, so between these two lines both
                // flags read true. If any read or write above throws, neither line runs:
                // isEncryptionUpgraded stays false and isEncryptionUpgradeInProgress stays true.
                // The next call with the config flag on then runs the whole pass again from
                // username.
                encryptionRouter.isEncryptionUpgraded = true
                encryptionRouter.isEncryptionUpgradeInProgress = false
                // The pieces are joined with no separators, so a completed run logs text such as
                // ...isEncryptionUpgradeInProgressfalseencryptionConverterRouter.isEncryptionUpgraded
                // = true.
                Logger.log("UpgradeEncryptionConverter - upgrade from CBC to GCM completed " +
                        "encryptionConverterRouter.isEncryptionUpgradeInProgress" + encryptionRouter.isEncryptionUpgradeInProgress +
                        "encryptionConverterRouter.isEncryptionUpgraded = " + encryptionRouter.isEncryptionUpgraded)
                // After-snapshot: the same fields and masking as the before-snapshot, read again
                // from the stores, so the two can be compared line by line.
                Logger.log("UpgradeEncryptionUserDEBUG - Values directly After GCM UPGRADE SEQUENCE completed:")
                Logger.log("UpgradeEncryptionUserDEBUG - upgradeEncryptionConverterToGcmFlag :" + appConfiguration.getUpgradeEncryptionConverterToGcmFlag())
                Logger.log("UpgradeEncryptionUserDEBUG - isEncryptionUpgraded :" + encryptionRouter.isEncryptionUpgraded)
                Logger.log("UpgradeEncryptionUserDEBUG - upgradeEncryptionConverterToGcmFlag :" + appConfiguration.getUpgradeEncryptionConverterToGcmFlag())
                Logger.log("UpgradeEncryptionUserDEBUG - isEncryptionUpgraded : :" + encryptionRouter.isEncryptionUpgraded)
                Logger.log("UpgradeEncryptionUserDEBUG - username :" + masked(userSettingsStore.username))
                Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.userEmail :" + masked(userSettingsStore.userEmail))
                Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordEmailAddress :" + masked(userSettingsStore.resetPasswordEmailAddress))
                Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordFirstName :" + masked(userSettingsStore.resetPasswordFirstName))
                Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordLastName :" + masked(userSettingsStore.resetPasswordLastName))
                Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioRefreshToken :" + masked(braraVioStore.braraVioRefreshToken))
                Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioAccountId :" + braraVioStore.braraVioAccountId)
                Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioRefreshTokenLastRefreshSuccessfulTime :" + braraVioStore.braraVioRefreshTokenLastRefreshSuccessfulTime)
                Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.biometricTokenID :" + masked(identityStore.biometricTokenID))
                Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.encodedPrivateSigningKey:" + masked(identityStore.encodedPrivateSigningKey))
                Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.publicDeviceSigningKey:" + identityStore.publicDeviceSigningKey)
                Logger.log("UpgradeEncryptionUserDEBUG - depositAccountApplicationDataStore.pendingDepositAccountApplicationId:" + depositAccountStore.getPendingDepositAccountApplicationId())
            } else {
                // The already-upgraded branch logs only the flags, not the stored values, and then
                // falls through to the final snapshot.
                Logger.log("UpgradeEncryptionConverter - didn't run GCM upgrade sequence again as already upgraded")
                Logger.log("UpgradeEncryptionUserDEBUG - upgradeEncryptionConverterToGcmFlag :" + appConfiguration.getUpgradeEncryptionConverterToGcmFlag())
                Logger.log("UpgradeEncryptionUserDEBUG - isEncryptionUpgraded :" + encryptionRouter.isEncryptionUpgraded)
            }
        }
        // This runs on every call, whichever branch was taken or skipped, including when the
        // config flag is off. It reads all twelve values once more only to log them.
        Logger.log("UpgradeEncryptionUserDEBUG - Latest values:")
        Logger.log("UpgradeEncryptionUserDEBUG - upgradeEncryptionConverterToGcmFlag :" + appConfiguration.getUpgradeEncryptionConverterToGcmFlag())
        Logger.log("UpgradeEncryptionUserDEBUG - isEncryptionUpgraded : :" + encryptionRouter.isEncryptionUpgraded)
        Logger.log("UpgradeEncryptionUserDEBUG - username :" + masked(userSettingsStore.username))
        Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.userEmail :" + masked(userSettingsStore.userEmail))
        Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordEmailAddress :" + masked(userSettingsStore.resetPasswordEmailAddress))
        Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordFirstName :" + masked(userSettingsStore.resetPasswordFirstName))
        Logger.log("UpgradeEncryptionUserDEBUG - userSettingsDataStore.resetPasswordLastName :" + masked(userSettingsStore.resetPasswordLastName))
        Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioRefreshToken :" + masked(braraVioStore.braraVioRefreshToken))
        Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioAccountId :" + braraVioStore.braraVioAccountId)
        Logger.log("UpgradeEncryptionUserDEBUG - braraVioDataStore.braraVioRefreshTokenLastRefreshSuccessfulTime :" + braraVioStore.braraVioRefreshTokenLastRefreshSuccessfulTime)
        Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.biometricTokenID :" + masked(identityStore.biometricTokenID))
        Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.encodedPrivateSigningKey:" + masked(identityStore.encodedPrivateSigningKey))
        Logger.log("UpgradeEncryptionUserDEBUG - identityDataStore.publicDeviceSigningKey:" + identityStore.publicDeviceSigningKey)
        // The pending application id is read through its getter a final time and logged unmasked,
        // which ends the method.
        Logger.log("UpgradeEncryptionUserDEBUG - depositAccountApplicationDataStore.pendingDepositAccountApplicationId:" + depositAccountStore.getPendingDepositAccountApplicationId())
    }
}
