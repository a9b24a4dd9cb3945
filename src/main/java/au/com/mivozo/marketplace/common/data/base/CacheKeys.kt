package au.com.mivozo.marketplace.common.data.base

/**
 * Builds a cache identifier from the given parts, joined by dashes in order; a null part is
 * written as "null", so it still counts towards the key.
 */
fun joinWithDash(vararg parts: Any?): String = parts.joinToString("-")
