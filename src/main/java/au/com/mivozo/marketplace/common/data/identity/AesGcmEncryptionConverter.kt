package au.com.mivozo.marketplace.common.data.identity

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import au.com.mivozo.marketplace.common.application.SessionExpirySubject
import au.com.mivozo.marketplace.common.data.base.base64Encode
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import logging.Logger
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Provides AES encryption and decryption with GCM as the cipher mode/transformation for symmetric encryption
 * The secondary key used to encrypt data is in turn encrypted with the primary key
 * that is stored in the keystore.
 */
class AesGcmEncryptionConverter(
    private val secretKeyDataStore: SecureKeyDataStore,
    private val forceLogoutTrigger: SessionExpirySubject,
    private val aesGCMEncryptionService: AesGcmEncryptionService
) {

    /**
     * The keystore must be loaded before containsAlias, getEntry or getKey are called; null means
     * no load parameters.
     */
    private val keyStore = KeyStore.getInstance(KEYSTORE_LOCATION).also { it.load(null) }

    /**
     * Lazy initialisation only needed on the encrypt/decrypt functions
     */
    private val macKey by lazy { deriveMacKey() }

    /**
     * Derives a symmetric key using PBKDF2 and HmacSHA1 as the key generation algorithm.
     */
    private fun deriveMacKey(): Key {
        // The MAC key is derived only from the secondary key, so replacing the secondary key makes
        // every stored MAC fail verification.
        val secretKey = getSecondaryKey()
        val password = String(secretKey.encoded).toCharArray()
        // The secondary key bytes act as both password and salt, and the requested key length is
        // the password's char count.
        val iterationKey = PBEKeySpec(password, secretKey.encoded, NUM_PBKDF_ITERATIONS, password.size)
        return SecretKeyFactory.getInstance(PBE_KEY_ALGORITHM).generateSecret(iterationKey)
    }

    /**
     * Generate AES GCM specific key into the keystore
     */
    private fun generateAESGCMKey() {
        KeyGenerator.getInstance(SYMMETRIC_ENCRYPTION_TYPE, KEYSTORE_LOCATION)
            .apply {
                // Randomized encryption is turned off so the keystore accepts the caller-supplied
                // nonce that the service passes in GCMParameterSpec. Without this, init with an
                // explicit IV is rejected.
                init(KeyGenParameterSpec.Builder(GCM_PRIMARY_KEY_N_ALIAS, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build())
            }
            .generateKey()
    }

    /**
     * Clears any stored secondary key and generates a new primary key into the keystore
     */
    private fun generateKeyToKeystore() {
        // A stored secondary key is wrapped by the old primary key, which the new primary key
        // cannot unwrap, so it is dropped. Data encrypted under the dropped key can no longer be
        // read.
        if (secretKeyDataStore.gcmSecondaryKey != null) secretKeyDataStore.gcmSecondaryKey = null
        generateAESGCMKey()
    }

    /**
     * Gets the secondary key used to encrypt/decrypt data. If none is stored, a random one is generated
     * and stored encrypted with the primary key
     */
    private fun getSecondaryKey(): SecretKey {

        if (!keyStore.containsAlias(GCM_PRIMARY_KEY_N_ALIAS)) generateKeyToKeystore()
        val keyEntry = keyStore.getEntry(GCM_PRIMARY_KEY_N_ALIAS, null)
        // An entry of the wrong type is deleted so the next call regenerates it. The exception
        // makes encrypt and decrypt force a logout.
        if (keyEntry !is KeyStore.SecretKeyEntry) {
            keyStore.deleteEntry(GCM_PRIMARY_KEY_N_ALIAS)
            throw GeneralSecurityException()
        }
        val primaryKey = keyStore.getKey(GCM_PRIMARY_KEY_N_ALIAS, null)
        // The secondary key is generated in software and is persisted only in its wrapped form.
        return if (secretKeyDataStore.gcmSecondaryKey == null) {
            val key = KeyGenerator.getInstance(SYMMETRIC_ENCRYPTION_TYPE)
                .apply { init(AES_KEY_BIT_SIZE) }
                .generateKey()
            secretKeyDataStore.gcmSecondaryKey = aesGCMEncryptionService.encrypt(key.encoded, primaryKey, AES_GCM_CIPHER_TRANSFORMATION)
            key
        } else {
            val encodedKey = aesGCMEncryptionService.decrypt(secretKeyDataStore.gcmSecondaryKey!!, primaryKey, AES_GCM_CIPHER_TRANSFORMATION)
            SecretKeySpec(encodedKey, SYMMETRIC_ENCRYPTION_TYPE)
        }
    }

    /**
     * A failure returns the bytes of an empty string, never null, and emits a security-error
     * session expiry.
     */
    private fun handleException(): ByteArray {
        forceLogoutTrigger.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        return FAILED_DECRYPTION_DEFAULT_RESPONSE.toByteArray()
    }

    /**
     * Function to decode data encoded by the macEncode function
     * Returns the data block if the signature of the Mac blob matches the signature of the data block
     */
    private fun macDecode(macBlob: ByteArray, macKey: Key): ByteArray {
        if (macBlob.size < MAC_SIGNATURE_BYTE_SIZE) throw GeneralSecurityException()
        val dataBlock = getDataBlockFromMacBlob(macBlob)
        // The MAC is recomputed over the data block and the whole blob is compared. Any changed
        // byte in the data or the signature throws.
        if (!macBlob.contentEquals(macEncode(dataBlock, macKey))) throw GeneralSecurityException()
        return dataBlock
    }

    /**
     * Function to sign passed in data using a signature alg and the mac key. Appends message signature
     * to passed in data with the following format:
     * byte stream structure = | data block | MAC signature |
     * @return encoded data
     */
    private fun macEncode(dataBlock: ByteArray, macKey: Key): ByteArray {
        val mac = Mac.getInstance(MAC_ALGORITHM)
        mac.init(macKey)
        val signature = mac.doFinal(dataBlock)
        // For example, a 33-byte block gives a 53-byte result: 33 data bytes plus 20 signature
        // bytes.
        return dataBlock + signature
    }

    /**
     * Format of decoded data: decryptData(signature-decoded(message_signature, data))
     */
    fun decrypt(encryptedData: ByteArray?): ByteArray? {
        return try {
            // The MAC is checked before GCM decryption, which reverses the encrypt-then-sign order
            // in encrypt.
            encryptedData?.let { aesGCMEncryptionService.decrypt(macDecode(it, macKey), getSecondaryKey(), AES_GCM_CIPHER_TRANSFORMATION) }
        } catch (e: GeneralSecurityException) {
            Logger.log("UpgradeEncryptionUserDEBUG: indexOutOfBoundsException: " + e.message)
            handleException()
        } catch (e: IndexOutOfBoundsException) {
            Logger.log("UpgradeEncryptionUserDEBUG: indexOutOfBoundsException: " + e.message)
            handleException()
        }
    }

    /**
     * @return encrypted data
     * Encoded format: sign(encryptData(dataBlock))
     */
    fun encrypt(dataBlock: ByteArray?): ByteArray? {
        return try {
            // The stored layout is | ciphertext | 16-byte tag | 12-byte IV | 20-byte MAC |. For
            // example, 5 plaintext bytes give 5 + 16 + 12 + 20 = 53 bytes.
            dataBlock?.let { macEncode(aesGCMEncryptionService.encrypt(it, getSecondaryKey(), AES_GCM_CIPHER_TRANSFORMATION), macKey) }
        } catch (e: GeneralSecurityException) {
            Logger.log("indexOutOfBoundsException: " + e.message)
            handleException()
        } catch (e: IndexOutOfBoundsException) {
            Logger.log("indexOutOfBoundsException: " + e.message)
            handleException()
        }
    }

    /**
     * Take the signature from the end of the message
     * @return data block portion of the byte stream
     */
    private fun getDataBlockFromMacBlob(data: ByteArray): ByteArray = data.copyOfRange(0, data.size - MAC_SIGNATURE_BYTE_SIZE)

    //region Conversion functions

    fun decryptString(encryptedData: String?) = encryptedData?.let { decrypt(Base64.decode(it, Base64.DEFAULT))?.let { data -> String(data) } }

    fun encryptString(plainText: String?) = plainText?.let { text -> encrypt(text.toByteArray())?.let { it.base64Encode() } }

    //endregion

    private companion object {
        /**
         * GCM mode, which needs no padding
         */
        const val AES_GCM_CIPHER_TRANSFORMATION = "AES/GCM/NoPadding"

        /**
         * Changing the iteration count changes the derived MAC key, so existing blobs stop
         * verifying.
         */
        const val NUM_PBKDF_ITERATIONS = 1000

        //region Key store properties
        const val GCM_PRIMARY_KEY_N_ALIAS = "b2gda6op9sva"
        const val KEYSTORE_LOCATION = "AndroidKeyStore"
        const val SYMMETRIC_ENCRYPTION_TYPE = "AES"
        /**
         * This gives a 16-byte secondary key.
         */
        const val AES_KEY_BIT_SIZE = 128
        //endregion

        /**
         * Produces the signature of data using a given Mac algorithm and the key derivation function algorithm
         */
        const val MAC_ALGORITHM = "HmacSHA1"
        /**
         * This must equal the HmacSHA1 output length, because getDataBlockFromMacBlob strips
         * exactly this many trailing bytes.
         */
        const val MAC_SIGNATURE_BYTE_SIZE = 20 // 160 bits of length from utilising HmacSHA1
        const val PBE_KEY_ALGORITHM = "PBKDF2WithHmacSHA1"

        const val FAILED_DECRYPTION_DEFAULT_RESPONSE = ""
    }
}
