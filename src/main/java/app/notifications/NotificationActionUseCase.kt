/*
 * Base for use cases that change one notification's status. Subclasses pass an id and an action;
 * the action's value goes to the repository, then both the notifications cache and the status
 * cache are invalidated.
 */
package app.notifications

import io.reactivex.rxjava3.core.Completable
import repository.NotificationsRepository
import action.NotificationAction

abstract class NotificationActionUseCase(
    private val notificationsRepository: NotificationsRepository
) {

    /**
     * Invalidation sits in doOnComplete, so a failed update leaves both caches untouched.
     */
    protected fun updateStatus(notificationId: String, action: NotificationAction): Completable =
        notificationsRepository.updateNotificationStatus(
          notificationId, action.value
        ).doOnComplete { invalidateCaches(notificationsRepository) }

    private fun invalidateCaches(repository: NotificationsRepository) {
        repository.invalidateNotificationsCache()
        repository.invalidateNotificationStatusCache()
    }
}
