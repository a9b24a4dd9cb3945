/*
 * Stores the given NotificationsRepository privately and defines no other members.
 */
package app.notifications

import repository.NotificationsRepository

class NotificationsSettingsUseCase(private val notificationsRepository: NotificationsRepository) {


}
