/*
 * Models a notification preferences payload for kotlinx.serialization, split into a bank section
 * and an insurance section, each with an enabled flag and display text. Bank groups five
 * payment-style notifications, each with per-account toggles and thresholds, plus a carbon
 * insights preference; insurance holds one weather notification. Most fields have defaults, so
 * omitted keys decode as disabled or null.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferenceResponse(
  val footer: String? = "",
  val bank: Bank? = null,
  val insurance: Insurance? = null,
) {
  @Serializable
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
    val carbonInsightsPreference: CarbonInsightsPreference? = null,
  )

  @Serializable
  data class BankingPaymentNotification(
    val enabled: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val header: String? = null,
    val accounts: List<Account>,
  )

  @Serializable
  data class Account(
    val accountId: Int,
    val enabled: Boolean = false,
    val minimumThresholdAmount: Double = 0.0,
  )

  /**
   * Keys its account by a nullable String, unlike the Int accountId in Account.
   */
  @Serializable
  data class CarbonInsightsPreference(
    val accountId: String? = null,
    val enabled: Boolean = false,
  )

  @Serializable
  data class Insurance(
    val enabled: Boolean = false,
    val sectionTitle: String? = null,
    val weatherNotification: Weather? = null,
  )

  @Serializable
  data class Weather(
    val title: String? = null,
    val subtitle: String? = null,
    val enabled: Boolean = false,
  )
}
