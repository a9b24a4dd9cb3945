package app.model2

import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDate

//
// Next Payment
//
data class NextPayment(
    val date: LocalDate?,
    val amount: BigDecimal?
) : Serializable
