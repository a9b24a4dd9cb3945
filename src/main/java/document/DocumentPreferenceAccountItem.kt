package document

import app.account.summary.AccountType
import app.accounttype.AccountTypeIcons
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

/**
 * One account row of the statement delivery preferences: the account as a banner item and whether
 * its statements go out electronically (toggled in place once the server has taken the change).
 */
class DocumentPreferenceAccountItem(
    val id: String,
    title: String,
    var isEStatementPreferred: Boolean,
    val isLocked: Boolean,
    val accountType: AccountType,
    val testTag: String,
    subtitleItem: SubtitleItem,
    additionalInformation: List<AdditionalInformation>?,
) : ItemDetails(
    iconRes = AccountTypeIcons.getAccountIcon(accountType),
    title = title,
    isExpanded = false,
    subtitle = subtitleItem,
    additionalInformation = additionalInformation,
)
