package app.model

/**
 * One statement of a term deposit's terms and conditions, shown as a line of text.
 */
data class Statement(
    val text: String,
)
