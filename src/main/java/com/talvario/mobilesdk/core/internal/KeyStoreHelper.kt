package com.talvario.mobilesdk.core.internal

/**
 * Decrypts text that was encrypted with a key of the Android key store.
 */
interface KeyStoreHelper {
    fun decrypt(encrypted: String): String
}
