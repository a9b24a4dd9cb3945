/*
 * Saves the given notification id through the repository; this method does not accept a null id.
 */
package app.notifications

import repository.NotificationsRepository

class StoreNotificationIdUseCase(private val notificationsRepository: NotificationsRepository) {


    fun setNotificationId(notificationId: String) {
        notificationsRepository.storeNotificationId(notificationId)
    }
}
