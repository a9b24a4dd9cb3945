/*
 * Turns domain notifications into the icon rows the list shows. The elapsed-time text comes from a
 * function the caller passes in, so the presenter can hand in the view's formatter. The list
 * version maps in input order, which keeps rows aligned by index with the source list.
 */
package app.notification2

import app.datetime.DateFormatHelper.formatDateTime
import app.product.mapping.getBrandBadge
import formatting.DatePattern
import notification.content.IconNotificationContentItem
import notification.content.NotificationContentItem
import app.notification3.Notification
import java.time.LocalDateTime

/**
 * A null brand gives a null icon and an empty brand name, and a null action stays null.
 * highlighted copies the read flag. The created and expiry times are formatted with two different
 * DatePattern values.
 */
fun toListItem(
    domainNotifications: Notification,
    elapsedDateTime: (LocalDateTime) -> String,
): IconNotificationContentItem {
    val brandIcon = domainNotifications.brand?.let { getBrandBadge(it) }
    val elapsed = elapsedDateTime.invoke(domainNotifications.createdDateTime)
    return IconNotificationContentItem(
        icon = brandIcon,
        elapsedDateTime = elapsed,
        brandName = domainNotifications.brand?.toString() ?: "",
        contentId = domainNotifications.id,
        subject = domainNotifications.subject,
        message = domainNotifications.message,
        highlighted = domainNotifications.read,
        createdDate = domainNotifications.createdDateTime.formatDateTime(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_WITH_DAY),
        expiredDate = domainNotifications.expiryDateTime.formatDateTime(DatePattern.AUS_DISPLAY_DATE_TIME_SPACED_PATTERN_WITH_DAY),
        action = domainNotifications.action?.let { NotificationContentItem.Action(it.description, it.url, it.isAddToCalendarAllowed) }
    )
}

/**
 * Keeps input order and size, and an empty input gives an empty list.
 */
fun toNotificationListItems(
    domainNotifications: List<Notification>,
    elapsedDateTime: (LocalDateTime) -> String,
): List<IconNotificationContentItem> =
    domainNotifications.map { toListItem(it, elapsedDateTime) }
