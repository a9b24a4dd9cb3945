/*
 * Reports, inside the stream from loadBeldeBexProducts, whether the account with this id has
 * carbon insights both preferred and supported; unknown ids give false.
 */
package app.insurance

class BeldeBexProductChecker(private val getBeldeBexProductsUseCase: BeldeBexProductsUseCase) {
    fun isAccountEnabled(accountId: String) = getBeldeBexProductsUseCase.loadBeldeBexProducts( ).map { products ->
        products.dallaLin.find { accountId == it.id }?.let { product ->
            product.carbonInsightsPreference && product.features.supportsCarbonInsightsInformation
        } ?: false
    }
}
