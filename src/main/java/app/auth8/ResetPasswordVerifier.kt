/*
 * Starts reset-password verification by sending the user data to the account service; the Single
 * emits the two-step verification the service returns.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.auth7.ResetPasswordTwoStepVerification
import app.auth7.ResetPasswordUserData
import io.reactivex.rxjava3.core.Single

class ResetPasswordVerifier(
    private val registrationRepository: UserAccountService
) {
    fun triggerResetPasswordVerification(userData: ResetPasswordUserData): Single<ResetPasswordTwoStepVerification> {
        return registrationRepository.triggerResetPasswordUserDataVerification(userData)
    }
}
