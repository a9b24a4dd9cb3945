package com.talvario.mobilesdk.core.internal

/**
 * Shortens personal values before they are logged: keeps a short prefix or suffix, or a short
 * prefix of the value's hash.
 */
interface PiiRedacter {
    fun keepFirstFour(input: String): String
    fun hashPrefix(input: String): String
    fun hashPrefixAlt(input: String): String
    fun keepLastFour(input: String): String
    fun hashPrefixAlt2(input: String): String
    fun hashPrefixAlt3(input: String): String
}
