/*
 * Converts between the add/remove product API models and domain types: the add response's
 * supported flag becomes an AddProductResult, and a domain Product is reduced to a group string
 * for the remove request.
 */
package au.com.mivozo.marketplace.base.data.product

import app.banking.AddProductResult
import app.banking.InsurancePolicy
import app.banking.LoanAccount
import app.banking.Policy
import app.banking.Product
import app.banking.WealthAccount
import au.com.mivozo.marketplace.base.data.product.model.BaseAddProductResponse
import au.com.mivozo.marketplace.base.data.product.model.RemoveProductRequest

private const val PRODUCT_TYPE_BANK = "Bank"
private const val PRODUCT_TYPE_INSURANCE = "Insurance"
private const val PRODUCT_TYPE_LIFE = "Life"
private const val PRODUCT_TYPE_WEALTH = "Wealth"

internal fun mapToDomainAddProduct(addProductResponse: BaseAddProductResponse) =
    AddProductResult(addProductResponse.supported)

internal fun mapToRemoveProductRequest(product: Product): RemoveProductRequest {
    val type = product.mapProductToProductGroup()
    return RemoveProductRequest(type)
}

private fun Product.mapProductToProductGroup(): String {
    // The branches are tested in order, so a product matching several listed types gets the first
    // group; an unlisted Product subtype throws IllegalArgumentException, which
    // mapToRemoveProductRequest does not catch.
    return when (this) {
        is Policy -> PRODUCT_TYPE_INSURANCE
        is InsurancePolicy -> PRODUCT_TYPE_LIFE
        is LoanAccount -> PRODUCT_TYPE_BANK
        is WealthAccount -> PRODUCT_TYPE_WEALTH
        else -> throw IllegalArgumentException()
    }
}
