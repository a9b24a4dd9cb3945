/*
 * Defines the serializable base for notification entries and its optional Action. Equality of
 * entries depends on contentId alone, while an Action is compared across all three of its fields.
 */
package notification.content

import java.io.Serializable
import java.net.URI

abstract class NotificationContentItem(
    val contentId: String?,
    val subject: String,
    val message: String,
    val brandName: String,
    val highlighted: Boolean,
    val createdDate: String,
    val expiredDate: String,
    val action: Action?,
) : Serializable {
    // Items are identified by their content id only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime classes must match, so an IconNotificationContentItem never equals a
        // different subclass, even when the ids are the same.
        if (javaClass != other?.javaClass) return false

        other as NotificationContentItem

        // Two items whose contentId is null count as equal, because null == null is true.
        return contentId == other.contentId
    }

    override fun hashCode(): Int {
        // Using 0 for a null id keeps hashCode consistent with equals, which treats null ids as
        // equal.
        return contentId?.hashCode() ?: 0
    }

    class Action(val description: String, val url: URI, val addToCalendar: Boolean) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false

            if (description != other.description) return false
            if (url != other.url) return false
            return addToCalendar == other.addToCalendar
        }

        override fun hashCode(): Int {
            // The result is built by multiplying by 31 at each step, so when addToCalendar is true
            // it adds 1 at the end.
            var result = description.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + if (addToCalendar) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Action(description=$description, url=$url, addToCalendar=$addToCalendar)"
        }
    }
}
