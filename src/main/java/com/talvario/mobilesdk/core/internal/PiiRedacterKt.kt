/*
 * Receiver-style shortcuts: each one passes the string to the matching method of the given
 * PiiRedacter and returns its result.
 */
package com.talvario.mobilesdk.core.internal

fun String.redactKeepFirstFour(piiRedacter: PiiRedacter): String = piiRedacter.keepFirstFour(this)

fun String.redactHashPrefix(piiRedacter: PiiRedacter): String = piiRedacter.hashPrefix(this)

fun String.redactHashPrefixAlt(piiRedacter: PiiRedacter): String = piiRedacter.hashPrefixAlt(this)

fun String.redactKeepLastFour(piiRedacter: PiiRedacter): String = piiRedacter.keepLastFour(this)
