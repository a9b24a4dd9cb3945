package au.com.mivozo.marketplace.common.presentation.widget.validation

/**
 * Cleans amounts typed or shown with formatting ("$1,234.50") down to the digits and decimal point
 * that a number parses from.
 */
class ValidationHelper private constructor() {

    /**
     * Every character of text that is not a digit or a decimal point is replaced with replacement.
     */
    fun sanitize(text: String, replacement: String): String = amountCharacters.replace(text, replacement)

    companion object {
        private val amountCharacters = Regex("[^\\d.]")

        val instance = ValidationHelper()
    }
}
