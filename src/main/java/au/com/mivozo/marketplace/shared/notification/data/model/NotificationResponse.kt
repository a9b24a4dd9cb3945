package au.com.mivozo.marketplace.shared.notification.data.model

import kotlinx.serialization.Serializable

/**
 * Attributes of a pull notification; times are ISO date-time strings parsed by the mapper.
 */
@Serializable
data class NotificationResponse(
    val notificationId: String? = null,
    val brand: String? = null,
    val publisher: String? = null,
    val createdDateTime: String? = null,
    val expiryDateTime: String? = null,
    val eventSubject: String,
    val eventMessage: String,
    val expired: Boolean? = null,
    val read: Boolean = false,
    val action: Action? = null,
) {
    @Serializable
    data class Action(
        val description: String? = null,
        val url: String? = null,
        val addToCalendar: Boolean? = null,
    )
}
