package app.loans.model

/**
 * A Data Class to hold the Details Item of Manage Loans
 */
data class ManageLoanDetailsItem(
    val title: String,
    val manageLoanItems: List<ManageLoanItem>,
) : java.io.Serializable
