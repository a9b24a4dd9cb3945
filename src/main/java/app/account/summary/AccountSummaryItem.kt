/*
 * Holds the display model for one account row in a summary list. At construction its fields are
 * turned into an ItemDetails widget with an icon, a title, subtitle lines, an optional header and
 * an accessibility description. A contentDescription passed in is used as given. Otherwise one is
 * built by joining spoken forms of the name, BSB, number, balances and overdue state.
 */
package app.account.summary

import androidx.annotation.DrawableRes
import app.datetime.insertDashAfterThirdChar
import app.model2.NextPayment
import app.theme.R
import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import app.ui.util.describeAmount
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

data class AccountSummaryItem(
    val number: AccountNumber2,
    val bsb: String?,
    val accountType: AccountType,
    val productType: String?,
    val nickname: String?,
    @DrawableRes val productIcon: Int,
    val balances: Balances2,
    val creditLimit: String?,
    val paymentOverdueAmount: String?,
    val overLimit: String?,
    val nextPayment: NextPayment?,
    val hasTransactions: Boolean,
    val ralreNiaTotalCount: String?,
    val ralreNiaTotalAmount: String?,
    val carbonFootprintItem: CarbonFootPrintInfo?,
    val displayHeader: Boolean,
    val contentDescription: String?,
) : AccountSummaryBase() {
    /**
     * Example: nickname null and productType "Saver" gives "Saver".
     */
    val nicknameOrProductType: String? get() = nickname ?: productType
    /**
     * The header needs both nickname and productType. A missing nickname hides it even when
     * displayHeader is true.
     */
    private val isIncomplete: Boolean get() = productType == null || nickname == null

    /**
     * The three unnamed false flags and the trailing icon colour map to ItemDetails parameters by
     * position. listOfNotNull leaves out any null subtitle entry.
     */
    val widget: ItemDetails = ItemDetails(
        iconRes = productIcon,
        iconColorRes = R.color.textInfo,
        title = nicknameOrProductType,
        false,
        subtitle = ItemDetails.SubtitleItem(
            false,
            subtitles = listOfNotNull(
                bsb.insertDashAfterThirdChar(),
                number.display),
            false,
            overrideSubtitleColour = R.color.subtitleText),
        description = contentDescription ?: buildContentDescription(),
        R.color.trailingIcon,
        header = if (displayHeader && !isIncomplete) productType else null)
    /**
     * Pieces are appended with no separator between the name, BSB and number. Each null optional
     * piece adds nothing. Example: nickname "Home", a null BSB and null balances give "Home"
     * followed by the described account number.
     */
    private fun buildContentDescription(): String {
        var description = ""
        description += nicknameOrProductType ?: ""
        description += bsb?.let { bsb.describeBsb() } ?: ""
        description += number.display.describeAccountNumber()
        description += balances.current?.let { " current balance: ${balances.current.describeAmount()}" } ?: ""
        description += balances.available?.let { " available balance: ${balances.available.describeAmount()}" } ?: ""
        // The count is inserted raw with a trailing comma. The amount goes through describeAmount.
        description += ralreNiaTotalCount?.let { " total in flexiRates $ralreNiaTotalCount," } ?: ""
        description += ralreNiaTotalAmount?.let {" ralreNia amount ${ralreNiaTotalAmount.describeAmount()}"} ?: ""
        // When overLimit is non-null, only " card over limit" is added and any overdue amount is
        // omitted.
        description += overLimit?.let { " card over limit" } ?: paymentOverdueAmount?.let { " amount overdue: ${paymentOverdueAmount.describeAmount()}"} ?: ""
        return description
    }
}
