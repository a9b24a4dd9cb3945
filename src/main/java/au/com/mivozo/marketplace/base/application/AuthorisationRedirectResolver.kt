/*
 * Picks the activity for the first outstanding authorisation step, checking email verification
 * before bank linking.
 */
package au.com.mivozo.marketplace.base.application

import au.com.mivozo.marketplace.base.presentation.identity.view.ConnectBankingActivity
import au.com.mivozo.marketplace.base.presentation.identity.view.EmailVerificationActivity
import app.verification2.AuthStepType

class AuthorisationRedirectResolver {

    companion object {
        fun resolveAuthorisationActivity(missingAuthorisationActions: List<AuthStepType>): Class<*> = when {
            // An AUTHENTICATION step wins over all others and throws, as does a list with none of
            // the three steps, including an empty list.
            missingAuthorisationActions.contains(AuthStepType.AUTHENTICATION) -> throw IllegalArgumentException()
            missingAuthorisationActions.contains(AuthStepType.EMAIL_VERIFICATION) -> EmailVerificationActivity::class.java
            missingAuthorisationActions.contains(AuthStepType.LINK_BANK_ACCOUNT) -> ConnectBankingActivity::class.java
            else -> throw IllegalArgumentException()
        }
    }
}
