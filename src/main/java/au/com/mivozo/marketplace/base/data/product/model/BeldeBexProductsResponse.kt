/*
 * Data classes that model a products response: a Meta block, a required list of Product and an
 * optional list of Wealth. The nested types group feature flags, transfer options, payment and
 * summary amounts, and display text for a linked account. Money values are held as BigDecimal, and
 * most fields are nullable, so readers must check each one.
 */
package au.com.mivozo.marketplace.base.data.product.model

import java.math.BigDecimal

/**
 * dallaLin is never null, but wealthProducts may be, so null must be handled apart from an
 * empty list.
 */
data class BeldeBexProductsResponse(
    val meta: Meta,
    val dallaLin: List<Product>,
    val wealthProducts: List<Wealth>?
) {

    /**
     * Its supportsManageCards is a separate value from the flag of the same name in each product's
     * Features.
     */
    data class BankingFeatures(
        val availableTransferOptions: AvailableTransferOptions?,
        val documentDeliveryPreferencesAvailable: Boolean?,
        val sustainabilityInformationAvailable: Boolean?,
        val supportsManageCards: Boolean?
    )

    data class AvailableTransferOptions(
        val toSelf: Boolean?,
        val toOther: Boolean?,
        val bPay: Boolean?
    )

    /**
     * Each flag defaults to false only when the argument is left out; an explicit null is still
     * accepted, so null and false can both occur.
     */
    data class Features(
        val eligibleForFfi: Boolean? = false,
        val isPayToEligible: Boolean? = false,
        val hasTransactions: Boolean? = false,
        val supportsRealTimeExternalPayment: Boolean? = false,
        val supportsNotifications: Boolean? = false,
        val supportsManageCards: Boolean? = false,
        val supportsCarbonInsightsInformation: Boolean? = false
    )

    data class Wealth(
        val id: String?,
        val brand: String?,
        val type: String?,
        val accountNumber: String?,
        val description: String?,
        val accountBalance: BigDecimal?,
        val status: String?
    )

    data class FlexiRatesSummary(
        val totalNumber: Int?,
        val totalValue: TotalValue?
    ) {
        /**
         * Amount and currency are held apart, and either may be null.
         */
        data class TotalValue(val amount: BigDecimal?, val currency: String?)
    }

    data class Meta(
        val message: String?,
        val unavailableProducts: List<String>?,
        val bankingFeatures: BankingFeatures?,
        val carbonInsightsFeatureAvailable: Boolean?,
        val linkedAccountComponent: LinkedAccountComponent?
    )

    /**
     * The date is kept as a String and is not parsed here.
     */
    data class NextPayment(
        val amount: BigDecimal?,
        val date: String?,
        val closingAmount: BigDecimal?,
        val minimumAmount: BigDecimal?
    )

    /**
     * The only non-null fields are id, type, accountNumber, name and features; every other field
     * may be null.
     */
    data class Product(
        val id: String,
        val style: String?,
        val brand: String?,
        val type: String,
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
        val carbonInsightsPreference: Boolean?,
        val ciaAccount: Boolean?,
        val features: Features
    )

    data class LinkedAccountComponent(
        val header: String?,
        val description: String?,
        val footer: List<String>?,
        val action: LinkedAccountComponentAction?
    )

    data class LinkedAccountComponentAction(
        val title: String?,
        val subtitle: String?,
        val message: String?
    )
}
