/*
 * Delegates Base64 decoding and encoding to android.util.Base64, passing flags through unchanged.
 */
package com.meltatec.client.android.sdk.wrappers

class Base64 {
    fun decode(data: ByteArray, flags: Int): ByteArray = android.util.Base64.decode(data, flags)

    fun encode(data: ByteArray, flags: Int): ByteArray = android.util.Base64.encode(data, flags)
    /**
     * Same encoding as encode, but returned as a String.
     */
    fun encodeToString(input: ByteArray, flags: Int): String = android.util.Base64.encodeToString(input, flags)
}
