/*
 * Encrypts and decrypts byte arrays and strings using two keys. A primary AES key is kept in the
 * Android keystore and is used only to encrypt a random secondary AES key, which is stored in
 * SecureKeyDataStore. The secondary key encrypts the payload with AES/CBC/PKCS7 through
 * AesCbcEncryptionService, which appends the IV. An HMAC-SHA1 key derived from the secondary key
 * then appends a 20-byte tag. Decryption first checks and strips the tag, then decrypts. On a
 * security or index failure, a session expiry is emitted and fixed fallback bytes are returned
 * instead of an exception being thrown.
 */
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

class AesCbcEncryptionConverter(private val secretKeyDataStore: SecureKeyDataStore,
                                private val forceLogoutTrigger: SessionExpirySubject,
                                private val encryptionService: AesCbcEncryptionService) {

    private val keyStore: KeyStore = KeyStore.getInstance(KEYSTORE_LOCATION)
    /**
     * The key is derived once, on the first encrypt or decrypt. Deriving it calls getSecondaryKey,
     * so this first use may create and store both keys. If derivation throws, the lazy value stays
     * unset and the next access tries again.
     */
    private val macKey: Key by lazy { deriveMacKey() }


    init {
        // The keystore must be loaded before containsAlias, getEntry or getKey can be called on
        // it.
        keyStore.load(null)
    }

    /**
     * Derives a key using PBKDF2 from the secondary key for use in MACing.
     */
    private fun deriveMacKey(): Key {
        val secondaryKey = getSecondaryKey()
        // The raw secondary key bytes serve as both the password (decoded as UTF-8) and the salt.
        // The MAC key is therefore fixed for a given secondary key and changes whenever that key
        // is replaced.
        val passwordChars = secondaryKey.encoded.toString(Charsets.UTF_8).toCharArray()
        val pbKeySpec = PBEKeySpec(passwordChars, secondaryKey.encoded, NUM_PBKDF_ITERATIONS, passwordChars.size)
        val keyFactory: SecretKeyFactory = SecretKeyFactory.getInstance(PBE_KEY_ALGORITHM)

        return keyFactory.generateSecret(pbKeySpec)
    }

    private fun generateKey() {
        //Generate a key to be used for encrypting/decrypting the secondary key.
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_LOCATION)

        val builder = KeyGenParameterSpec.Builder(
                PRIMARY_KEY_N_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setKeySize(AES_KEY_BIT_SIZE)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(false)
        val keyGenParameterSpec = builder.build()
        keyGenerator.init(keyGenParameterSpec)
        // The key is kept in the keystore under PRIMARY_KEY_N_ALIAS, and the returned object is
        // discarded; getSecondaryKey reads the key back by its alias.
        keyGenerator.generateKey()
    }

    @Suppress("DEPRECATION")
    private fun generateKeyToKeystore() {
        //Force the secondary key to expire before regenerating the primary key.
        if (secretKeyDataStore.secondaryKey != null) {
            // The stored secondary key was encrypted under the old primary key, so it is cleared
            // here. The next step in getSecondaryKey then generates a new secondary key under the
            // new primary key.
            secretKeyDataStore.secondaryKey = null
        }
        generateKey()
    }


    private fun getSecondaryKey(): SecretKey {
        if (!keyStore.containsAlias(PRIMARY_KEY_N_ALIAS)) {
            generateKeyToKeystore()
        }

        // An entry that is not a secret key is removed so it can be regenerated.
        if (keyStore.getEntry(PRIMARY_KEY_N_ALIAS, null) !is KeyStore.SecretKeyEntry) {
            // The bad entry is deleted before throwing, so the next call finds no alias and
            // regenerates the key. Callers turn the exception into a session expiry.
            keyStore.deleteEntry(PRIMARY_KEY_N_ALIAS)
            throw GeneralSecurityException()
        }
        val primaryKey = keyStore.getKey(PRIMARY_KEY_N_ALIAS, null)!!
        // On first use, a 16-byte secondary key is encrypted under the primary key. PKCS7 pads it
        // to 32 bytes, and the 16-byte IV is appended, giving a stored blob of 48 bytes.
        return when {
            secretKeyDataStore.secondaryKey == null -> {
                //Secondary key has not been generated yet.
                //Generate & store it, encrypted with the primary key.

                val secondaryKeyGenerator = KeyGenerator.getInstance(SYMMETRIC_ENCRYPTION_TYPE)
                secondaryKeyGenerator.init(AES_KEY_BIT_SIZE)
                val rawSecondaryKey = secondaryKeyGenerator.generateKey()

                secretKeyDataStore.secondaryKey = encryptionService.encrypt(
                        rawSecondaryKey.encoded,
                        primaryKey,
                        AES_CBC_ENCRYPTION_ALGORITHM
                )
                rawSecondaryKey
            }
            else -> {
                //Secondary key has been generated, we get it from our storage.

                val rawSecondaryKey = encryptionService.decrypt(
                        secretKeyDataStore.secondaryKey!!,
                        primaryKey,
                        AES_CBC_ENCRYPTION_ALGORITHM
                )
                SecretKeySpec(rawSecondaryKey, SYMMETRIC_ENCRYPTION_TYPE)
            }
        }
    }

    private fun handleException(): ByteArray {
        // Because this returns bytes, encrypt and decrypt give a non-null result for any non-null
        // input, even when they fail.
        forceLogoutTrigger.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
        return FAILED_DECRYPTION_DEFAULT_RESPONSE.toByteArray()
    }


    /**
     * Check the MAC of the MAC Blob, throws a GeneralSecurityException if the MAC fails to verify
     */
    private fun macDecode(data: ByteArray, key: Key): ByteArray {
        val dataBlock = getDataBlockFromMacBlob(data)
        // The MAC is recomputed over the data part, and the whole blob is compared with data plus
        // the fresh tag. Any change to either part fails the check.
        if (!data.contentEquals(macEncode(dataBlock, key))) {
            throw GeneralSecurityException()
        }
        return dataBlock
    }

    private fun macEncode(data: ByteArray, key: Key): ByteArray {
        val mac = Mac.getInstance(MAC_ALGORITHM)
        mac.init(key)
        // The output is the input followed by the HMAC-SHA1 tag, which is MAC_SIGNATURE_BYTE_SIZE
        // bytes long.
        return data + mac.doFinal(data)
    }


    /**
     * A null input returns null without touching the keys. For example, a 52-byte blob loses its
     * 20-byte tag, leaving 32 bytes; the last 16 are the IV and the first 16 are the ciphertext.
     */
    fun decrypt(data: ByteArray?): ByteArray? = try {
        data?.let {
            encryptionService.decrypt(macDecode(data, macKey),
                    getSecondaryKey(),
                    AES_CBC_ENCRYPTION_ALGORITHM)
        }
    } catch (e: GeneralSecurityException) {
        Logger.log("UpgradeEncryptionUserDEBUG: indexOutOfBoundsException: ${e.message}")
        handleException()
    } catch (e: IndexOutOfBoundsException) {
        Logger.log("UpgradeEncryptionUserDEBUG: indexOutOfBoundsException: ${e.message}")
        handleException()
    }

    /**
     * A 5-byte input is padded to 16 bytes of ciphertext, gains a 16-byte IV and then a 20-byte
     * tag, for 52 bytes in total.
     */
    fun encrypt(data: ByteArray?): ByteArray? = try {
        data?.let {
            val encrypted = encryptionService.encrypt(data,
                    getSecondaryKey(),
                    AES_CBC_ENCRYPTION_ALGORITHM)
            macEncode(encrypted, macKey)
        }
    } catch (e: GeneralSecurityException) {
        Logger.log("indexOutOfBoundsException: ${e.message}")
        handleException()
    } catch (e: IndexOutOfBoundsException) {
        Logger.log("indexOutOfBoundsException: ${e.message}")
        handleException()
    }

    /**
     * Returns the data block from the input data blob.
     */
    private fun getDataBlockFromMacBlob(data: ByteArray): ByteArray {
        val indexToCut = data.size - AesCbcEncryptionConverter.MAC_SIGNATURE_BYTE_SIZE
        // A blob shorter than the tag cannot hold one. For example, 10 bytes gives a cut index of
        // -10, and this is reported as a security error.
        if (indexToCut < 0) {
            throw GeneralSecurityException()
        }
        return data.copyOfRange(0, indexToCut)
    }


    /**
     * The decrypted bytes are read as UTF-8, so on failure the caller receives the text of
     * FAILED_DECRYPTION_DEFAULT_RESPONSE rather than null.
     */
    fun decryptString(data: String?): String? =
            data?.let { decrypt(Base64.decode(it, Base64.DEFAULT)) }?.toString(Charsets.UTF_8)

    /**
     * The output goes through base64Encode, and decryptString reads it back with Base64.DEFAULT.
     */
    fun encryptString(data: String?): String? = data?.let { encrypt(it.toByteArray(Charsets.UTF_8))?.base64Encode() }


    private companion object {
        /**
         * Defines the minimum valid return value when this decryption type fails for any reason.
         */
        const val FAILED_DECRYPTION_DEFAULT_RESPONSE = ""

        const val SYMMETRIC_ENCRYPTION_TYPE = "AES"
        const val AES_CBC_ENCRYPTION_ALGORITHM = "$SYMMETRIC_ENCRYPTION_TYPE/CBC/PKCS7Padding"
        /**
         * This size is used for both the keystore primary key and the secondary key.
         */
        const val AES_KEY_BIT_SIZE = 128


        /**
         * Changing this alias leaves the old entry unused. A new primary key is then made and the
         * stored secondary key is cleared, so data encrypted earlier can no longer be decrypted.
         */
        const val PRIMARY_KEY_N_ALIAS: String = "a1sxj5as7fxz"
        const val MAC_ALGORITHM = "HmacSHA1"
        /**
         * This is the length of an HmacSHA1 output, which is 160 bits.
         */
        const val MAC_SIGNATURE_BYTE_SIZE = 20

        const val KEYSTORE_LOCATION = "AndroidKeyStore"
        const val PBE_KEY_ALGORITHM = "PBKDF2WithHmacSHA1"
        const val NUM_PBKDF_ITERATIONS = 1000
    }

}
