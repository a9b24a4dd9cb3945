package app.product.mapping

/**
 * Capitalizes the first character of a word.
 */
private object WordCapitalizer : Function1<String, CharSequence> {
    /**
     * `uppercase()` returns a String, so one character can expand; for example, "ß" becomes "SS".
     * An empty word is left empty.
     */
    override fun invoke(part: String): CharSequence =
        part.replaceFirstChar { it.uppercase() }
}

/**
 * Converts a description to title case.
 *
 * Rules:
 * - The first character of each word is upper-cased; the rest is left as is.
 * - Words are separated by a space character.
 */
fun toTitleCase(description: String): String {
    // The text is split on single spaces, so repeated spaces give empty words that pass through
    // unchanged and keep the original spacing. The rest of each word keeps its case: "HOME cover"
    // becomes "HOME Cover".
    return description.split(" ").joinToString(separator = " ", transform = WordCapitalizer)
}

/**
 * Check if the input string contains "Insurance" (case-insensitive).
 * If not found, append it to the string.
 */
fun ensureInsuranceSuffix(description: String): String {
    // This is a substring match, not a suffix check: "Car" becomes "Car Insurance", while "Home
    // insurance plus" is left as is.
    val containsInsurance = description.lowercase().contains("Insurance".lowercase())
    return if (containsInsurance) description else "$description Insurance"
}
