/*
 * Builds the ordered list of onboarding steps still needed. Authentication comes first for a guest
 * or hard logged out user. Email verification and bank linking follow as the cached status
 * requires. For example, a guest with pending email gets AUTHENTICATION, EMAIL_VERIFICATION, and
 * an empty list means no step.
 */
package app.auth8

import app.verification2.AuthStepType

class UserOnboardingStepsUseCase(
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val getCachedUserStatusUseCase: CachedUserStatusProvider
) {
    fun getRequiredSteps(): List<AuthStepType> {
        val steps = mutableListOf<AuthStepType>()

        if (isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut()) {
            steps.add(AuthStepType.AUTHENTICATION)
        }

        val userStatus = getCachedUserStatusUseCase.getCachedUserStatus()

        if (userStatus.isEmailVerificationPending()) {
            steps.add(AuthStepType.EMAIL_VERIFICATION)
        }

        if (userStatus.isNotRegisteredForBanking()) {
            steps.add(AuthStepType.LINK_BANK_ACCOUNT)
        }

        return steps
    }
}
