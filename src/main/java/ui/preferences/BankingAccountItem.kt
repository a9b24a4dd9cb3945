/*
 * Describes one bank account row in the notification preferences, and builds from it, once at
 * construction, the ItemDetails widget that shows its icon, name and stacked BSB and account
 * number. Equality, hashing and toString cover the ten constructor values but not the widget.
 */
package ui.preferences

import androidx.annotation.DrawableRes
import app.res.AppColors
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import app.datetime.insertDashAfterThirdChar
import java.math.BigDecimal

class BankingAccountItem(
    val preferenceId: String?,
    val viewHeader: String,
    val id: String,
    @DrawableRes private val productIcon: Int,
    val bsb: String?,
    val accountNumber: String,
    val name: String,
    var isEnabled: Boolean,
    var minimumThresholdAmount: BigDecimal?,
    val footer: String,
) {
    /**
     * Built only in init; later changes to isEnabled or minimumThresholdAmount leave it as it was,
     * and neither value feeds it.
     */
    val widget: ItemDetails

    init {
        val iconColorResId = AppColors.notification_account_icon
        val subtitleColorResId = AppColors.notification_preference_subtitle
        // The formatted BSB comes first and the account number second; orEmpty turns a null result
        // into an empty subtitle line.
        val subtitleItem = ItemDetails.SubtitleItem(
            isStacked = true,
            subtitles = listOf(
                bsb.insertDashAfterThirdChar().orEmpty(),
                accountNumber,
            ),
            isMultipleLineSubtitles = false,
            overrideSubtitleColour = subtitleColorResId,
        )
        this.widget = ItemDetails(
            iconRes = productIcon,
            iconColorRes = iconColorResId,
            title = name,
            isExpanded = false,
            subtitle = subtitleItem,
        )
    }

    /**
     * Checks the fields one by one and stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BankingAccountItem) return false
        if (preferenceId != other.preferenceId) return false
        if (viewHeader != other.viewHeader) return false
        if (id != other.id) return false
        if (productIcon != other.productIcon) return false
        if (bsb != other.bsb) return false
        if (accountNumber != other.accountNumber) return false
        if (name != other.name) return false
        if (isEnabled != other.isEnabled) return false
        // BigDecimal equality also compares scale, so 5.0 and 5.00 make two items unequal.
        if (minimumThresholdAmount != other.minimumThresholdAmount) return false
        if (footer != other.footer) return false
        return true
    }

    /**
     * Each field is folded in as 31 * result + hash, with null counting as 0; because isEnabled
     * and minimumThresholdAmount are mutable, changing them changes the hash.
     */
    override fun hashCode(): Int {
        var result = preferenceId?.hashCode() ?: 0
        result = 31 * result + viewHeader.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + productIcon.hashCode()
        result = 31 * result + (bsb?.hashCode() ?: 0)
        result = 31 * result + accountNumber.hashCode()
        result = 31 * result + name.hashCode()
        // A true flag adds 1 and a false flag adds 0.
        result = 31 * result + (if (isEnabled) 1 else 0)
        result = 31 * result + (minimumThresholdAmount?.hashCode() ?: 0)
        result = 31 * result + footer.hashCode()
        return result
    }

    override fun toString(): String =
        "BankingAccountItem(" +
            "preferenceId=$preferenceId, " +
            "viewHeader=$viewHeader, " +
            "id=$id, " +
            "productIcon=$productIcon, " +
            "bsb=$bsb, " +
            "accountNumber=$accountNumber, " +
            "name=$name, " +
            "enabled=$isEnabled, " +
            "minimumThresholdAmount=$minimumThresholdAmount, " +
            "footer=$footer" +
            ")"
}
