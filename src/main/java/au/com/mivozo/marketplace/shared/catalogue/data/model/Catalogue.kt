/*
 * Describes the shape of the brand catalogue data: each brand holds categories, each category
 * holds products, and each product carries a quote and a disclaimer.
 */
package au.com.mivozo.marketplace.shared.catalogue.data.model

/**
 * Data representation of the brand catalogue.
 */
data class Catalogue(
    val brands: List<Brand>
) {
    data class Brand(
        val name: String,
        val description: String,
        val categories: List<Category>
    )

    data class Category(
        val name: String,
        val products: List<Product>
    )

    /**
     * In Product, only the facts list and disclaimerContentDescription are nullable, and both
     * default to null when not given.
     */
    data class Product(
        val type: String,
        val detailsUrl: String,
        val quote: Quote,
        val factsWithContentDescriptions: List<FactsWithContentDescriptions>? = null,
        val disclaimer: String,
        val disclaimerContentDescription: String? = null,
    )

    data class Quote(
        val title: String,
        val quoteUrl: String,
        val phoneNumber: String,
    )

    /**
     * Pairs a fact's text with an optional content description, which is null by default.
     */
    data class FactsWithContentDescriptions(
        val description: String,
        val contentDescription: String? = null,
    )
}
