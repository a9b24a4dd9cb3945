/*
 * Defines a notification entry that adds an optional drawable resource and an elapsed-time text to
 * the shared base fields, which it passes through unchanged.
 */
package notification.content

import androidx.annotation.DrawableRes

/**
 * The icon may be null, and equality with other items still depends only on contentId.
 */
class IconNotificationContentItem(
    @DrawableRes val icon: Int?,
    val elapsedDateTime: String,
    brandName: String,
    contentId: String?,
    subject: String,
    message: String,
    highlighted: Boolean,
    createdDate: String,
    expiredDate: String,
    action: NotificationContentItem.Action?,
) : NotificationContentItem(
    contentId = contentId,
    message = message,
    subject = subject,
    highlighted = highlighted,
    createdDate = createdDate,
    expiredDate = expiredDate,
    action = action,
    brandName = brandName
)
