/*
 * Marks a notification as read by sending the READ action through the inherited updateStatus,
 * which invalidates the notification caches after success.
 */
package app.notifications

import io.reactivex.rxjava3.core.Completable
import repository.NotificationsRepository
import action.NotificationAction

class MarkNotificationReadUseCase(
    notificationsRepository: NotificationsRepository
) : NotificationActionUseCase(notificationsRepository) {

    fun markAsRead(notificationId: String): Completable =
        updateStatus(notificationId, NotificationAction.READ)
}
