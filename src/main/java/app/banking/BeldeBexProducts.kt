/*
 * Holds a snapshot of a customer's products as immutable data classes with no behaviour of their
 * own. The top-level class groups one Meta block with two lists, one of Product entries and one of
 * Wealth entries. In this structure each nested class is referenced from one parent: Meta leads to
 * BankingFeatures and then AvailableTransferOptions, and Product leads to its rates summary, next
 * payment and features. Equality, hashing and copy come from the data class form.
 */
package app.banking

import brand.Brand
import product.ProductType
import java.math.BigDecimal
import java.time.LocalDate

data class BeldeBexProducts(
    val meta: Meta,
    val dallaLin: List<Product>,
    val wealthProducts: List<Wealth>
) {

    /**
     * unavailableProducts and linkedAccountComponent are nullable, so callers must tell null apart
     * from an empty list or a present component.
     */
    data class Meta(
        val message: String?,
        val unavailableProducts: List<String>?,
        val bankingFeatures: BankingFeatures,
        val carbonInsightsFeatureAvailable: Boolean,
        val linkedAccountComponent: LinkedAccountComponent?
    )

    data class BankingFeatures(
        val availableTransferOptions: AvailableTransferOptions,
        val documentDeliveryPreferencesAvailable: Boolean,
        val sustainabilityInformationAvailable: Boolean,
        val supportsManageCards: Boolean
    )

    data class AvailableTransferOptions(
        val toSelf: Boolean,
        val toOther: Boolean,
        val bPay: Boolean
    )

    data class LinkedAccountComponent(
        val header: String,
        val description: String,
        val footer: List<String>,
        val action: LinkedAccountComponentAction
    )

    data class LinkedAccountComponentAction(
        val title: String,
        val subtitle: String,
        val message: String
    )

    /**
     * Every balance field is a nullable BigDecimal, so arithmetic on them needs a null check
     * first; bsb may be null while accountNumber may not.
     */
    data class Product(
        val id: String,
        val style: String,
        val brand: Brand,
        val type: ProductType,
        val bsb: String?,
        val accountNumber: String,
        val name: String,
        val currentBalance: BigDecimal?,
        val availableBalance: BigDecimal?,
        val topUpBalance: BigDecimal?,
        val overlimitAmount: BigDecimal?,
        val arrearsAmount: BigDecimal?,
        val flexiRatesSummary: FlexiRatesSummary?,
        val nextPayment: NextPayment?,
        val carbonInsightsPreference: Boolean,
        val carbonInsightsAccount: Boolean,
        val features: Features
    )

    data class FlexiRatesSummary(
        val totalNumber: Int,
        val totalValue: TotalValue
    ) {
        data class TotalValue(
            val amount: BigDecimal,
            val currency: String
        )
    }

    /**
     * Every field is nullable, so an instance can exist with neither an amount nor a date.
     */
    data class NextPayment(
        val amount: BigDecimal?,
        val date: LocalDate?,
        val closingAmount: BigDecimal?,
        val minimumAmount: BigDecimal?
    )

    /**
     * isPayToEligible is the only property here with a default, so it may be left out when
     * building Features and then reads false.
     */
    data class Features(
        val eligibleForFfi: Boolean,
        val isPayToEligible: Boolean = false,
        val hasTransactions: Boolean,
        val supportsRealTimeExternalPayment: Boolean,
        val supportsNotifications: Boolean,
        val supportsManageCards: Boolean,
        val supportsCarbonInsightsInformation: Boolean
    )

    /**
     * Unlike Product, a Wealth entry carries one nullable accountBalance and a free-text, nullable
     * status.
     */
    data class Wealth(
        val id: String,
        val brand: Brand,
        val type: ProductType,
        val accountNumber: String,
        val description: String,
        val accountBalance: BigDecimal?,
        val status: String?
    )
}
