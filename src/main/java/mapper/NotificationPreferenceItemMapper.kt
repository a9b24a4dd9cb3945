package mapper

import app.notifications2.NotificationPreferences
import app.res.AppColors
import notification.ToggleTag
import preferences.NotificationPreferenceStatus
import ui.preferences.BankingAccountItem
import ui.preferences.NotificationPreferencesItem

/**
 * One row per notification the server sends: the banking rows (incoming and outgoing payments,
 * which lead to per-account thresholds) and the insurance weather switch. The first row of each
 * section carries the section title. A disabled section greys its rows out.
 */
fun NotificationPreferences.toNotificationPreferenceItems(): List<NotificationPreferencesItem> {
    val items = mutableListOf<NotificationPreferencesItem>()
    bank?.let { bank ->
        listOf(
            bank.incomingPaymentNotification to ToggleTag.INCOMING_PAYMENT,
            bank.outgoingPaymentNotification to ToggleTag.OUTGOING_PAYMENT,
        ).forEach { (notification, tag) ->
            notification ?: return@forEach
            val title = when (tag) {
                ToggleTag.INCOMING_PAYMENT -> NotificationPreferenceStatus.INCOMING_NOTIFICATION_PREFERENCE_STATUS.title
                else -> NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title
            }
            items += item(
                first = items.none { it.toggleTag != ToggleTag.WEATHER },
                sectionTitle = bank.sectionTitle,
                sectionEnabled = bank.enabled,
                enabled = notification.enabled,
                title = title,
                subtitle = notification.subtitle,
                disclaimer = bank.disclaimer,
                thresholdFooter = bank.footer,
                header = notification.header,
                accounts = notification.accounts.map { NotificationPreferencesItem.Account(it.accountId, it.enabled, it.minimumThresholdAmount) },
                hasToggle = false,
                tag = tag,
            )
        }
    }
    insurance?.let { insurance ->
        insurance.weatherNotification?.let { weather ->
            items += item(
                first = true,
                sectionTitle = insurance.sectionTitle,
                sectionEnabled = insurance.enabled,
                enabled = weather.enabled,
                title = weather.title ?: "",
                subtitle = weather.subtitle,
                disclaimer = null,
                thresholdFooter = null,
                header = null,
                accounts = null,
                hasToggle = true,
                tag = ToggleTag.WEATHER,
            )
        }
    }
    return items
}

private fun NotificationPreferences.item(
    first: Boolean,
    sectionTitle: String?,
    sectionEnabled: Boolean,
    enabled: Boolean,
    title: String,
    subtitle: String?,
    disclaimer: String?,
    thresholdFooter: String?,
    header: String?,
    accounts: List<NotificationPreferencesItem.Account?>?,
    hasToggle: Boolean,
    tag: ToggleTag,
) = NotificationPreferencesItem(
    preferenceId = preferenceId,
    footer = footer,
    enabled = enabled,
    hasSection = first && sectionTitle != null,
    sectionTitle = sectionTitle,
    title = title,
    subtitle = subtitle,
    disclaimer = disclaimer,
    thresholdFooter = thresholdFooter,
    header = header,
    accounts = accounts,
    hasToggle = hasToggle,
    toggleTag = tag,
    colorResId = if (sectionEnabled) AppColors.notification_preference_text else AppColors.notification_preference_text_disabled,
    subtitleColorResId = AppColors.notification_preference_subtitle,
    sectionEnabled = sectionEnabled,
)

/**
 * The preferences to send for one changed row: only its own notification is filled in, so the
 * request carries just that switch (and, for payments, its accounts).
 */
fun NotificationPreferencesItem.toDomainPreference(): NotificationPreferences {
    val domainAccounts = accounts.orEmpty().filterNotNull().map {
        NotificationPreferences.Account(it.accountId, it.enabled, it.minimumThresholdAmount)
    }
    val payment = NotificationPreferences.BankingPaymentNotification(enabled = isEnabled, accounts = domainAccounts)
    return when (toggleTag) {
        ToggleTag.INCOMING_PAYMENT -> NotificationPreferences(preferenceId, bank = NotificationPreferences.Bank(enabled = isSectionEnabled, incomingPaymentNotification = payment))
        ToggleTag.OUTGOING_PAYMENT -> NotificationPreferences(preferenceId, bank = NotificationPreferences.Bank(enabled = isSectionEnabled, outgoingPaymentNotification = payment))
        ToggleTag.WEATHER -> NotificationPreferences(
            preferenceId,
            insurance = NotificationPreferences.Insurance(
                enabled = isSectionEnabled,
                weatherNotification = NotificationPreferences.Weather(title, subtitle, isEnabled),
            ),
        )
    }
}

/**
 * The list with the row of the same toggle tag replaced by the changed row; other rows stay as
 * they are.
 */
fun List<NotificationPreferencesItem>.updateNotificationPreferences(changed: NotificationPreferencesItem): List<NotificationPreferencesItem> =
    map { if (it.toggleTag == changed.toggleTag) changed else it }

/**
 * The preferences to send for one account's threshold: the account goes under the payment
 * notification its header names (incoming or outgoing payments).
 */
fun BankingAccountItem.toDomainAccount(): NotificationPreferences {
    val payment = NotificationPreferences.BankingPaymentNotification(
        enabled = isEnabled,
        accounts = listOf(NotificationPreferences.Account(id, isEnabled, minimumThresholdAmount)),
    )
    val bank = when (viewHeader) {
        NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title ->
            NotificationPreferences.Bank(enabled = true, outgoingPaymentNotification = payment)
        else -> NotificationPreferences.Bank(enabled = true, incomingPaymentNotification = payment)
    }
    return NotificationPreferences(preferenceId, bank = bank)
}
