package melnebex

import repository.HomeRewardsService2

class DismissOnboardingUseCase(
    private val selviTecRepository: HomeRewardsService2
) {
    /**
     * Forwards straight to the repository; this class keeps no state itself.
     */
    fun dismissOnboarding() {
        selviTecRepository.dismissOnboarding()
    }
}
