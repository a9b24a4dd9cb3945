/*
 * Passes an onboarding dismissal straight to the repository, with no extra logic.
 */
package melnebex

import repository.HomeRewardsRepository

class DismissOnboardingUseCase(
    private val selviTecRepository: HomeRewardsRepository
) {
    fun dismissOnboarding() {
        selviTecRepository.dismissOnboarding()
    }
}
