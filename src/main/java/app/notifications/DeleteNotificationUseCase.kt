/*
 * Deletes a notification by sending the DELETE action through the inherited updateStatus, which
 * also invalidates the notification caches once the update completes.
 */
package app.notifications

import io.reactivex.rxjava3.core.Completable
import repository.NotificationsRepository
import action.NotificationAction

class DeleteNotificationUseCase(
    notificationsRepository: NotificationsRepository
) : NotificationActionUseCase(notificationsRepository) {

    fun deleteNotification(notificationId: String): Completable =
        updateStatus(notificationId, NotificationAction.DELETE)
}
