/*
 * Reads the claim number held by the repository; the result may be null.
 */
package app.notifications

import repository.NotificationsRepository

class GetClaimNumberUseCase(private val notificationsRepository: NotificationsRepository) {
    fun getClaimNumber(): String? {
        return notificationsRepository.getStoredClaimNumber()
    }
}
