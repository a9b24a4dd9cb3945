/*
 * Immutable record of a renewal payment receipt: string receipt number, optional product type,
 * description, brand, asset strings, stamp duty, GST and total paid.
 */
package app.banking

import androidx.compose.runtime.internal.StabilityInferred
import brand.Brand
import java.math.BigDecimal
import product.ProductType

@StabilityInferred(parameters = 0)
data class PolicyRenewalReceipt
constructor(
    val receiptNumber: String,
    val productType: ProductType?,
    val productDescription: String,
    val brand: Brand,
    val assets: List<String>,
    val stampDuty: BigDecimal,
    val gst: BigDecimal,
    val totalPaid: BigDecimal
)
