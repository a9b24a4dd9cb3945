package mapping

import app.cashback.model.ManageLoan
import app.datetime.toUri
import app.loans.model.ManageLoanDetailsItem
import app.loans.model.ManageLoanItem
import onboarding.ItemRowType

/**
 * Builds the manage-loan screen: the description as a header row, then the loan's rows in the
 * order received. The last row, when it is a general row, is the footer.
 */
object ManageLoanMapper {

    fun toManageLoanDetailsItem(manageLoan: ManageLoan): ManageLoanDetailsItem {
        val rows = manageLoan.items.orEmpty()
        return ManageLoanDetailsItem(
            title = manageLoan.title,
            manageLoanItems = listOf<ManageLoanItem>(ManageLoanItem.HeaderItem(manageLoan.description)) +
                rows.mapIndexed { index, row ->
                    when (row.type) {
                        ItemRowType.DIVIDER_ITEM -> ManageLoanItem.DividerItem(row.title)
                        ItemRowType.GENERAL_ITEM -> ManageLoanItem.GeneralItem(
                            title = row.title,
                            iconUrl = row.iconUrl?.toUri(),
                            isFooter = index == rows.lastIndex
                        )
                    }
                }
        )
    }
}
