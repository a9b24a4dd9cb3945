package au.com.mivozo.marketplace.common.data.identity

import logging.Logger

import java.security.Key

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

class AesCbcEncryptionService : AesCbcEncryptionRepository {

    /**
     * This method uses IV which must be stored on the last 16 bytes of the blob.
     */
    override fun decrypt(data: ByteArray, key: Key, transformation: String): ByteArray {
        Cipher.getInstance(transformation).apply {
            init(Cipher.DECRYPT_MODE, key, getIVParameterSpecFromBlob(data))
            Logger.log("UpgradeEncryptionUserDEBUG: decrypt AES CBC")
            return doFinal(getDataBlockFromBlob(data))
        }
    }

    override fun encrypt(data: ByteArray, key: Key, transformation: String): ByteArray {
        Cipher.getInstance(transformation).apply {
            // No IV is supplied, so the cipher generates one. It is read back through iv below.
            init(Cipher.ENCRYPT_MODE, key)
            Logger.log("UpgradeEncryptionUserDEBUG: encrypt AES CBC")
            // For example, 16 input bytes with PKCS7 padding give 32 bytes of ciphertext plus a
            // 16-byte IV, 48 bytes in all.
            return doFinal(data) + iv
        }
    }

    /**
     * Returns the data block from the input data blob.
     */
    private fun getDataBlockFromBlob(data: ByteArray): ByteArray {
        val indexToCut = data.size - AesCbcEncryptionService.INITIALISATION_VECTOR_SIZE
        return data.copyOfRange(0, indexToCut)
    }
    /**
     * Returns the Initialisation Vector from the input data blob as an IvParameterSpec for use in decrypting a blob.
     */
    private fun getIVParameterSpecFromBlob(data: ByteArray): IvParameterSpec {
        val indexToCut = data.size - AesCbcEncryptionService.INITIALISATION_VECTOR_SIZE
        return IvParameterSpec(data.copyOfRange(indexToCut, data.size))
    }

    private companion object {
        /**
         * This is the AES block size, which is the CBC IV length.
         */
        const val INITIALISATION_VECTOR_SIZE = 16
    }



}
