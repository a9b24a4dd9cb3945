/*
 * Builds the PATCH body for saving preferences from the domain model and keeps only what the
 * server takes back: enabled flags, account thresholds and the carbon insights account. Display
 * text such as titles, subtitles and footers is dropped. The entry point maps the bank and
 * insurance sections only when they are present, and each helper turns missing inner data into
 * null, so that field of the request is null.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.data.mapper

import au.com.mivozo.marketplace.shared.notificationpreferences.data.model.UpdateNotificationPreferenceStatusRequest
import app.notifications2.NotificationPreferences

fun mapUpdateNotificationPreferenceRequest(notificationPreferences: NotificationPreferences): UpdateNotificationPreferenceStatusRequest {
    return UpdateNotificationPreferenceStatusRequest(
        bank = notificationPreferences.bank?.let { bankPreference -> mapBankDetails(bankPreference) },
        insurance = notificationPreferences.insurance?.let { insurancePreference ->
            mapInsuranceDetails(insurancePreference)
        }
    )
}

/**
 * Only incoming and outgoing payment notifications are sent; the low balance, overdrawn and rate
 * change entries of the domain Bank are not part of this request. A notification with null
 * accounts gives a null field, while an empty accounts list gives an empty list.
 */
private fun mapBankDetails(bankPreference: NotificationPreferences.Bank): UpdateNotificationPreferenceStatusRequest.Bank {
    return UpdateNotificationPreferenceStatusRequest.Bank(
        incomingPaymentNotification = mapLinkedAccountDetails(bankPreference.incomingPaymentNotification)?.let { accountList ->
            UpdateNotificationPreferenceStatusRequest.BankingPaymentNotification(
                accounts = accountList
            )
        },
        outgoingPaymentNotification = mapLinkedAccountDetails(bankPreference.outgoingPaymentNotification)?.let { accountList ->
            UpdateNotificationPreferenceStatusRequest.BankingPaymentNotification(
                accounts = accountList
            )
        },
        mapCarbonInsightsPreference(bankPreference.carbonInsightsPreference)?.let { preference ->
            UpdateNotificationPreferenceStatusRequest.CarbonInsightsPreference(
                accountId = preference.accountId,
                enabled = preference.enabled
            )
        }
    )
}

/**
 * A preference without an accountId is dropped completely, so its enabled flag is not sent either.
 */
private fun mapCarbonInsightsPreference(preference: NotificationPreferences.CarbonInsightsPreference?): UpdateNotificationPreferenceStatusRequest.CarbonInsightsPreference? {
    return preference?.let {
        preference.accountId?.let {
            UpdateNotificationPreferenceStatusRequest.CarbonInsightsPreference(
                accountId = it,
                enabled = preference.enabled
            )
        }
    }
}

/**
 * The threshold is sent as its toString text, so an amount of 25.50 goes out as "25.50".
 */
private fun mapLinkedAccountDetails(notification: NotificationPreferences.BankingPaymentNotification?): List<UpdateNotificationPreferenceStatusRequest.Account>? {
    return notification?.accounts?.map { accounts: NotificationPreferences.Account ->
        UpdateNotificationPreferenceStatusRequest.Account(
            accountId = accounts.accountId,
            enabled = accounts.enabled,
            minimumThresholdAmount = accounts.minimumThresholdAmount.toString()
        )
    }
}

/**
 * Only the weather enabled flag is sent; a null weatherNotification gives an Insurance whose
 * weather field is null.
 */
private fun mapInsuranceDetails(insurancePreference: NotificationPreferences.Insurance?): UpdateNotificationPreferenceStatusRequest.Insurance? {
    return insurancePreference?.let { preference ->
        UpdateNotificationPreferenceStatusRequest.Insurance(
            preference.weatherNotification?.let {
                UpdateNotificationPreferenceStatusRequest.Insurance.Weather(
                    it.enabled
                )
            }
        )
    }
}
