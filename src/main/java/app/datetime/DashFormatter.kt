package app.datetime

import android.text.Editable

/**
 * When the content is 3 or 6 characters long, returns it with a dash inserted before
 * the last character. Otherwise returns an empty string.
 *
 * Examples:
 *  "abc"  -> "ab-c"
 *  "abcdef" -> "abcde-f"
 */

object DashFormatter {
    private fun dashBeforeLastChar(s: String): String =
        s.last().let {
            s.subSequence(0, s.length - 1).toString() + '-' + it
        }

    /**
     * Any other length, including empty, yields "", so last() is never called on an empty string.
     */
    fun Editable.formatDashedInput(): String =
        when {
            length == 3 || length == 6 -> dashBeforeLastChar(toString())
            else -> ""
        }
}
