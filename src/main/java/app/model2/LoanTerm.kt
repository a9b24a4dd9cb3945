package app.model2

import java.io.Serializable
import java.time.LocalDate

//
// Loan Term
//
data class LoanTerm(
    val originalTermLength: String?,
    val termExpiry: LocalDate?
) : Serializable
