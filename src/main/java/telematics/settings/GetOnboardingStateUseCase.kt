package telematics.settings

import app.driving.OnboardingState
import repository.TelematicsRepository

/**
 * Use Case responsible for provide the current onboarding state of this user's telematics
 * @param telematicsRepository repository to check user opt in state
 *
 * @return OnboardingState on this user's telematics
 */
class GetOnboardingStateUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    /**
     * optedIn is tri-state, and null means the user has not chosen yet.
     */
    fun getOnboardingState(): OnboardingState = telematicsRepository.optedIn().toOnboardingState()

    /**
     * Negative case means user do not want to be profiled by Telematics
     * Positive case means user want to be profiled by Telematics
     */
    private fun Boolean?.toOnboardingState() = when {
        this@toOnboardingState == true -> OnboardingState.ONBOARDED
        this@toOnboardingState == false -> OnboardingState.OPTED_OUT
        else -> OnboardingState.NEW_USER
    }
}
