/*
 * Wraps one manage-loan block with an optional list of typed items.
 */
package au.com.mivozo.marketplace.banking.loancashback.data.model

data class LoanManagementManageLoanResponse(
    val manageLoan: LoanManagementManageLoan
) {
    data class LoanManagementManageLoan(
        val title: String,
        val description: String,
        val items: List<ManageLoanItem>? = null
    ) {
        /**
         * Each item's iconUrl is nullable but has no default, so it must be passed explicitly.
         */
        data class ManageLoanItem(
            val type: String,
            val title: String,
            val iconUrl: String?
        )
    }
}
