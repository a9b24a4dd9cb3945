package util

/**
 * The text in sentence case: its first letter upper case and the rest lower case.
 */
fun sentenceCase(text: String): String = text.lowercase().replaceFirstChar { it.titlecase() }
