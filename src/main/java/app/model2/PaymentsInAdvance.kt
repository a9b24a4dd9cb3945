package app.model2

import java.io.Serializable
import java.math.BigDecimal

//
// Payments in Advance
//
data class PaymentsInAdvance(
    val totalAmount: BigDecimal?,
    val availableCashback: BigDecimal?
) : Serializable
