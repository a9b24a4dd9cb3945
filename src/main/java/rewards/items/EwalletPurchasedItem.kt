/*
 * Describes a purchased e-wallet entry for display: names, logo and optional purchase URI,
 * resource IDs for colours and description, and an optional status badge.
 */
package rewards.items

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.net.URI

data class EwalletPurchasedItem(
    val productName: String,
    val retailerName: String,
    val logoUrl: URI,
    val epurchaseUrl: URI?,
    var expiryDate: String?,
    val status: EwalletStatusItem?,
    @StringRes val descriptionString: Int?,
    @ColorRes val descriptionColor: Int,
    @ColorRes val cardBackgroundColour: Int,
    val isClickable: Boolean,
) {
    data class EwalletStatusItem(
        @StringRes val titleString: Int,
        @DrawableRes val background: Int,
    )
}
