/*
 * Saves the weather alert deep link URI through the repository; a null URI is passed on unchanged.
 */
package app.notifications

import repository.NotificationsRepository
import java.net.URI

class StoreWeatherAlertDeepLinkUseCase(private val notificationsRepository: NotificationsRepository) {


    fun setWeatherAlertDeepLinkUri(uri: URI?) {
        notificationsRepository.storeWeatherAlertDeepLinkUri(uri)
    }
}
