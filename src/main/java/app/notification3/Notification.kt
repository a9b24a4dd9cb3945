/*
 * Carries one notification as immutable data. Id, brand, priority, publisher, isExpired and action
 * may be null, while the dates, subject, type, message and read flag are required.
 */
package app.notification3

import brand.Brand
import notification.NotificationPriority
import notification.NotificationType
import java.net.URI
import java.time.LocalDateTime

data class Notification(val id: String?,
                        val brand: Brand?,
                        val priority: NotificationPriority?,
                        val publisher: String?,
                        val createdDateTime: LocalDateTime,
                        val expiryDateTime: LocalDateTime,
                        val subject: String,
                        val type: NotificationType,
                        val message: String,
                        val isExpired: Boolean?,
                        val read: Boolean,
                        val action: Action?) {
    /**
     * Optional link on a notification, with its label, its target and a flag for adding to a
     * calendar.
     */
    data class Action(val description: String,
                      val url: URI,
                      val isAddToCalendarAllowed: Boolean)
}
