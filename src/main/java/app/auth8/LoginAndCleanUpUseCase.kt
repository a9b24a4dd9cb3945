/*
 * Logs in with a username and password, registers the user to the device, then runs the post-login
 * setup. Each step starts only after the previous one completes. If any step fails, a hard logout
 * may clear the half-finished session, and the error still reaches the subscriber.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.account.repository.UserLocalStore
import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class LoginAndCleanUpUseCase(
    private val identityRepository: IdentityRepository,
    private val registrationRepository: UserAccountService,
    private val userRepository: UserLocalStore,
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val postLoginUseCase: PostLoginSetupUseCase,
    private val dynatraceRepository: Analytics2

) {
    fun login(username: String, password: String): Completable {
        return identityRepository.login(username, password)
            .andThen(
                registrationRepository
                    .registerUserToDevice()
            )
            .andThen(
                postLoginUseCase
                    .runPostLoginSetup()
            )
            .doOnError {
                // Cleanup runs only when the user is neither a guest nor logged out and no
                // password is cached. An analytics event is logged before the hard logout.
                if (!isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut() &&
                    userRepository.getCachedUserCredentials().password == null) {
                    dynatraceRepository.logEvent("Login Event Cleaning Up")
                    identityRepository.hardLogout()
                }
            }
    }
}
