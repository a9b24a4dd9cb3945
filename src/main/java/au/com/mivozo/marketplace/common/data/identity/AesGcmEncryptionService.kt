/*
 * Encrypts with AES-GCM using a fresh random 12-byte nonce on each call and packs the result as |
 * cipher output with 128-bit tag | nonce |. Decryption reads that layout back by taking the last
 * 12 bytes as the IV and the rest as cipher input. The caller supplies the key and the
 * transformation for each call.
 */
package au.com.mivozo.marketplace.common.data.identity

import logging.Logger
import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class AesGcmEncryptionService : AesGcmEncryptionRepository {

    private val secureRandom = SecureRandom()

    private fun generateNonce() = ByteArray(INITIALISATION_VECTOR_SIZE).also { secureRandom.nextBytes(it); Logger.log(" GCM generateNonce") }

    val nonce = generateNonce()

    /**
     * Standard AES reversible encryption with GCM as default
     */
    override fun decrypt(data: ByteArray, keySpec: Key, transformation: String): ByteArray {
        val cipher = Cipher.getInstance(transformation)
        // The IV is read from the tail first, so a blob shorter than 12 bytes makes copyOfRange
        // throw IndexOutOfBoundsException before the cipher runs; a wrong key or altered bytes
        // fail the GCM tag check in doFinal.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, GCMParameterSpec(GCM_TAG_LENGTH, getIVFromBlob(data)))
        Logger.log("UpgradeEncryptionUserDEBUG: decrypt AES GCM")
        return cipher.doFinal(getDataBlockFromBlob(data))
    }

    /**
     * Standard AES reversible encryption with GCM as default
     */
    override fun encrypt(data: ByteArray, keySpec: Key, transformation: String): ByteArray {
        val cipher = Cipher.getInstance(transformation)
        val gcmParameterSpec = GCMParameterSpec(GCM_TAG_LENGTH, generateNonce())
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmParameterSpec)
        Logger.log("UpgradeEncryptionUserDEBUG: encrypt AES GCM")
        // The cipher output already ends with the 16-byte tag, so the nonce goes after it: for
        // example, 10 plaintext bytes give 10 + 16 + 12 = 38 bytes.
        return cipher.doFinal(data) + gcmParameterSpec.iv
    }

    private fun getDataBlockFromBlob(data: ByteArray): ByteArray = data.copyOfRange(0, data.size - INITIALISATION_VECTOR_SIZE)

    private fun getIVFromBlob(data: ByteArray): ByteArray = data.copyOfRange(data.count() - INITIALISATION_VECTOR_SIZE, data.size)

    private companion object {
        //region AES GCM properties
        const val INITIALISATION_VECTOR_SIZE = 12
        const val GCM_TAG_LENGTH = 128
        //endregion
    }
}
