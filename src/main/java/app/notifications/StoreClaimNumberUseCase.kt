/*
 * Saves a claim number through the repository; a null argument is passed on as is.
 */
package app.notifications

import repository.NotificationsRepository

class StoreClaimNumberUseCase(private val notificationsRepository: NotificationsRepository) {

    fun setClaimNumber(claimNumber: String?) {
        notificationsRepository.storeClaimNumber(claimNumber)
    }
}
