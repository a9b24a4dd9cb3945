package app.model2

import java.io.Serializable

//
// Interest Earned Details : Loan Linked Offset Account
//
data class LoanLinkedOffsetAccount(
    val accountNumber: String?
) : Serializable
