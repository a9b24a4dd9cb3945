/*
 * Immutable record of one policy payment: policy number, brand, payment time, amount and an
 * integer receipt number.
 */
package app.banking

import androidx.compose.runtime.internal.StabilityInferred
import brand.Brand
import java.math.BigDecimal
import java.time.LocalDateTime

@StabilityInferred(parameters = 0)
data class DraraLinReceipt(
    val policyNumber: String,
    val brand: Brand,
    val paymentDateTime: LocalDateTime,
    val amount: BigDecimal,
    val receiptNumber: Int
)
