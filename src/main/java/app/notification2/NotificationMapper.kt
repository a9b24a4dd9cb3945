package app.notification2

import app.product.mapping.BrandResources
import dateformat.format
import formatting.DatePattern
import notification.content.IconNotificationContentItem
import notification.content.NotificationContentItem
import app.notification3.Notification
import java.time.LocalDateTime

fun toListItem(
    domainNotifications: Notification,
    elapsedDateTime: (LocalDateTime) -> String,
): IconNotificationContentItem {
    // A missing brand gives no badge and an empty brand name.
    val brandIcon = domainNotifications.brand?.let { BrandResources.getBrandBadge(it) }
    // Elapsed time is measured from creation, and the caller does the formatting.
    val elapsed = elapsedDateTime.invoke(domainNotifications.createdDateTime)
    return IconNotificationContentItem(
        brandIcon = brandIcon,
        elapsedDateTime = elapsed,
        brandName = domainNotifications.brand?.toString() ?: "",
        notificationId = domainNotifications.notificationId,
        subject = domainNotifications.subject,
        message = domainNotifications.message,
        isRead = domainNotifications.isRead,
        creationDateTime = domainNotifications.createdDateTime.format(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_WITH_DAY),
        expiryDateTime = domainNotifications.expiryDateTime.format(DatePattern.AUS_DISPLAY_DATE_TIME_SPACED_PATTERN_WITH_DAY),
        action = domainNotifications.action?.let { NotificationContentItem.Action(it.description, it.url, it.isAddToCalendarAllowed) }
    )
}

/**
 * Keeps input order, so each item's position matches its notification's index in the domain list.
 */
fun toNotificationListItems(
    domainNotifications: List<Notification>,
    elapsedDateTime: (LocalDateTime) -> String,
): List<IconNotificationContentItem> =
    domainNotifications.map { toListItem(it, elapsedDateTime) }
