/*
 * Groups one linked account component with a non-null list of products.
 */
package cynofen

import app.banking.BeldeBexProducts

data class BeldeBexLinkedAccountComponentAndCarbonInsightsInformation(
    val linkedAccountComponent: BeldeBexProducts.LinkedAccountComponent,
    val dallaLinList: List<BeldeBexProducts.Product>
)
