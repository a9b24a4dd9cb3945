/*
 * Product data with details and quote links, phone number, described facts and a disclaimer.
 */
package marketplace.model

data class Product(
    val type: String,
    val detailsUrl: String,
    val quoteTitle: String,
    val quoteUrl: String,
    val phoneNumber: String,
    val factsWithContentDescriptions: List<FactsWithContentDescriptions>,
    val disclaimer: String,
    val disclaimerContentDescription: String,
)
