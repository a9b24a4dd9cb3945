/*
 * Converts notification API response bodies into domain Notification and NotificationStatus
 * objects. The public functions unwrap a single-item or list body. They pass each item's
 * attributes and type to mapNotificationToDomain, which derives priority from the type string,
 * category from the event subject and an optional action. Required fields are forced with !!, so a
 * missing one throws NullPointerException instead of producing a partial notification.
 */
package au.com.mivozo.marketplace.shared.notification.data

import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.shared.notification.data.model.NotificationResponse
import au.com.mivozo.marketplace.shared.notification.data.model.NotificationStatusResponse
import brandresponse.parseBrand
import app.datetime.parseDateTimeInZone as parseDateTime
import app.datetime.toUri
import app.notification3.Notification
import app.notification3.NotificationStatus
import notification.NotificationPriority
import notification.NotificationType

/**
 * Data, its attributes and its type must all be present, or this throws before mapping starts.
 */
fun mapNotificationDetailsToDomain(notification: ResponseBody<NotificationResponse>): Notification {
    return mapNotificationToDomain(notification.data!!.attributes!!, notification.data!!.type!!)
}

/**
 * Matches the response's data type exactly. For example, "priority1-notifications" gives
 * PRIORITY_1, while plain "notifications", an unknown value or a differently cased one gives
 * PRIORITY_NONE.
 */
private fun mapNotificationPriority(priority: String): NotificationPriority {
    return when (priority) {
        "priority1-notifications" -> NotificationPriority.PRIORITY_1
        "priority2-notifications" -> NotificationPriority.PRIORITY_2
        "notifications" -> NotificationPriority.PRIORITY_NONE
        else -> NotificationPriority.PRIORITY_NONE
    }
}

/**
 * Only the unread flag from the attributes is carried into the status, and missing data or
 * attributes throws.
 */
fun mapNotificationReadStatus(notificationStatus: ResponseBody<NotificationStatusResponse>): NotificationStatus {
    return notificationStatus.data!!.attributes!!.run { NotificationStatus(unread) }
}

/**
 * Arguments are passed by position, so their order must follow the Notification constructor. Brand
 * and action stay null when absent, but a null created or expiry time throws before parsing.
 */
private fun mapNotificationToDomain(response: NotificationResponse, type: String): Notification {
    return Notification(
        response.notificationId,
        response.brand?.let(::parseBrand),
        mapNotificationPriority(type),
        response.publisher,
        response.createdDateTime!!.parseDateTime(),
        response.expiryDateTime!!.parseDateTime(),
        response.eventSubject,
        mapNotificationType(response.eventSubject),
        response.eventMessage,
        response.expired,
        response.read,
        response.action?.mapAction()
    )
}

// Subjects not listed here fall back to GENERAL
private fun mapNotificationType(value: String): NotificationType {
    // Only the subject is lowercased, so "Dollar Tracker" maps to MONEY. The whole string must
    // still match, so "Dollar tracker update" falls through.
    return when (value.lowercase()) {
        "property" -> NotificationType.PROPERTY
        "wellbeing" -> NotificationType.WELLBEING
        "home buyer's guide" -> NotificationType.PROPERTY
        "explore your property and suburb" -> NotificationType.PROPERTY
        "car buying guide" -> NotificationType.VEHICLE
        "home assessor has been booked" -> NotificationType.PROPERTY
        "accredited professional services" -> NotificationType.PROPERTY
        "mivozo benefits" -> NotificationType.WELLBEING
        "renew your policy" -> NotificationType.CALENDAR
        "dollar tracker" -> NotificationType.MONEY
        "a reminder for an upcoming direct debit" -> NotificationType.CALENDAR
        "policy renewal reminder" -> NotificationType.CALENDAR
        "hire car has been booked" -> NotificationType.VEHICLE
        "hire car rental has been extended" -> NotificationType.VEHICLE
        else -> NotificationType.GENERAL
    }
}

fun mapNotificationsToDomain(notifications: ListResponseBody<NotificationResponse>): List<Notification> {
    // A null result from the list mapping becomes an empty list. Each item still needs attributes
    // and type, or the lambda throws.
    return notifications.mapDataNotNull { mapNotificationToDomain(attributes!!, type!!) } ?: emptyList()
}

/**
 * A missing description becomes an empty string and a missing addToCalendar becomes false, but a
 * null url throws.
 */
private fun NotificationResponse.Action.mapAction(): Notification.Action {
    return Notification.Action(
        description.orEmpty(),
        url!!.toUri(),
        addToCalendar ?: false
    )
}
