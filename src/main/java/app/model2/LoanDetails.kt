package app.model2

import java.io.Serializable

//
// Loan Details
//
data class LoanDetails(
    val loanTerm: LoanTerm?,
    val loanPurposeDescription: String?
) : Serializable
