/*
 * Pairs two required sections: a manage-loan block and a cashback request block.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class LoanCashbackResponse(
    val manageLoan: ManageLoan,
    val cashbackRequest: CashBackRequest
) {
    data class ManageLoan(
        val title: String,
        val description: String,
        val iconUrl: String?,
        val actions: List<ManageLoanAction>? = null
    )

    /**
     * Items and actions default to null, so callers must handle null as well as empty lists.
     */
    data class CashBackRequest(
        val title: String,
        val description: String,
        val items: List<CashbackRequestItem>? = null,
        val actions: List<CashbackRequestAction>? = null
    )
}
