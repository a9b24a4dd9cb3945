/*
 * Logs in with a PIN, then runs post-login setup. Setup is subscribed only after the PIN login
 * completes, and an error skips it.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class PinLoginUseCase(
    private val identityRepository: IdentityRepository,
    private val postLoginUseCase: PostLoginSetupUseCase,
) {
    fun pinLogin(pin: String): Completable {
        return identityRepository.pinLogin(pin).andThen(postLoginUseCase.runPostLoginSetup())
    }
}
