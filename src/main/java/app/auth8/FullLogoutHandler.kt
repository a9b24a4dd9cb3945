/*
 * Performs a full logout by calling the identity, local user, push and account services in a fixed
 * order to drop session, device, user, push and signing key data.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.push.FirebasePushService
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository

class FullLogoutHandler(
    private val identityRepository: IdentityRepository,
    private val userRepository: UserLocalStore,
    private val registrationRepository: UserAccountService,
    private val firebaseRepository: FirebasePushService
) {
    fun logoutAndClearSessions() {

        // Session logout and device ID cleanup run first; the calls are sequential, so an
        // exception from any step leaves the later steps unrun.
        identityRepository.hardLogout()
        identityRepository.cleanUpDeviceId()

        userRepository.clearUserDetails()
        userRepository.clearUserLoginPreference()

        // Firebase related logout
        firebaseRepository.invalidateFirebaseCloudMessagingToken()
        // Deregistration comes after the token is invalidated, and push notifications are cleared
        // last.
        firebaseRepository.deRegisterFirebaseCloudMessagingToken()
        firebaseRepository.clearFirebasePushNotifications()

        // Key related logout
        registrationRepository.deregisterSigningKeys()

    }
}
