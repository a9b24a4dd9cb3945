/*
 * Immutable data holders for a deposit account application workflow response: products, each with
 * features and actions, plus an optional disclaimer for the whole list.
 */
package au.com.mivozo.marketplace.base.data.banking.depositaccountapplication.model

/**
 * Only the content description fields default to null; the nullable disclaimers must still be
 * passed explicitly.
 */
data class DepositAccountApplicationWorkflowResponse(
    val products: List<DepositAccountProduct>,
    val productsDisclaimer: String?,
    val productsDisclaimerContentDescription: String? = null
) {
    data class DepositAccountProduct(
        val category: String,
        val type: String,
        val display: String,
        val summary: String,
        val summaryContentDescription: String? = null,
        val disclaimer: String?,
        val features: List<DepositAccountProductFeature>,
        val actions: List<DepositAccountProductAction>
    ) {
        data class DepositAccountProductAction(
            val name: String,
            val launchStrategy: String?,
            val link: String?
        )
    }

    /**
     * Nested in the response rather than in the product, though only product features use it here.
     */
    data class DepositAccountProductFeature(
        val group: String,
        val title: String,
        val description: String,
        val contentDescription: String? = null
    )
}
