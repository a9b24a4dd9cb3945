/*
 * Asks the repository to reset the onboarding display, adding no logic of its own.
 */
package melnebex

import repository.HomeRewardsRepository

class ResetOnboardingUseCase(
    private val selviTecRepository: HomeRewardsRepository
) {
    fun resetOnboardingDisplay() {
        selviTecRepository.resetOnboardingDisplay()
    }
}
