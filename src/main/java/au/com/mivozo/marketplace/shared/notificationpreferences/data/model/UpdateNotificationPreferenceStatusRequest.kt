/*
 * Nested kotlinx-serializable data describing notification preference changes, split into an
 * optional bank section and an optional insurance section. Each section and sub-notification
 * defaults to null, so a caller can fill in only the parts it sets.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateNotificationPreferenceStatusRequest(
    val bank: Bank? = null,
    val insurance: Insurance? = null,

) {
    @Serializable
    data class Bank(
        val incomingPaymentNotification: BankingPaymentNotification? = null,
        val outgoingPaymentNotification: BankingPaymentNotification? = null,
        val carbonInsightsPreference: CarbonInsightsPreference? = null,
    )

    @Serializable
    data class BankingPaymentNotification(
        val accounts: List<Account>,
    )

    @Serializable
    data class Account(
        val accountId: String,
        val enabled: Boolean,
        val minimumThresholdAmount: String,
    )

    @Serializable
    data class CarbonInsightsPreference(
        val accountId: String,
        val enabled: Boolean,
    )

    @Serializable
    data class Insurance(
        val weatherNotification: Weather? = null,
    ) {
        @Serializable
        data class Weather(
            val enabled: Boolean,
        )
    }
}
