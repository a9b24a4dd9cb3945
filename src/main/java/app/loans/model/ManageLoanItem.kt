package app.loans.model

import java.net.URI

/**
 * The items listed in a manage loan details item
 */
sealed class ManageLoanItem : java.io.Serializable {
    data class DividerItem(
        val title: String
    ) : ManageLoanItem()

    data class HeaderItem(
        val description: String,
    ) : ManageLoanItem()

    /**
     * iconUrl may be null, so an icon cannot be assumed. isFooter marks this item as a footer.
     */
    data class GeneralItem(
        val title: String,
        val iconUrl: URI?,
        val isFooter: Boolean,
    ) : ManageLoanItem()
}
