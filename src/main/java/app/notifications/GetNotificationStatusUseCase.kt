/*
 * Reduces the repository's notification status to whether an unread notification exists, turning
 * any error into false so subscribers never see a failure from this Single.
 */
package app.notifications

import app.notification3.NotificationStatus
import io.reactivex.rxjava3.core.Single
import repository.NotificationsRepository

class GetNotificationStatusUseCase(private val notificationsRepository: NotificationsRepository) {

    fun observeUnreadNotificationPresent(): Single<Boolean> {
        return notificationsRepository.getNotificationStatus()
            .map(NotificationStatus::getUnreadNotificationPresent)
            .onErrorReturn(::falseOnError)
    }

    private fun falseOnError(throwable: Throwable): Boolean {
        return false
    }
}
