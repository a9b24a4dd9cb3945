/*
 * Chains password login, device registration and post-login setup into one Completable. Each step
 * subscribes only after the previous one completes, and the first error ends the chain with no
 * cleanup, unlike LoginAndCleanUpUseCase.
 */
package app.auth8

import app.account.repository.UserAccountService
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable

class LoginUseCase(
    private val identityRepository: IdentityRepository,
    private val registrationRepository: UserAccountService,
    private val postLoginUseCase: PostLoginSetupUseCase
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
    }
}
