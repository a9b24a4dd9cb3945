/*
 * Chains two account service calls into one Single. The two-step verification trigger is
 * subscribed only after the link and reset request for the email succeeds. If either step fails,
 * the whole Single fails and emits no result.
 */
package app.auth8

import app.account.repository.UserAccountService
import app.auth7.ResetPasswordTwoStepVerification
import io.reactivex.rxjava3.core.Single

class LinkAndResetPasswordUseCase(
    private val registrationRepository: UserAccountService
) {
    // Triggers the two-step verification, then emits the original link result
    fun linkAndResetPassword(userEmail: String): Single<ResetPasswordTwoStepVerification> =
        registrationRepository.linkAndResetPassword(userEmail)
            .flatMap { linkAndResetResult ->
                registrationRepository.triggerResetPasswordTwoStepVerification()
                    .toSingleDefault(linkAndResetResult)
            }
}
