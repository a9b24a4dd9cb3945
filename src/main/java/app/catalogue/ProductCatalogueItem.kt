/*
 * Holds the display data for one catalogue entry. The icon may be null, and only the expanded flag
 * can change after construction.
 */
package app.catalogue

import androidx.annotation.DrawableRes

class ProductCatalogueItem(
    val name: String,
    @DrawableRes val icon: Int?,
    val factsContentDescription: List<FactsWithContentDescriptions>,
    val disclaimer: String,
    val disclaimerContentDescription: String,
    val actions: List<ProductCatalogueItemAction>,
    var expanded: Boolean = false
)
