package marketplace.model

/**
 * A fact about a marketplace product, with its displayed description and its content description.
 */
data class FactsWithContentDescriptions(
    val description: String,
    val contentDescription: String,
)
