/*
 * Groups a product list with flags and nullable extras for email notices, partial errors,
 * unavailable products and incomplete policies.
 */
package app.banking

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ProductDetails
constructor(
    val productList: List<Product>,
    val insuranceEmailNoticeAvailable: Boolean,
    val partialErrorMessage: String?,
    val unavailableProducts: List<String>?,
    val incompletePolicyInformation: Boolean
)
