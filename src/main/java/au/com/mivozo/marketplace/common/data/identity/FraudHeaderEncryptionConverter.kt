/*
 * Encrypts a fraud header string with an RSA public key using OAEP padding and returns the
 * ciphertext bytes. Any failure is logged through the analytics dependency and returns an empty
 * array, so no exception reaches the caller.
 */
package au.com.mivozo.marketplace.common.data.identity

import app.analytics.Analytics2
import app.errors2.ResultCode
import au.com.mivozo.marketplace.common.data.base.extension.hexToByteArray
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Encrypts the fraud header with the [CIPHER_TRANSFORMATION], using [MESSAGE_DIGEST_ALGORITHM_NAME]
 * and [MASK_GENERATION_ALGORITHM_NAME] with a [LABEL_HEX] label.
 */
class FraudHeaderEncryptionConverter(
    private val dynatraceRepository: Analytics2,
) {

    /**
     * Encrypts [xChannelInfo] with the given [publicKey].
     * Returns an empty array if the encryption fails.
     */
    fun encrypt(publicKey: PublicKey, xChannelInfo: String): ByteArray {
        // runCatching wraps getInstance, init and doFinal. An unsupported algorithm, a wrong key
        // type or oversized input all end in the empty-array result, so callers must check for an
        // empty array.
        return runCatching {
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION).apply {
                // The digest and the MGF1 digest are both set to SHA-256 to match the
                // transformation name. The decrypting side must use the same digests and the same
                // label bytes.
                init(
                    Cipher.ENCRYPT_MODE, publicKey,
                    OAEPParameterSpec(
                        MESSAGE_DIGEST_ALGORITHM_NAME,
                        MASK_GENERATION_ALGORITHM_NAME,
                        MGF1ParameterSpec.SHA256,
                        PSource.PSpecified(LABEL_HEX.hexToByteArray())
                    )
                )
            }
            // OAEP limits the size of the plaintext. For a 2048-bit key with SHA-256, the limit is
            // 256 - 2*32 - 2 = 190 UTF-8 bytes, and longer headers fail.
            cipher.doFinal(xChannelInfo.toByteArray(Charsets.UTF_8))
        }.onFailure { error ->
            dynatraceRepository.logException(
                "Exception while trying to encrypt the fraud header - ${error.message}",
                ResultCode.NOT_SET,
                error,
                "",
            )
        }.getOrDefault(byteArrayOf())
    }

    private companion object {
        const val MESSAGE_DIGEST_ALGORITHM_NAME = "SHA-256"
        const val MASK_GENERATION_ALGORITHM_NAME = "MGF1"
        const val LABEL_HEX = "00000000000000000000000000000000"
        const val CIPHER_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
    }
}
