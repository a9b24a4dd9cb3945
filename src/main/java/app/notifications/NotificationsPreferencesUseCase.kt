/*
 * Keeps a NotificationsRepository passed at construction; no methods are declared.
 */
package app.notifications

import repository.NotificationsRepository

class NotificationsPreferencesUseCase(private val notificationsRepository: NotificationsRepository) {


}
