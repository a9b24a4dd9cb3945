/*
 * Models a loan management section as a title, a description and an optional list of typed detail
 * rows with icons.
 */
package app.cashback.model

import onboarding.ItemRowType

data class ManageLoan(
    val title: String,
    val description: String,
    val items: List<MangeLoanDetails>?
) {
    data class MangeLoanDetails(
        val type: ItemRowType,
        val title: String,
        val iconUrl: String?
    )
}
