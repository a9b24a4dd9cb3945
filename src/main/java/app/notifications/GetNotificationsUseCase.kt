/*
 * Passes through the repository's Single holding the list of notifications, adding no filtering or
 * error handling.
 */
package app.notifications

import app.notification3.Notification
import io.reactivex.rxjava3.core.Single
import repository.NotificationsRepository

class GetNotificationsUseCase(private val notificationsRepository: NotificationsRepository) {
    fun getNotifications(): Single<List<Notification>> =
        notificationsRepository.getAllNotifications()
}
