/*
 * Encrypts a PIN block with an RSA public key using OAEP padding, with SHA-256 as both the message
 * digest and the MGF1 digest and an explicit label. A new Cipher is built on every call, so the
 * class keeps no state between calls.
 */
package au.com.mivozo.marketplace.base.data.banking.card

import au.com.mivozo.marketplace.common.data.base.extension.hexToByteArray
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class CardPinEncryptionConverter {
    fun encryptPin(publicKey: PublicKey, pinBlock: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        // Passing an OAEPParameterSpec fixes the MGF1 digest and the label rather than leaving
        // them to the provider's defaults for this transformation, so whoever decrypts must use
        // the same digest, MGF1 digest and label.
        cipher.init(
            Cipher.ENCRYPT_MODE,
            publicKey,
            OAEPParameterSpec(
                MESSAGE_DIGEST_ALGORITHM_NAME,
                MASK_GENERATION_ALGORITHM_NAME,
                MGF1ParameterSpec.SHA256,
                PSource.PSpecified(LABEL_HEX.hexToByteArray())
            )
        )
        // RSA-OAEP with SHA-256 accepts at most the key size minus 66 bytes in one block, for
        // example 190 bytes with a 2048-bit key; longer input makes doFinal throw.
        return cipher.doFinal(pinBlock)
    }

    private companion object {
        // OAEP label, given as hex
        private const val LABEL_HEX = "00000000000000000000000000000000"
        private const val CIPHER_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
        private const val MESSAGE_DIGEST_ALGORITHM_NAME = "SHA-256"
        private const val MASK_GENERATION_ALGORITHM_NAME = "MGF1"
    }
}
