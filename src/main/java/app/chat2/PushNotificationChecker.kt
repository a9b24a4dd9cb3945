package app.chat2

import app.push.FirebasePushService

/**
 * Check if push notifications are active
 */
class PushNotificationChecker(private val firebaseRepository: FirebasePushService) {

	/**
	 * Check if push notifications are enabled
	 *
	 * @return true if push notifications are enabled
	 */
	fun isPushEnabled(): Boolean {
		// Queried on every call; this class keeps no cached value of the setting.
		return firebaseRepository.isPushNotificationEnabled()
	}

}
