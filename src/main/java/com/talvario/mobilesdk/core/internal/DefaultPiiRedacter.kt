/*
 * Shortens strings before they are logged. It keeps the first or last four characters, or it
 * hashes the whole input with one shared SHA-256 DigestHasher and keeps the first four characters
 * of the result.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.util.DigestHasher

object DefaultPiiRedacter : PiiRedacter {

    private const val prefixLength = 4

    private val hasher: StringHasher = DigestHasher(Sha256DigestProvider())

    /**
     * Input shorter than four characters, such as "ab", comes back whole.
     */
    override fun keepFirstFour(input: String): String = input.take(prefixLength)

    override fun hashPrefix(input: String): String =
        if (input.isEmpty()) input else hasher.hash(input).take(prefixLength)

    /**
     * Gives the same result as hashPrefix.
     */
    override fun hashPrefixAlt(input: String): String =
        if (input.isEmpty()) input else hasher.hash(input).take(prefixLength)

    override fun keepLastFour(input: String): String = input.takeLast(prefixLength)

    override fun hashPrefixAlt2(input: String): String =
        if (input.isEmpty()) input else hasher.hash(input).take(prefixLength)

    override fun hashPrefixAlt3(input: String): String =
        if (input.isEmpty()) input else hasher.hash(input).take(prefixLength)
}
