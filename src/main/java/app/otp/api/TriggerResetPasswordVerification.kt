/*
 * Starts reset-password two-step verification through the account service and returns that
 * service's Completable without adding behaviour.
 */
package app.otp.api

import app.account.repository.UserAccountService
import io.reactivex.rxjava3.core.Completable

class TriggerResetPasswordVerification(private val registrationService: UserAccountService) {
    fun execute(): Completable {
        return registrationService.triggerResetPasswordTwoStepVerification()
    }
}
