/*
 * Describes a deposit account application as a list of products with an optional disclaimer and a
 * content description for it. Each product carries display text, its features and its actions.
 * Features are declared at the outer level and are grouped by ProductFeature.
 */
package deposit.application

import app.product.ProductFeature

data class DepositAccountApplicationWorkflow(
    val products: List<DepositAccountProduct>,
    val productsDisclaimer: String?,
    val productsDisclaimerContentDescription: String?,
) {
    data class DepositAccountProduct(
        val category: String,
        val type: String,
        val display: String,
        val summary: String,
        val summaryContentDescription: String,
        val disclaimer: String?,
        val features: List<DepositAccountProductFeature>,
        val actions: List<DepositAccountProductAction>,
    ) {
        /**
         * Both launchStrategy and link are nullable, so an action may carry only its name.
         */
        data class DepositAccountProductAction(
            val name: String,
            val launchStrategy: String?,
            val link: String?,
        )
    }

    data class DepositAccountProductFeature(
        val group: ProductFeature,
        val title: String,
        val description: String,
        val contentDescription: String,
    )
}
