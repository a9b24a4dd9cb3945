/*
 * Holds a tree of notification preferences made of immutable data classes. The root has an id and
 * a footer. A banking section has five payment notification groups, each with its own accounts,
 * plus a carbon insights toggle. An insurance section has one weather toggle. Most fields default
 * to null or false, but accounts and weatherNotification have no default and must always be
 * passed.
 */
package app.notifications2

import java.math.BigDecimal

data class NotificationPreferences(
    val preferenceId: String?,
    val footer: String? = null,
    val bank: Bank? = null,
    val insurance: Insurance? = null
) {
    data class Account(
        val accountId: String,
        val enabled: Boolean,
        val minimumThresholdAmount: BigDecimal?
    )

    data class BankingPaymentNotification(
        val enabled: Boolean = false,
        val title: String? = null,
        val subtitle: String? = null,
        val header: String? = null,
        val accounts: List<Account>
    )

    data class Bank(
        val enabled: Boolean = false,
        val sectionTitle: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val disclaimer: String? = null,
        val footer: String? = null,
        val incomingPaymentNotification: BankingPaymentNotification? = null,
        val outgoingPaymentNotification: BankingPaymentNotification? = null,
        val lowBalanceNotification: BankingPaymentNotification? = null,
        val overdrawnNotification: BankingPaymentNotification? = null,
        val rateChangeNotification: BankingPaymentNotification? = null,
        val carbonInsightsPreference: CarbonInsightsPreference? = null
    )

    data class CarbonInsightsPreference(
        val accountId: String? = null,
        val enabled: Boolean = false
    )

    data class Insurance(
        val enabled: Boolean = false,
        val sectionTitle: String? = null,
        val weatherNotification: Weather?
    )

    data class Weather(
        val title: String? = null,
        val subtitle: String? = null,
        val enabled: Boolean = false
    )
}
