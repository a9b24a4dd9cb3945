package au.com.mivozo.marketplace.shared.notification.data.model

import kotlinx.serialization.Serializable

/**
 * Attributes of the notification status: whether any notification is unread.
 */
@Serializable
data class NotificationStatusResponse(val unread: Boolean = false)
