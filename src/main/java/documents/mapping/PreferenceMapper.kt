/*
 * Turns document preference accounts into list rows for switching eStatements on or off, and turns
 * a preference error into an error item with the generic icon. Each row carries a spoken
 * description as its test tag, a subtitle made from the dashed BSB and the account number, and an
 * optional "eStatements only" badge. A locked account is described differently, and it shows the
 * badge only when the caller passes showBadge as true.
 */
package documents.mapping

import app.accounttype.AccountSummaryMapper
import app.datetime.insertDashAfterThirdChar
import app.documents.DocumentPreferenceDetails
import app.res.AppColors
import app.res.ResourceIds
import app.res.StyleResources
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import document.DocumentItemError
import document.DocumentPreferenceAccountItem

object PreferenceMapper {

    /**
     * For locked accounts the text skips the on/off state and says a modal appears. Otherwise it
     * states the current setting and what a tap would do: paperless true gives "switched on, to
     * disable eStatement", and false gives "switched off, to enable eStatement".
     */
    private fun describeDocumentPreference(account: DocumentPreferenceDetails.DocumentPreference.Account): String {
        return if (account.isEstatementLocked) {
            "${account.description} ${account.bsb.describeBsb()}, ${account.accountNumber.describeAccountNumber()}, eStatements only double tap modal appears"
        } else {
            "${account.description} ${account.bsb.describeBsb()}, ${account.accountNumber.describeAccountNumber()}, " +
                if (account.paperless) {
                    "eStatement switched on, to disable eStatement"
                } else {
                    "eStatement switched off, to enable eStatement"
                }
        }
    }

    /**
     * Both flags must be true for the badge to appear. The function returns null rather than an
     * empty list when no badge is shown.
     */
    private fun buildEStatementsOnlyBadge(isLocked: Boolean, showBadge: Boolean) = if(isLocked && showBadge) {
        listOf(
            ItemDetails.AdditionalInformation(
                additionalInfo = "eStatements only",
                overrideAdditionalInfoTextStyle = StyleResources.badgeTextStyle,
                overrideAdditionalInfoTextColor = AppColors.badgeTextColor
            )
        )
    } else {
        null
    }

    fun toDocumentErrorViewState(
        documentError: DocumentPreferenceDetails.DocumentError
    ): DocumentItemError =
        DocumentItemError(
            errorIcon = ResourceIds.genericErrorIcon,
            title = documentError.title,
            description = documentError.detail
        )


    /**
     * Produces one item per account, in the same order. A locked account with showBadge false is
     * still marked isLocked but gets no badge.
     */
    fun toDocumentPreferenceItems(
        documentPreference: DocumentPreferenceDetails.DocumentPreference,
        showBadge: Boolean
    ): List<DocumentPreferenceAccountItem> =
        documentPreference.accounts.map { account ->
            DocumentPreferenceAccountItem(
                id = account.documentPreferenceId,
                title = account.description,
                isEStatementPreferred = account.paperless,
                isLocked = account.isEstatementLocked,
                accountType = AccountSummaryMapper.toAccountType(account.productType),
                testTag = describeDocumentPreference(account),
                subtitleItem = ItemDetails.SubtitleItem(
                    false,
                    listOfNotNull(account.bsb.insertDashAfterThirdChar(), account.accountNumber),
                    false,
                    AppColors.subtitleTextColor
                ),
                additionalInformation = buildEStatementsOnlyBadge(account.isEstatementLocked, showBadge)
            )
        }
}
