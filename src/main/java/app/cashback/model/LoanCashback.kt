/*
 * Pairs a loan management section with a cashback request section, each with a title and
 * description and nullable lists of actions or items. Inside LoanCashback, the name ManageLoan
 * means the nested class, not the top-level ManageLoan in this package.
 */
package app.cashback.model

data class LoanCashback(
    val manageLoan: ManageLoan,
    val cashbackRequest: CashBackRequest
) {
    data class ManageLoan(
        val title: String,
        val description: String,
        val iconUrl: String?,
        val actions: List<ManageLoanAction>?
    )

    data class CashBackRequest(
        val title: String,
        val description: String,
        val items: List<CashbackRequestItem>?,
        val actions: List<CashbackRequestAction>?
    )
}
