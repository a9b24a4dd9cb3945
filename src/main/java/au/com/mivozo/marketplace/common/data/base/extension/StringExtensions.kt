/*
 * Parses a hex string into bytes, two characters per byte.
 */
package au.com.mivozo.marketplace.common.data.base.extension

private const val HEX_INT_RADIX = 16
private const val HEX_CHUNK_SIZE = 2
private const val HALF = 2
private const val NO_REMAINDER = 0

internal fun String.hexToByteArray(): ByteArray {
    // An odd length throws NumberFormatException before any parsing, and an empty string yields an
    // empty array.
    if (!this.isLengthEven()) {
        throw NumberFormatException()
    }
    // Each pair is parsed in base 16 and then narrowed, so "FF" becomes 255 and then the byte -1;
    // characters that are not hex digits make toInt throw.
    return this
        .chunked(HEX_CHUNK_SIZE)
        .map { charCode ->
            charCode.toInt(HEX_INT_RADIX).toByte()
        }
        .toByteArray()
}

private fun String.isLengthEven(): Boolean {
    return this.length.rem(HALF) == NO_REMAINDER
}
