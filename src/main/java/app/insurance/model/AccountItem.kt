/*
 * Holds the display data for one branded account entry. Brand fields pass straight to BrandedItem,
 * while balances and due and next-payment figures arrive as ready-formatted strings or resource
 * ids.
 */
package app.insurance.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.account.summary.AccountType

/**
 * accountName, accountId, nextPaymentLabel and productType are private with no accessor here.
 * enabled and contentDescription are var, so they can change after construction, and brandColorRes
 * defaults to 0.
 */
class AccountItem(
    brandId: Int,
    brandName: String,
    brandIconRes: Int,
    private val accountName: String,
    val accountNumber: String,
    private val accountId: String,
    val currentBalance: String?,
    val availableBalance: String?,
    val dueAmount: String?,
    private val nextPaymentLabel: String?,
    val duePayment: DuePayment?,
    val statusLabelRes: Int?,
    val nextPayment: NextPayment?,
    private val productType: AccountType,
    private var enabled: Boolean,
    var contentDescription: ContentDescription? = null,
    brandColorRes: Int = 0
) : BrandedItem(
    brandId,
    brandName,
    brandIconRes,
    brandColorRes
) {
    /**
     * Label, text style and colour are resource ids, and only the amount and label may be null.
     */
    data class DuePayment(
        val payableAmount: String?,
        @StringRes val payableAmountLabel: Int?,
        @StyleRes val payableAmountTextStyle: Int,
        @ColorRes val payableAmountTextColor: Int
    )

    data class NextPayment(
        val date: String?,
        val closingAmount: String?,
        val minimumAmount: String?,
        val amount: String?
    )

    /**
     * Every field defaults to null, so callers set only the parts they have.
     */
    data class ContentDescription(
        val bannerPrefix: Int? = null,
        val brand: String? = null,
        val bsb: String? = null,
        val accountNumber: String? = null,
        val currentBalance: String? = null,
        val availableBalance: String? = null,
        val duePayableAmountLabel: Int? = null,
        val duePayableAmount: String? = null,
        val nextPaymentAmount: String? = null,
        val nextPaymentDate: String? = null,
        val nextPaymentMinimumAmount: String? = null,
        val nextPaymentClosingAmount: String? = null
    )

}
