package app.transaction

/**
 * The indexes of one search match in a piece of text; both start and end are inclusive.
 */
data class HighlightRange(
    val start: Int,
    val end: Int,
)
