/*
 * Passes through the repository's Single for one notification's details; the method takes no
 * argument, so it selects nothing itself.
 */
package app.notifications

import app.notification3.Notification
import io.reactivex.rxjava3.core.Single
import repository.NotificationsRepository

class GetNotificationDetailsUseCase(private val notificationsRepository: NotificationsRepository) {
    fun getDetails(): Single<Notification> =
        notificationsRepository.getNotificationDetails()
}
