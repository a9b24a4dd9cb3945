/*
 * Abstract Serializable base for products, giving each an id, brand, description and optional
 * product type.
 */
package app.banking

import androidx.compose.runtime.internal.StabilityInferred
import brand.Brand
import java.io.Serializable
import product.ProductType

@StabilityInferred(parameters = 0)
abstract class Product(
    val id: String,
    val brand: Brand,
    val description: String,
    val productType: ProductType?
) : Serializable
