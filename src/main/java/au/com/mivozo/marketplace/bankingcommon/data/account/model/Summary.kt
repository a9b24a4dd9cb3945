/*
 * Holds one account's summary as an immutable value. Every field except hasTransactions may be
 * null, and hasTransactions is false when it is not passed in. The nested classes group the
 * flexiRates count and total, and the carbon footprint texts with their action.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class Summary(
    val number: AccountNumber?,
    val bsb: String?,
    val productType: String?,
    val nickname: String?,
    val productIconCategory: String?,
    val balances: Balances?,
    val creditLimit: BigDecimal?,
    val paymentOverdue: BigDecimal?,
    val overLimit: BigDecimal?,
    val flexiRates: RalreNia?,
    val carbonFootprintInformation: CarbonFootprintInformation?,
    val hasTransactions: Boolean = false,
) {
    /**
     * totalCount is a Short, so it can hold at most 32767.
     */
    data class RalreNia(
        val totalCount: Short,
        val totalAmount: BigDecimal,
    )

    data class CarbonFootprintInformation(
        val title: String,
        val learnMore: String,
        val action: CarbonFootprintAction,
    )

    data class CarbonFootprintAction(
        val title: String,
        val subtitle: String,
        val message: String,
    )
}
