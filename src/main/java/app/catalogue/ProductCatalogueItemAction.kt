/*
 * Defines the closed set of actions a catalogue item can offer: details links and quote options,
 * each in a primary or secondary form.
 */
package app.catalogue

import java.io.Serializable

/**
 * Sealed, so a when over it can cover every case; Serializable, so each subclass can go through
 * Java serialization.
 */
sealed class ProductCatalogueItemAction : Serializable {
    data class ProductCatalogueItemActionPrimary(
        val name: String,
        val detailsUrl: String,
        val detailsTitle: String?
    ) : ProductCatalogueItemAction()

    data class ProductCatalogueItemActionSecondary(
        val name: String,
        val detailsUrl: String,
        val detailsTitle: String?
    ) : ProductCatalogueItemAction()

    data class ProductCatalogueItemActionQuotePrimary(
        val quoteTitle: String,
        val quoteUrl: String,
        val phoneNumber: String
    ) : ProductCatalogueItemAction()

    data class ProductCatalogueItemActionQuoteSecondary(
        val quoteTitle: String,
        val quoteUrl: String,
        val phoneNumber: String
    ) : ProductCatalogueItemAction()
}
