/*
 * Formats each byte as two uppercase hex digits and joins them with no separator.
 */
package au.com.mivozo.marketplace.common.data.base.extension

private const val HEX_STRING_FORMAT = "%02X"
private const val PIN_HEX_SEPERATOR = ""

internal fun ByteArray.toHexString(): String =
    joinToString(separator = PIN_HEX_SEPERATOR) { String.format(HEX_STRING_FORMAT, it) }
