/*
 * Turns a Base64 string into UTF-8 text by AES-GCM decryption, using a key held in the Android key
 * store under a fixed alias. decrypt undoes the Base64, and decryptBytes splits the nonce from the
 * ciphertext and runs the cipher.
 */
package com.talvario.mobilesdk.core.internal

import android.util.Base64
import java.nio.ByteBuffer
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class AesGcmDecrypter : KeyStoreHelper {
    companion object {
        private const val transformation = "AES/GCM/NoPadding"
        private const val tagLengthBits = 128
        private const val keyStoreProvider = "AndroidKeyStore"
        private const val keyAlias = "CMT_USER_SECRET_KEY_ALIAS"
    }

    override fun decrypt(encrypted: String): String {
        val data = Base64.decode(encrypted, Base64.NO_WRAP)
        return decryptBytes(data).toString(Charsets.UTF_8)
    }

    // Input layout: one byte nonce length, the nonce, then the ciphertext with its tag.
    @Throws(Exception::class)
    private fun decryptBytes(enc: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(transformation)
        val keyStore =
            KeyStore.getInstance(keyStoreProvider) ?: throw Exception("Key store is null")
        // The Android key store must be loaded before getKey, and it takes no input stream.
        keyStore.load(null)
        val key = keyStore.getKey(keyAlias, null)
        val bb = ByteBuffer.wrap(enc.copyOf())
        val nonce = ByteArray(bb.get().toInt()).also { bb.get(it) }
        val message = ByteArray(bb.remaining()).also { bb.get(it) }
        // doFinal checks the 128-bit tag at the end of message and throws if it does not match.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(tagLengthBits, nonce))
        return cipher.doFinal(message)
    }
}
