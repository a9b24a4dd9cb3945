/*
 * Turns a string into a MurmurHash3 hex digest, then drops its first start characters.
 */
package com.meltatec.client.android.sdk.core.hash

/**
 * A hash generator based on the [MurmurHash3] algorithm.
 */
internal class HashService {
    private fun hash(value: String): String {
        val longs = MurmurHash3.hash128x64(value.toByteArray(Charsets.UTF_8))
        // Each half is unpadded hex, so the digest runs up to 32 characters.
        return java.lang.Long.toHexString(longs[0]) + java.lang.Long.toHexString(longs[1])
    }

    fun getTruncatedHash(input: String, start: Int): String {
        if (input.isEmpty())
            return ""

        return hash(input).substring(start)
    }
}
