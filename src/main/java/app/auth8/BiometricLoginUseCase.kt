/*
 * Runs a biometric login and, once it completes, the post-login setup, as one Completable. If
 * either step fails with an OrderFailure, the fingerprint option is removed from the stored login
 * preference before the error reaches the subscriber.
 */
package app.auth8

import app.account.repository.UserLocalStore
import app.error.OrderFailure
import app.preference.LoginPreference
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class BiometricLoginUseCase(
    private val identityRepository: IdentityRepository,
    private val userRepository: UserLocalStore,
    private val postLoginUseCase: PostLoginSetupUseCase
) {
    fun biometricLogin(): Completable {
        return identityRepository.biometricLogin()
            .andThen(
                postLoginUseCase
                    .runPostLoginSetup()
            )
            .doOnError { throwable ->
                if (throwable is OrderFailure) {
                    // Drop fingerprint from the login preference
                    when (userRepository.getUserLoginPreference()) {
                        // BOTH keeps the PIN. Every other stored value, FINGERPRINT included,
                        // falls back to PASSWORD. doOnError only adds this side effect, so the
                        // error is still passed on.
                        LoginPreference.BOTH -> {
                            userRepository.setUserLoginPreference(LoginPreference.PIN)
                        }
                        else -> {
                            userRepository.setUserLoginPreference(LoginPreference.PASSWORD)
                        }
                    }
                }
            }
    }
}
