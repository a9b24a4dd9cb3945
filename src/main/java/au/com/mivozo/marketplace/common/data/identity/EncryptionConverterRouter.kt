/*
 * Picks the CBC or GCM converter on each call, using a config flag and two persisted preference
 * booleans. Reads use GCM only when the flag is on and the upgrade is marked done. Writes use GCM
 * in that case and also whenever an upgrade is marked in progress, so data written during
 * migration is GCM even though reads stay on CBC until the done flag is set. Null input returns
 * null without calling either converter.
 */
package au.com.mivozo.marketplace.common.data.identity

import au.com.mivozo.marketplace.common.application.AppConfig
import checklist.PreferenceStore
import logging.Logger

class EncryptionConverterRouter(
    private val aesCbcEncryptionConverter: AesCbcEncryptionConverter,
    private val aesGcmEncryptionConverter: AesGcmEncryptionConverter,
    private val configuration: AppConfig,
) : EncryptionConverterRouterRepository {

    override fun decrypt(encryptedData: ByteArray?) =

        encryptedData?.let {
            // Both conditions must hold: with the config flag off, data is read as CBC even when
            // the upgraded preference is true.
            if (configuration.upgradeEncryptionConverterToGcmFlag && isEncryptionUpgraded) {
                Logger.log("UpgradeEncryptionUserDEBUG decrypt aesGcmEncryptionConverter : isEncryptionUpgraded: $isEncryptionUpgraded")
                aesGcmEncryptionConverter.decrypt(it)
            } else {
                Logger.log("UpgradeEncryptionUserDEBUG decryptString aesCbcEncryptionConverter: isEncryptionUpgraded: $isEncryptionUpgraded")
                aesCbcEncryptionConverter.decrypt(it)
            }
        }

    override fun decryptString(encryptedData: String?): String? =
        encryptedData?.let {
            if (configuration.upgradeEncryptionConverterToGcmFlag && isEncryptionUpgraded) {
                Logger.log("UpgradeEncryptionUserDEBUG decrypt aesGcmEncryptionConverter : isEncryptionUpgraded: $isEncryptionUpgraded")
                aesGcmEncryptionConverter.decryptString(it)
            } else {
                Logger.log("UpgradeEncryptionUserDEBUG decryptString aesCbcEncryptionConverter: isEncryptionUpgraded: $isEncryptionUpgraded")
                aesCbcEncryptionConverter.decryptString(it)
            }
        }

    override fun encrypt(encryptedData: ByteArray?) =
        encryptedData?.let {
            // In progress true selects GCM regardless of the other values; in progress false, flag
            // on and upgraded true selects GCM; flag off or not upgraded, with nothing in
            // progress, selects CBC.
            if (!isEncryptionUpgradeInProgress && (!configuration.upgradeEncryptionConverterToGcmFlag || !isEncryptionUpgraded)) {
                Logger.log("UpgradeEncryptionUserDEBUG encrypt aesCbcEncryptionConverter: isEncryptionUpgraded: $isEncryptionUpgraded")
                aesCbcEncryptionConverter.encrypt(it)
            } else {
                Logger.log("UpgradeEncryptionUserDEBUG encryptString aesGcmEncryptionConverter : isEncryptionUpgraded: $isEncryptionUpgraded")
                aesGcmEncryptionConverter.encrypt(it)
            }
        }

    override fun encryptString(encryptedData: String?): String? =
        encryptedData?.let {
            if (!isEncryptionUpgradeInProgress && (!configuration.upgradeEncryptionConverterToGcmFlag || !isEncryptionUpgraded)) {
                Logger.log("UpgradeEncryptionUserDEBUG encryptString aesCbcEncryptionConverter: isEncryptionUpgraded: $isEncryptionUpgraded")
                aesCbcEncryptionConverter.encryptString(it)
            } else {
                Logger.log("UpgradeEncryptionUserDEBUG encryptString aesGcmEncryptionConverter : isEncryptionUpgraded: $isEncryptionUpgraded")
                aesGcmEncryptionConverter.encryptString(it)
            }
        }

    /**
     * Backed by PreferenceStore, so the value outlives this instance and reads as false when never
     * set; each access goes to the store.
     */
    var isEncryptionUpgradeInProgress: Boolean
        get() = PreferenceStore.get(AES_CBC_TO_GCM_ENCRYPTION_IN_PROGRESS, false)
        set(value) {
            PreferenceStore.put(AES_CBC_TO_GCM_ENCRYPTION_IN_PROGRESS, value)
        }

    /**
     * Setting this to true moves reads to GCM, but only while the config flag is also on; it reads
     * as false when never set.
     */
    var isEncryptionUpgraded: Boolean
        get() = PreferenceStore.get(AES_CBC_TO_GCM_ENCRYPTION_UPGRADED, false)
        set(value) {
            PreferenceStore.put(AES_CBC_TO_GCM_ENCRYPTION_UPGRADED, value)
        }

    private companion object {

        const val AES_CBC_TO_GCM_ENCRYPTION_IN_PROGRESS = "c3sck4a8efla"
        const val AES_CBC_TO_GCM_ENCRYPTION_UPGRADED = "b2scj4a9efcp"
    }
}
