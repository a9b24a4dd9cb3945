/*
 * Holds a NotificationsRepository from its constructor and declares no members.
 */
package app.notifications

import repository.NotificationsRepository

class NotificationsCacheUseCase(private val notificationsRepository: NotificationsRepository) {

}
