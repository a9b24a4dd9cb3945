/*
 * Pairs the visible text of one fact with its accessibility description.
 */
package app.catalogue

data class FactsWithContentDescriptions(
    val description: String,
    val contentDescription: String
)
