/*
 * Converts the server's notification preference response into the domain NotificationPreferences
 * model. The public entry point reads the envelope id and the attributes, then passes each nested
 * section to a private helper. Bank goes to the bank mapper, which in turn calls the payment
 * notification, account and carbon insights mappers. Insurance goes to the insurance and weather
 * mappers. Each helper returns null for a null input, so a missing section stays absent instead of
 * failing, and only account lists fall back to an empty list.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.data.mapper

import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.shared.notificationpreferences.data.model.NotificationPreferenceResponse
import app.notifications2.NotificationPreferences

/**
 * Inside the mapAttributes block, footer, bank and insurance are read without qualification from
 * its receiver, while the id comes from the envelope's data; a missing data or id gives an
 * empty-string id.
 */
fun mapDataToDomainNotificationPreferences(notificationPreferenceResponse: ResponseBody<NotificationPreferenceResponse>): NotificationPreferences {
    return notificationPreferenceResponse.mapAttributes {
        NotificationPreferences(
            notificationPreferenceResponse.data?.id ?: "",
            footer,
            bank = mapDataToDomainNotificationPreferencesBank(bank),
            insurance = mapDataToDomainNotificationPreferencesInsurance(
                insurance
            ),
        )
    }
}

/**
 * All five payment notification kinds share one mapper and one domain type, and fields are passed
 * by position, so the argument order here must match the Bank constructor.
 */
private fun mapDataToDomainNotificationPreferencesBank(bank: NotificationPreferenceResponse.Bank?): NotificationPreferences.Bank? {
    return bank?.let {
        NotificationPreferences.Bank(
            it.enabled,
            it.sectionTitle,
            it.title,
            it.subtitle,
            it.disclaimer,
            it.footer,
            mapDataToDomainBankingPaymentNotification(it.incomingPaymentNotification),
            mapDataToDomainBankingPaymentNotification(it.outgoingPaymentNotification),
            mapDataToDomainBankingPaymentNotification(it.lowBalanceNotification),
            mapDataToDomainBankingPaymentNotification(it.overdrawnNotification),
            mapDataToDomainBankingPaymentNotification(it.rateChangeNotification),
            mapDataToDomainCarbonInsightsPreference(it.carbonInsightsPreference)
        )
    }
}

private fun mapDataToDomainNotificationPreferencesInsurance(insurance: NotificationPreferenceResponse.Insurance?): NotificationPreferences.Insurance? {
    return insurance?.let {
        NotificationPreferences.Insurance(
            it.enabled,
            it.sectionTitle,
            mapDataToDomainWeather(it.weatherNotification)
        )
    }
}

private fun mapDataToDomainWeather(weather: NotificationPreferenceResponse.Weather?): NotificationPreferences.Weather? {
    return weather?.let {
        NotificationPreferences.Weather(
            it.title,
            it.subtitle,
            it.enabled
        )
    }
}

private fun mapDataToDomainBankingPaymentNotification(notification: NotificationPreferenceResponse.BankingPaymentNotification?): NotificationPreferences.BankingPaymentNotification? {
    return notification?.let {
        NotificationPreferences.BankingPaymentNotification(
            it.enabled,
            it.title,
            it.subtitle,
            it.header,
            mapDataToDomainAccounts(it.accounts)
        )
    }
}

/**
 * Ids and amounts are converted through their text form, so an amount that prints as 25.50 becomes
 * BigDecimal 25.50; text that is not a valid number makes toBigDecimal throw
 * NumberFormatException, which fails the whole mapping.
 */
private fun mapDataToDomainAccounts(accounts: List<NotificationPreferenceResponse.Account>?): List<NotificationPreferences.Account> {
    return accounts?.map {
        NotificationPreferences.Account(
            it.accountId.toString(),
            it.enabled,
            it.minimumThresholdAmount.toString().toBigDecimal()
        )
    } ?: emptyList()
}

private fun mapDataToDomainCarbonInsightsPreference(preference: NotificationPreferenceResponse.CarbonInsightsPreference?): NotificationPreferences.CarbonInsightsPreference? {
    return preference?.let {
        NotificationPreferences.CarbonInsightsPreference(
            it.accountId, it.enabled
        )
    }
}
