/*
 * Formats a byte as two uppercase hex digits, so -1 gives FF.
 */
package app.sensor

import java.util.Locale

object ByteToHexFormatter : (Byte) -> String {
    override fun invoke(value: Byte): String {
        return String.format(Locale.US, "%02X", value)
    }
}
