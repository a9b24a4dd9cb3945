/*
 * Pulls the first run of six to eight digits from an SMS. A null message or no match gives null.
 */
package app.verification

import java.util.regex.Pattern

class SmsCodeExtractor {

    fun extractCode(message: String?): String? {
        message?.also {
            val matcher = CODE_PATTERN.matcher(it)
            if (matcher.find()) {
                return matcher.group(0)
            }
        }
        return null
    }

    companion object{
        /**
         * In a longer run of digits, the match takes the first eight: "123456789" yields
         * "12345678".
         */
        private val CODE_PATTERN = Pattern.compile("(\\d{6,8})")
    }
}
