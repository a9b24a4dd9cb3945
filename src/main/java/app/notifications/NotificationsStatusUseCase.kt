/*
 * Takes a NotificationsRepository in its constructor and declares nothing else.
 */
package app.notifications

import repository.NotificationsRepository

class NotificationsStatusUseCase(private val notificationsRepository: NotificationsRepository) {


}
