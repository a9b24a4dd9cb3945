/*
 * Reads the weather alert deep link URI stored in the repository; a null result is returned
 * unchanged.
 */
package app.notifications

import repository.NotificationsRepository
import java.net.URI

class GetWeatherAlertDeepLinkUseCase(private val notificationsRepository: NotificationsRepository) {
    fun getWeatherAlertDeepLinkUri(): URI? {
        return notificationsRepository.getStoredWeatherAlertDeepLinkUri()
    }
}
